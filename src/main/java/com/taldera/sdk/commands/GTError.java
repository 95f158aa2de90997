/*
 * Holds a numeric failure code, a fixed text and a resend id. Instances come only from the factory
 * methods, and every one except timeoutError sets the resend id to -1.
 */
package com.taldera.sdk.commands;

import java.util.Locale;

/**
 * Why a command failed, handed to its {@link com.taldera.sdk.interfaces.GTErrorListener}.
 */
public class GTError
{
    public static final int TIMEOUT = 1;
    public static final int DATA_RATE_LIMIT_EXCEEDED = 2;
    public static final int GROUP_SECRET_NOT_FOUND = 3;
    public static final int TALDERA_FAILED_TO_PROCESS_COMMAND = 4;

    private final int code;
    private final String message;
    /**
     * -1 means the error is not tied to a resend; timeoutError passes on whatever id it is given.
     */
    private final int resendId;

    private GTError(int code, String message, int resendId)
    {
        this.code = code;
        this.message = message;
        this.resendId = resendId;
    }

    public static GTError timeoutError(int resendId)
    {
        return new GTError(TIMEOUT, "The command timed out", resendId);
    }

    public static GTError dataRateLimitExceeded()
    {
        return new GTError(DATA_RATE_LIMIT_EXCEEDED, "Too many messages sent in the last minute", -1);
    }

    public static GTError groupSecretNotFound()
    {
        return new GTError(GROUP_SECRET_NOT_FOUND, "No secret is stored for the group", -1);
    }

    public static GTError taldeRaFailedToProcessCommand()
    {
        return new GTError(TALDERA_FAILED_TO_PROCESS_COMMAND, "The taldeRa failed to process the command", -1);
    }

    public int getCode()
    {
        return code;
    }

    public int getResendId()
    {
        return resendId;
    }

    @Override
    public String toString()
    {
        // Locale.US keeps the digits ASCII on any device locale, giving for example "GTError 1:
        // The command timed out (resend id -1)".
        return String.format(Locale.US, "GTError %d: %s (resend id %d)", code, message, resendId);
    }
}
