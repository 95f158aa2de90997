/*
 * Encodes a GPS location as its own TLV section list: name, latitude, longitude, location type and
 * an optional timestamp. The location-bearing messages embed that list as one nested section
 * value. It is not a subclass of the base message, so it carries no message type or sender. The
 * incoming constructor decodes each section independently and tolerates bad ones; the outgoing
 * constructor requires a name.
 */
package com.taldera.sdk.messages;

import android.util.Log;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.utils.EndianUtils;

import java.util.ArrayList;

/**
 *
 * This is used to serialize GPS locations.
 */
public class GTLocationMessageData implements GTMessageDataProtocol
{
    protected String name;
    protected int locationType;
    protected double latitude;
    protected double longitude;
    protected int gpsTimestamp;

    /**
     * Builds an incoming message
     */
    public GTLocationMessageData(ArrayList<TLVSection> tlvSections)
    {
        // There is no break, so a repeated section type overwrites the earlier value.
        for (TLVSection tlvSection : tlvSections)
        {
            // Each section is parsed in its own try, so one malformed value is logged and skipped
            // while the rest still load. A skipped field keeps its default of null or 0.
            try
            {
                if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_NAME)
                {
                    name = new String(tlvSection.getValue());
                }
                else if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_LATITUDE)
                {
                    latitude = EndianUtils.bytesToDouble(tlvSection.getValue());
                }
                else if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_LONGITUDE)
                {
                    longitude = EndianUtils.bytesToDouble(tlvSection.getValue());
                }
                else if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_GPS_TIMESTAMP)
                {
                    gpsTimestamp = EndianUtils.bytesToInteger(tlvSection.getValue());
                }
                else if (tlvSection.getType() == TLVTypes.TLV_TYPE_LOCATION_TYPE)
                {
                    //Location type is encoded as a string
                    String locationTypeString = new String(tlvSection.getValue());
                    // A non-numeric string throws here, and locationType stays 0.
                    locationType = Integer.parseInt(locationTypeString);
                }
            }
            catch (Exception e)
            {
                Log.w(getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Builds an outgoing message.
     *
     * @throws GTDataMissingException
     */
    public GTLocationMessageData(int locationType, double latitude, double longitude,
                                 int gpsTimestamp, String name) throws GTDataMissingException
    {
        this.locationType = locationType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.gpsTimestamp = gpsTimestamp;
        this.name = name;

        // Only the name is checked; coordinates and type accept any value.
        if (name == null)
        {
            throw new GTDataMissingException("Missing valid name data");
        }
    }

    public int getLocationType()
    {
        return locationType;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public int getGpsTimestamp()
    {
        return gpsTimestamp;
    }

    public String getName()

    {
        return name;
    }

    @Override
    public ArrayList<TLVSection> getTLVSections()
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<>();

        // Section order is name, latitude, longitude, type, then the optional timestamp.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_NAME, name));
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_LATITUDE,
                EndianUtils.doubleToBigEndianBytes(latitude)));
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_LONGITUDE,
                EndianUtils.doubleToBigEndianBytes(longitude)));
        // The location type goes out as decimal text, for example 3 becomes "3", matching the
        // parse in the incoming constructor.
        tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_TYPE, Integer.toString(locationType)));
        // A zero timestamp is omitted, and an incoming message without it leaves gpsTimestamp at
        // 0, so zero round-trips.
        if (gpsTimestamp != 0)
        {
            tlvSections.add(new TLVSection(TLVTypes.TLV_TYPE_LOCATION_GPS_TIMESTAMP,
                    EndianUtils.integerToBigEndianBytes(gpsTimestamp)));
        }

        return tlvSections;
    }

    @Override
    public byte[] serializeToBytes()
    {
        return TLVSection.tlvSectionsToData(getTLVSections());
    }

}
