package com.taldera.sdk.encryption;

import com.taldera.sdk.utils.HashUtils;
import com.taldera.sdk.utils.Utils;

/**
 * An outgoing payload (TLV 5: header then data) with the header it was built from.
 */
public class EncryptionInfo
{
    private final EncryptionInfoHeader encryptionInfoHeader;
    private final byte[] payload;

    public EncryptionInfo(EncryptionInfoHeader encryptionInfoHeader, byte[] payload)
    {
        this.encryptionInfoHeader = encryptionInfoHeader;
        this.payload = payload;
    }

    /**
     * The two-byte id a mesh ack names this message by, as hex.
     */
    public String calculatePacketIdHash()
    {
        return Utils.bytesToHexString(HashUtils.hash16(Utils.hexStringToByteArray(encryptionInfoHeader.getPacketId())));
    }

    public int getResendId()
    {
        return encryptionInfoHeader.getResendId();
    }

    public EncryptionInfoHeader getEncryptionInfoHeader()
    {
        return encryptionInfoHeader;
    }

    public byte[] getPayload()
    {
        return payload;
    }
}
