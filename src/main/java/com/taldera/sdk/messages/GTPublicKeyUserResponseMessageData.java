/*
 * Message that returns a user's public key: base sections followed by one PUBLIC_KEY_DATA section
 * with the raw key bytes.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTPublicKeyUserResponseMessageData extends GTBaseMessageData
{
    protected byte[] publicKey;

    /**
     * Builds an incoming message.
     *
     * @throws GTDataMissingException
     */
    public GTPublicKeyUserResponseMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        // Only the first PUBLIC_KEY_DATA section is taken; if there is none, publicKey stays null.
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
    public GTPublicKeyUserResponseMessageData(byte[] publicKey) throws GTDataMissingException
    {
        // The array is stored by reference and not validated.
        this.publicKey = publicKey;
        messageType = GTDataTypes.kMessageTypeUserPublicKeyResponse;
    }

    public byte[] getPublicKey()
    {
        return publicKey;
    }

    /**
     * Declared public here, so callers can get the section list directly as well as through
     * getTLVSections.
     */
    @Override
    public ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<TLVSection>(super.buildTLVSections());

        // Appended after the type and initials sections from the base class.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_PUBLIC_KEY_DATA, publicKey));

        return tlvSections;
    }
}
