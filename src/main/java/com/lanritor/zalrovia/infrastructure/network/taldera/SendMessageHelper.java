/*
 * Serializes a Message's text into the radio SDK's text-only format and sends it to the receiver
 * GID through the SDK command center, optionally encrypted.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import android.util.Log;

import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.messages.GTTextOnlyMessageData;

/**
 * Hands a Message to the mesh radio as a text message and reports the radio's answer.
 */
public class SendMessageHelper {

  public interface SendMessageListener {
    void onMessageResponseReceived();
  }

  public void sendMessage(Message message, boolean shouldEncrypt, SendMessageListener listener) {
    send(message, shouldEncrypt, listener);
  }

  public void sendBroadcastMessage(Message message, SendMessageListener listener) {
    // Broadcasts always go unencrypted.
    send(message, false, listener);
  }

  private void send(Message message, boolean shouldEncrypt, final SendMessageListener listener) {
    try {
      byte[] data = new GTTextOnlyMessageData(message.getText()).serializeToBytes();
      GTCommandCenter.getInstance().sendMessage(data, message.getReceiverGid(),
          new GTCommand.GTCommandResponseListener() {
            @Override
            public void onResponse(com.taldera.sdk.responses.GTResponse response) {
              // The listener runs only when a response arrives; on an SDK error or a missing-data
              // exception it is never called, so callers cannot wait on it to learn of failures.
              listener.onMessageResponseReceived();
            }
          }, new GTErrorListener() {
            @Override
            public void onError(com.taldera.sdk.commands.GTError error) {
              Log.w("SendMessageHelper", "send failed: " + error);
            }
          }, shouldEncrypt);
    } catch (GTDataMissingException e) {
      // Missing data is logged and the send is dropped.
      Log.w("SendMessageHelper", e);
    }
  }
}
