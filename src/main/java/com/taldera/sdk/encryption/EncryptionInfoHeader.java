package com.taldera.sdk.encryption;

import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Header in front of every message payload: a flag byte (1 when encrypted), the sender's GID
 * (8 bytes), the send time in milliseconds (8), the sender's message counter (4), a random nonce
 * (8) and the resend id (1), all big-endian.
 */
public class EncryptionInfoHeader
{
    public static final int BYTE_LENGTH = 30;
    public static final int NONCE_LENGTH = 8;

    public boolean isEncrypted;
    public long senderGID;
    private long timestamp;
    private int counter;
    private byte[] nonce;
    private int resendId;

    public EncryptionInfoHeader(boolean isEncrypted, long senderGID, long timestamp, int counter, byte[] nonce, int resendId)
    {
        this.isEncrypted = isEncrypted;
        this.senderGID = senderGID;
        this.timestamp = timestamp;
        this.counter = counter;
        this.nonce = nonce;
        this.resendId = resendId;
    }

    /**
     * @return the header at the start of data, or null when data is too short to hold one
     */
    public static EncryptionInfoHeader fromData(byte[] data)
    {
        if (data == null || data.length < BYTE_LENGTH)
        {
            return null;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        boolean encrypted = buffer.get() == 1;
        long sender = buffer.getLong();
        long time = buffer.getLong();
        int count = buffer.getInt();
        byte[] nonceBytes = new byte[NONCE_LENGTH];
        buffer.get(nonceBytes);
        int resend = buffer.get() & 0xFF;
        return new EncryptionInfoHeader(encrypted, sender, time, count, nonceBytes, resend);
    }

    public byte[] toBytes()
    {
        ByteBuffer buffer = ByteBuffer.allocate(BYTE_LENGTH);
        buffer.put(EndianUtils.boolToBigEndian(isEncrypted));
        buffer.putLong(senderGID);
        buffer.putLong(timestamp);
        buffer.putInt(counter);
        buffer.put(nonce);
        buffer.put((byte) resendId);
        return buffer.array();
    }

    /**
     * Sender, time, counter and nonce together name one message; a resend keeps them, so the
     * receiver can drop the copy it already has.
     */
    public String getPacketId()
    {
        return Utils.bytesToHexString(Utils.safeCopyOfRange(toBytes(), 1, BYTE_LENGTH - 1));
    }

    public long getTimestampInMilliseconds()
    {
        return timestamp;
    }

    public Date getTimestampAsDate()
    {
        return new Date(timestamp);
    }

    public int getCounter()
    {
        return counter;
    }

    public byte[] getNonce()
    {
        return nonce;
    }

    public int getResendId()
    {
        return resendId;
    }
}
