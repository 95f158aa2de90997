/*
 * Message that carries a request GID alongside the base sections, with no text or location.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.utils.EndianUtils;

import java.util.ArrayList;

public class GTLocationRequestOnlyMessageData extends GTBaseMessageData
{
    protected long requestGID;

    /**
     * Build an incoming message.
     */
    public GTLocationRequestOnlyMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData)
            throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        // Only the first REQUEST_GID section is read; if none is present, requestGID stays 0.
        for (TLVSection tlvSection : tlvSections)
        {
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_REQUEST_GID)
            {
                // Decoded with bytesToLong; the outgoing side writes the value through the
                // long-valued TLVSection constructor.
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
    public GTLocationRequestOnlyMessageData(long requestGID) throws GTDataMissingException
    {
        // Sender fields come from the implicit base constructor; any GID value, including 0, is
        // accepted.
        messageType = GTDataTypes.kMessageTypeLocationRequestOnly;
        this.requestGID = requestGID;
    }

    /*
    * Publicly accessible getters
     */

    public long getRequestGID()
    {
        return requestGID;
    }

    @Override
    protected ArrayList<TLVSection> buildTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<>(super.buildTLVSections());

        // Appended after the base type and initials sections.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_REQUEST_GID, requestGID));

        return tlvSections;
    }
}
