package com.taldera.sdk.interfaces;

import com.taldera.sdk.commands.GTError;

/**
 * Implemented by callers that want to hear when a command fails.
 */
public interface GTErrorListener
{
    /**
     * Called when we encounter an error during a command
     *
     * @param error The error raised
     */
    void onError(GTError error);
}
