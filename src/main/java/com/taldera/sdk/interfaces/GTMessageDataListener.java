/*
 * Callback contract through which an incoming raw message envelope is delivered.
 */
package com.taldera.sdk.interfaces;

import com.taldera.sdk.messages.GTMessageData;

public interface GTMessageDataListener
{
    void onIncomingMessageData(GTMessageData incomingMessageData);
}
