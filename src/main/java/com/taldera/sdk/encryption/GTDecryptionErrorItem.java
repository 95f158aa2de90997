/*
 * Holds a response that could not be decrypted together with the message listener and
 * delete-last-message listener it came with, so all three can be handed on later; every field is
 * set once in the constructor.
 */
package com.taldera.sdk.encryption;

import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.interfaces.GTMessageDataListener;
import com.taldera.sdk.responses.GTResponse;

/**
 * A GET MESSAGE response that could not be decrypted yet, kept with the listeners it was meant for.
 */
public class GTDecryptionErrorItem
{
    private final GTResponse response;
    private final GTMessageDataListener messageDataListener;
    private final GTCommandCenter.GTDeleteLastMessageListener deleteLastMessageListener;

    public GTDecryptionErrorItem(GTResponse response, GTMessageDataListener messageDataListener,
                                 GTCommandCenter.GTDeleteLastMessageListener deleteLastMessageListener)
    {
        this.response = response;
        this.messageDataListener = messageDataListener;
        this.deleteLastMessageListener = deleteLastMessageListener;
    }

    public GTResponse getResponse()
    {
        return response;
    }

    public GTMessageDataListener getMessageDataListener()
    {
        return messageDataListener;
    }

    public GTCommandCenter.GTDeleteLastMessageListener getDeleteLastMessageListener()
    {
        return deleteLastMessageListener;
    }

    @Override
    public String toString()
    {
        // Delegates straight to the response, so an item made with a null response throws here.
        return response.toString();
    }
}
