/*
 * Message with the same layout as the mesh key request but its own message type: base sections
 * followed by one PUBLIC_KEY_DATA section with raw key bytes.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTMeshPublicKeyResponseMessageData extends GTBaseMessageData
{
    /**
     * Opaque key bytes; this class never inspects them.
     */
    protected byte[] publicKey;

    public GTMeshPublicKeyResponseMessageData(ArrayList<TLVSection> tlvSections, GTMessageData
            incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        // The first PUBLIC_KEY_DATA section wins; if it is absent, publicKey is null.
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
    public GTMeshPublicKeyResponseMessageData(byte[] publicKey) throws GTDataMissingException
    {
        messageType = GTDataTypes.kMessageTypeMeshPublicKeyResponse;
        // The caller's array is kept by reference without validation.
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

        // Key bytes go out as they are, after the type and initials sections.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_PUBLIC_KEY_DATA, publicKey));

        return tlvSections;
    }
}
