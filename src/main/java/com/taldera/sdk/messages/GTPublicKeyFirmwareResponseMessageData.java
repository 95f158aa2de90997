/*
 * Message type for a firmware public key response, laid out as the base sections plus one
 * PUBLIC_KEY_DATA section.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTPublicKeyFirmwareResponseMessageData extends GTBaseMessageData
{
    /**
     * Raw key bytes as received.
     */
    protected byte[] publicKey;

    public GTPublicKeyFirmwareResponseMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        // Keeps the first PUBLIC_KEY_DATA value; with no such section, publicKey remains null.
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
    public GTPublicKeyFirmwareResponseMessageData() throws GTDataMissingException
    {
        // Only the message type is set here; this constructor does not assign publicKey.
        messageType = GTDataTypes.kMessageTypeFirmwarePublicKeyResponse;
    }

    public byte[] getPublicKey()
    {
        return publicKey;
    }

    @Override
    protected ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<TLVSection>(super.buildTLVSections());

        // The key is appended after the base type and initials sections.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_PUBLIC_KEY_DATA, publicKey));

        return tlvSections;
    }
}
