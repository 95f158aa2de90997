package com.taldera.sdk.encryption;

/**
 * A received payload after decryption, with the header it came under.
 */
public class DecryptedPayloadData
{
    public byte[] plaintextPayloadData;
    public EncryptionInfoHeader encryptionInfoHeader;

    public DecryptedPayloadData(byte[] plaintextPayloadData, EncryptionInfoHeader encryptionInfoHeader)
    {
        this.plaintextPayloadData = plaintextPayloadData;
        this.encryptionInfoHeader = encryptionInfoHeader;
    }
}
