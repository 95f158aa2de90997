/*
 * Message whose only payload, besides the base sections, is a location, stored as a nested TLV
 * list inside one LOCATION_MESSAGE_DATA section.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTLocationOnlyMessageData extends GTBaseMessageData
{
    /**
     * Hides the base class field of the same name; the overridden getter below returns this one.
     */
    protected GTLocationMessageData locationMessageData;

    /**
     * Build an incoming message.
     *
     * @throws GTDataMissingException
     */
    public GTLocationOnlyMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        for (TLVSection tlvSection : tlvSections)
        {
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_MESSAGE_DATA)
            {
                // The section value is itself a TLV stream, decoded into the location's own
                // sections. Only the first such section is used; without one, the location stays
                // null.
                ArrayList<TLVSection> locationTlv = TLVSection.tlvSectionsFromData(tlvSection.getValue());
                locationMessageData = new GTLocationMessageData(locationTlv);
                break;
            }
        }
    }

    /**
     * Build an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTLocationOnlyMessageData(GTLocationMessageData locationMessageData) throws GTDataMissingException
    {
        this.locationMessageData = locationMessageData;
        messageType = GTDataTypes.kMessageTypeLocationOnly;
    }

    /*
    * Publicly accessible getters
     */

    @Override
    public GTLocationMessageData getLocationMessageData()
    {
        // Overridden so callers holding a base reference get this class's location, not the base
        // field.
        return locationMessageData;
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

        // Requires a non-null location, because its serialized bytes become this section's value.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_MESSAGE_DATA, locationMessageData.serializeToBytes()));

        return tlvSections;
    }
}
