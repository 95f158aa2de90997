/*
 * Plain text message and parent of the log-on, ping and text-plus message types: the base sections
 * followed by one TEXT section holding the message text.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTTextOnlyMessageData extends GTBaseMessageData
{
    /**
     * Hides the base field of the same name; getText is overridden so callers holding a base
     * reference read this one.
     */
    protected String text;

    /**
     * Build an incoming message.
     *
     * @throws GTDataMissingException
     */
    public GTTextOnlyMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        for (TLVSection tlvSection : tlvSections)
        {
            // Only the first TEXT section is used; with none, text stays null.
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_TEXT)
            {
                // Decoded with the platform default charset.
                text = new String(tlvSection.getValue());
                break;
            }
        }
    }

    /**
     * Build an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTTextOnlyMessageData(String messageText) throws GTDataMissingException
    {
        text = messageText;
        messageType = GTDataTypes.kMessageTypeTextOnly;
    }

    /*
    * Publicly accessible getters
     */
    @Override
    public String getText()
    {
        return text;
    }

    /**
     * Serializes TLV sections for data serialization
     *
     * @return TLV sections for data serialization
     */
    @Override
    protected ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<>(super.buildTLVSections());

        // Requires non-null text. The text is encoded with the platform default charset, so it
        // matches the incoming decode only if both sides share that charset.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_TEXT, text.getBytes()));

        return tlvSections;
    }
}
