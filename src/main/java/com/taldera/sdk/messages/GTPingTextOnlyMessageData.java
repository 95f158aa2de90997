/*
 * Ping message built as a text message with a fixed one-character body and the ping message type.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;

import java.util.ArrayList;

public class GTPingTextOnlyMessageData extends GTTextOnlyMessageData
{
    public GTPingTextOnlyMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData)
            throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);
    }

    public GTPingTextOnlyMessageData() throws GTDataMissingException
    {
        super("P");
        // Overrides the text-only type set by the parent constructor.
        messageType = GTDataTypes.kMessageTypePingTextOnly;
    }
}
