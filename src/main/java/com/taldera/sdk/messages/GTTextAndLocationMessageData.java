/*
 * Text message that also carries a location: the text-only layout plus one LOCATION_MESSAGE_DATA
 * section whose value is the location's own TLV stream.
 */
package com.taldera.sdk.messages;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;

import java.util.ArrayList;

public class GTTextAndLocationMessageData extends GTTextOnlyMessageData
{

    /**
     * Hides the base class field; getLocationMessageData is overridden to return this one.
     */
    protected GTLocationMessageData locationMessageData;

    /**
     * Build an incoming message.
     *
     * @throws GTDataMissingException
     */
    public GTTextAndLocationMessageData(ArrayList<TLVSection> tlvSections, GTMessageData incomingMessageData) throws GTDataMissingException
    {
        super(tlvSections, incomingMessageData);

        for (TLVSection tlvSection : tlvSections)
        {
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_MESSAGE_DATA)
            {
                // Decodes the nested location sections from the first matching section; if none
                // exists, the location stays null.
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
    public GTTextAndLocationMessageData(String messageText, GTLocationMessageData
            locationMessageData)
            throws GTDataMissingException
    {
        super(messageText);

        this.locationMessageData = locationMessageData;
        // Replaces the text-only type that the parent constructor set.
        messageType = GTDataTypes.kMessageTypeTextAndLocation;
    }

    /*
    * Publicly accessible getters
     */

    @Override
    public GTLocationMessageData getLocationMessageData()
    {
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
        // Resulting order is type, initials, text, then the nested location.
        ArrayList<TLVSection> tlvSections = new ArrayList<TLVSection>(super.buildTLVSections());

        // A non-null location is required here, because its bytes are embedded as this section's
        // value.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_MESSAGE_DATA, locationMessageData.serializeToBytes()));

        return tlvSections;
    }
}
