/*
 * Message that carries a public key as raw bytes in one PUBLIC_KEY_DATA section after the base
 * sections.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTMeshPublicKeyRequestMessageData extends GTBaseMessageData
{
    /**
     * Raw key bytes, handled as an opaque value by this class.
     */
    protected byte[] publicKey;

    public GTMeshPublicKeyRequestMessageData(ArrayList<TLVSection> tlvSections, GTMessageData
            incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        // Only the first PUBLIC_KEY_DATA section is kept; without one, publicKey stays null.
        for (TLVSection tlvSection : tlvSections)
        {
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_PUBLIC_KEY_DATA)
            {
                publicKey = tlvSection.getValue();
                break;
            }
        }
    }

    /**
     * Builds an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTMeshPublicKeyRequestMessageData(byte[] publicKey) throws GTDataMissingException
    {
        messageType = GTDataTypes.kMessageTypeMeshPublicKeyRequest;
        // Stores the caller's array reference; no length or null check is made.
        this.publicKey = publicKey;
    }

    public byte[] getPublicKey()
    {
        return publicKey;
    }

    @Override
    protected ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<>(super.buildTLVSections());

        // The key bytes are appended unchanged after the type and initials sections.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_PUBLIC_KEY_DATA, publicKey));

        return tlvSections;
    }
}
