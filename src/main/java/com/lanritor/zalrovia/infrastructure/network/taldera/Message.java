/*
 * Immutable value carrying a sender GID, a receiver GID and a text for the mesh radio; it can only
 * be built through its factory.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

/**
 * One text message for the mesh radio, from one GID to another.
 */
public class Message {
  private final long senderGid;
  private final long receiverGid;
  private final String text;

  private Message(long senderGid, long receiverGid, String text) {
    this.senderGid = senderGid;
    this.receiverGid = receiverGid;
    this.text = text;
  }

  /**
   * Stores the three values as given, with no check on the GIDs or on a null text.
   */
  public static Message createReadyToSendMessage(long senderGid, long receiverGid, String text) {
    return new Message(senderGid, receiverGid, text);
  }

  public long getSenderGid() {
    return senderGid;
  }

  public long getReceiverGid() {
    return receiverGid;
  }

  public String getText() {
    return text;
  }
}
