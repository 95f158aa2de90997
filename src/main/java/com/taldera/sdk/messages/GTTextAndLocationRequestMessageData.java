/*
 * Text message that also names a request GID: the text-only layout followed by one REQUEST_GID
 * section.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.utils.EndianUtils;

import java.util.ArrayList;

public class GTTextAndLocationRequestMessageData extends GTTextOnlyMessageData
{
    /**
     * Request GID; it is 0 when an incoming message lacks the section.
     */
    protected long requestGID;

    /**
     * Build an incoming message.
     *
     * @throws GTDataMissingException
     */
    public GTTextAndLocationRequestMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData)
            throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        for (TLVSection tlvSection : tlvSections)
        {
            // Only the first REQUEST_GID section is read; without one, requestGID stays 0.
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_REQUEST_GID)
            {
                // Decoded with bytesToLong from the value written by the long-valued TLVSection
                // constructor.
                requestGID = EndianUtils.bytesToLong(tlvSection.getValue());
                break;
            }
        }
    }

    /**
     * Build an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTTextAndLocationRequestMessageData(long requestGID, String messageText)
            throws GTDataMissingException
    {
        // The parent sets the text and the text-only type; the type is replaced on the next line
        // but one.
        super(messageText);

        messageType = GTDataTypes.kMessageTypeLocationRequestAndText;
        this.requestGID = requestGID;
    }

    /*
    * Publicly accessible getters
     */

    public long getRequestGID()
    {
        return requestGID;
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

        // Serialized order is type, initials, text, then request GID.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_REQUEST_GID, requestGID));

        return tlvSections;
    }
}
