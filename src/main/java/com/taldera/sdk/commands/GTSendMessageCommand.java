/*
 * Holds what is needed to build, and later repeat, a SEND MESSAGE: the caller's bytes, the
 * receiver GID, whether to encrypt, and the listeners. It also holds state filled in around
 * sending: hop limit, resend id, packet id hash, encryption header and a key-exchange flag. Data,
 * receiver and encryption choice are fixed at construction; the rest is set through setters.
 * resendCount together with MAX_RESENDS limits how often the message may be repeated.
 */
package com.taldera.sdk.commands;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.encryption.EncryptionInfoHeader;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.types.FirmwareTlvTypes;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.EndianUtils;

/**
 * SEND MESSAGE command. Keeps the caller's data and listeners so the message can be sent again
 * (after a key exchange, or with more hops).
 */
public class GTSendMessageCommand extends GTCommand
{
    /**
     * How many times a message is sent again after the receiver answered with a new public key.
     */
    private static final int MAX_RESENDS = 1;

    private final byte[] outgoingData;
    private final GTGid receiverGid;
    private final boolean willEncrypt;
    private int hopCountMax;
    /**
     * -1 marks a message that is not a resend, the same value the plain sendMessage passes.
     */
    private int resendId = -1;
    /**
     * Counts resends done so far. With MAX_RESENDS at 1, canResend is true at 0 and false after
     * one incrementResendCount.
     */
    private int resendCount;
    private String packetIdHash;
    private EncryptionInfoHeader encryptionInfoHeader;
    /**
     * The rate limiter never counts a command with this flag set.
     */
    private boolean keyExchangeRequest;

    public GTSendMessageCommand(byte[] outgoingData, GTGid receiverGid, GTCommandResponseListener responseListener,
                                GTErrorListener errorListener, boolean willEncrypt)
    {
        this.outgoingData = outgoingData;
        this.receiverGid = receiverGid;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
        this.willEncrypt = willEncrypt;
    }

    public byte[] getOutgoingData()
    {
        return outgoingData;
    }

    public long getReceiverGID()
    {
        // Only the base number is returned; the GID type is read separately by
        // hasPrivateReceiverGid.
        return receiverGid.baseNumber;
    }

    public boolean hasPrivateReceiverGid()
    {
        return receiverGid.type == GTDataTypes.GTGIDType.ONE_TO_ONE_GID;
    }

    public GTCommandResponseListener getResponseListener()
    {
        return responseListener;
    }

    public GTErrorListener getErrorListener()
    {
        return errorListener;
    }

    public boolean getWillEncrypt()
    {
        return willEncrypt;
    }

    /**
     * Also sets the hop count TLV that goes out with the message.
     */
    public void setHopCountMax(int hopCountMax)
    {
        this.hopCountMax = hopCountMax;
        // The hop limit is encoded as a single big-endian byte in the TLV; for example, 3 becomes
        // the byte 0x03.
        hopCountData = TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_SET_HOP_COUNT_MAX,
                EndianUtils.integerToBigEndianBytes(hopCountMax, 1));
    }

    public int getHopCountMax()
    {
        return hopCountMax;
    }

    @Override
    public int getResendId()
    {
        return resendId;
    }

    public void setResendId(int resendId)
    {
        this.resendId = resendId;
    }

    public boolean canResend()
    {
        return resendCount < MAX_RESENDS;
    }

    public void incrementResendCount()
    {
        resendCount++;
    }

    public String getPacketIdHash()
    {
        return packetIdHash;
    }

    public void setPacketIdHash(String packetIdHash)
    {
        this.packetIdHash = packetIdHash;
    }

    public EncryptionInfoHeader getEncryptionInfoHeader()
    {
        return encryptionInfoHeader;
    }

    public void setEncryptionInfoHeader(EncryptionInfoHeader encryptionInfoHeader)
    {
        this.encryptionInfoHeader = encryptionInfoHeader;
    }

    public boolean isKeyExchangeRequest()
    {
        return keyExchangeRequest;
    }

    public void setIsKeyExchangeRequest(boolean keyExchangeRequest)
    {
        this.keyExchangeRequest = keyExchangeRequest;
    }
}
