/*
 * Holds a GID as a base number plus a type and converts it to and from payload bytes. Shout and
 * emergency GIDs map to fixed numbers and carry no number bytes. Every other type also carries a
 * 6-byte big-endian number. One static application token is written after the type for every GID.
 */
package com.taldera.sdk.gids;

import android.util.Log;

import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

public class GTGid
{

    public long baseNumber;
    public GTDataTypes.GTGIDType type;
    /**
     * Shared by all instances. It must be set before asDataWithType runs, because writing a null
     * array throws NullPointerException, which the IOException handler does not catch.
     */
    private static byte[] applicationTokenData;

    private GTGid()
    {
    }

    /**
     * The type comes from GIDManager, so it depends on the current user's groups at the time of
     * the call.
     */
    public static GTGid initWithBase(long baseNumber)
    {
        GTGid gid = new GTGid();
        gid.baseNumber = baseNumber;
        gid.type = GIDManager.gidTypeForGID(baseNumber);
        return gid;
    }

    /**
     * Reads the type from the first byte. For other types, the number comes from the 6 bytes that
     * end at the private GID length.
     */
    public static GTGid fromData(byte[] payloadData)
    {
        GTGid gid = new GTGid();
        int startPosition = 0;
        int endPosition = 1;
        byte[] typeData = Utils.safeCopyOfRange(payloadData, startPosition, endPosition);
        gid.type = GTDataTypes.getGIDTypeFromData(typeData);

        if (gid.type == GTDataTypes.GTGIDType.SHOUT_GID)
        {
            gid.baseNumber = GIDManager.SHOUT_GID;
        }
        else if (gid.type == GTDataTypes.GTGIDType.EMERGENCY_GID)
        {
            gid.baseNumber = GIDManager.EMERGENCY_GID;
        }
        else
        {
            // The GID number itself is held in the last 6 bytes of the private GID data
            startPosition = GTConfig.privateGIDByteLength() - 6;
            endPosition = startPosition + 6;

            byte[] gidData = Utils.safeCopyOfRange(payloadData, startPosition, endPosition);
            if (gidData.length > 0)
            {
                // BigInteger reads the bytes as signed two's complement, so a first byte of 0x80
                // or more gives a negative number.
                gid.baseNumber = new BigInteger(gidData).longValue();
            }
        }

        return gid;
    }

    public byte[] asData()
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] longArray = EndianUtils.longToBigEndianBytes(this.baseNumber);
        try
        {
            // Only the lowest 6 bytes of the GID number are sent
            outputStream.write(Arrays.copyOfRange(longArray,
                    longArray.length - 6,
                    longArray.length));
        }
        catch (IOException e)
        {
            Log.w("GTGid", e);
        }
        return outputStream.toByteArray();
    }

    public byte[] asDataWithType()
    {
        return asDataWithType(null);
    }

    /**
     * For non-broadcast types the layout is the type, the token, the 6-byte number, then
     * tokenAndApp if it is given. Shout and emergency stop after the token and ignore tokenAndApp.
     */
    public byte[] asDataWithType(byte[] tokenAndApp)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try
        {
            outputStream.write(GTDataTypes.getDataFromGIDType(type));

            outputStream.write(applicationTokenData);

            if (type != GTDataTypes.GTGIDType.SHOUT_GID && type != GTDataTypes.GTGIDType.EMERGENCY_GID)
            {
                outputStream.write(asData());
            }

            if (tokenAndApp != null && type != GTDataTypes.GTGIDType.SHOUT_GID && type != GTDataTypes.GTGIDType.EMERGENCY_GID)
            {
                outputStream.write(tokenAndApp);
            }
        }
        catch (IOException e)
        {
            Log.w("GTGid", e);
        }
        return outputStream.toByteArray();
    }

    /**
     * Only shout and emergency use the broadcast length; every other type, including a null type,
     * uses the private length.
     */
    public int gidDataByteLength()
    {

        if (type == GTDataTypes.GTGIDType.SHOUT_GID || type == GTDataTypes.GTGIDType.EMERGENCY_GID)
        {
            return GTConfig.broadcastGIDByteLength();
        }

        return GTConfig.privateGIDByteLength();
    }

    @Override
    public String toString()
    {
        return Long.toString(baseNumber);
    }

    public static void setApplicationTokenData(byte[] applicationTokenData)
    {
        GTGid.applicationTokenData = applicationTokenData;
    }
}
