/*
 * Envelope for one received payload: the raw bytes still to be parsed, plus recipient, sender,
 * send time, encryption flag and hop count, which the incoming message constructors copy.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.encryption.EncryptionInfoHeader;
import com.taldera.sdk.responses.GTResponse;

import java.util.Date;

public class GTMessageData
{
    private byte[] dataToProcess;
    private long recipientGID;
    private long senderGID;
    private Date messageSentDate;
    private boolean encrypted;
    private int hopCount;

    public GTMessageData(byte[] data, long recipientGID, EncryptionInfoHeader encryptionInfo, GTResponse gtResponse)
    {
        this.dataToProcess = data;
        this.recipientGID = recipientGID;

        // Without an encryption header, sender GID stays 0, sent date stays null, encrypted stays
        // false and hop count stays 0. In that case gtResponse is not consulted.
        if (encryptionInfo != null)
        {
            this.senderGID = encryptionInfo.senderGID;
            this.messageSentDate = encryptionInfo.getTimestampAsDate();
            this.encrypted = encryptionInfo.isEncrypted;
            hopCount = gtResponse.getHopCount();
        }
    }

    public byte[] getDataToProcess()
    {
        return dataToProcess;
    }

    public long getRecipientGID()
    {
        return recipientGID;
    }

    public long getSenderGID()
    {
        return senderGID;
    }

    public Date getMessageSentDate()
    {
        return messageSentDate;
    }

    public boolean isValid()
    {
        // Example: a recipient of 0 or null data makes the envelope invalid; the sender is not
        // checked.
        return (recipientGID != 0 && dataToProcess != null);
    }

    public boolean messageWasEncrypted()
    {
        return encrypted;
    }

    public int getHopCount()
    {
        return hopCount;
    }
}
