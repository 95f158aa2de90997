/*
 * Text message variant that differs from a plain text message only in its message type; incoming
 * parsing is done entirely by the parent.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;

import java.util.ArrayList;

public class GTLogOnTextOnlyMessageData extends GTTextOnlyMessageData
{
    public GTLogOnTextOnlyMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData)
            throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);
    }

    public GTLogOnTextOnlyMessageData(String messageText) throws GTDataMissingException
    {
        super(messageText);
        // Replaces the text-only type that the parent constructor set.
        messageType = GTDataTypes.kMessageTypeLogOnTextOnly;
    }
}
