package com.taldera.sdk;

import android.util.Base64;

import java.util.Arrays;

/**
 * The token an app is issued for the SDK: Base64 of two bytes of token data (sent inside every
 * GID), one flag byte (bit 0: super token) and the issuer's signature over those three bytes.
 */
class ApplicationToken
{
    static final int SIGNED_LENGTH = 3;
    private static final int TOKEN_DATA_LENGTH = 2;

    private final byte[] decoded;
    private boolean verified;

    ApplicationToken(String token)
    {
        byte[] bytes = null;
        // Android's decoder skips characters outside the alphabet, so those are refused here
        if (token != null && token.matches("[A-Za-z0-9+/]+={0,2}"))
        {
            try
            {
                bytes = Base64.decode(token, Base64.NO_WRAP);
            }
            catch (IllegalArgumentException e)
            {
                bytes = null;
            }
        }
        decoded = bytes;
    }

    /**
     * Well formed: it decodes, and holds a signature after the signed bytes.
     */
    boolean isValid()
    {
        return decoded != null && decoded.length > SIGNED_LENGTH;
    }

    /**
     * Only a token whose signature was verified can claim to be a super token.
     */
    boolean isSuperToken()
    {
        return verified && (decoded[TOKEN_DATA_LENGTH] & 1) != 0;
    }

    void setVerified(boolean verified)
    {
        this.verified = verified;
    }

    /**
     * @return the token data, or zeros for a token that is not valid
     */
    byte[] getTokenData()
    {
        return isValid() ? Arrays.copyOf(decoded, TOKEN_DATA_LENGTH) : new byte[TOKEN_DATA_LENGTH];
    }

    byte[] getSignedData()
    {
        return Arrays.copyOf(decoded, SIGNED_LENGTH);
    }

    byte[] getSignature()
    {
        return Arrays.copyOfRange(decoded, SIGNED_LENGTH, decoded.length);
    }
}
