/*
 * Public key request message with no payload of its own: it serializes only the base type and
 * initials sections.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;

import java.util.ArrayList;

public class GTPublicKeyRequestMessageData extends GTBaseMessageData
{
    public GTPublicKeyRequestMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);
    }

    public GTPublicKeyRequestMessageData() throws GTDataMissingException
    {
        // Sender fields come from the implicit base constructor.
        messageType = GTDataTypes.kMessageTypePublicKeyRequest;
    }
}
