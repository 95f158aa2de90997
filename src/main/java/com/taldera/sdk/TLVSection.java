package com.taldera.sdk;

import android.util.Log;

import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.utils.EndianUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One type-length-value item. On the wire a value of up to 255 bytes is one type byte, one length
 * byte and the value. A longer value goes in an extender jacket: the jacket type (0xFD, 0xFE or
 * 0xFF for a length of 2, 3 or 4 bytes), the real type byte, the big-endian length and the value.
 */
public class TLVSection
{
    private final int type;
    private final byte[] value;

    public TLVSection(int type, byte[] value)
    {
        this.type = type;
        this.value = value == null ? new byte[0] : value;
    }

    public TLVSection(int type, String value)
    {
        this(type, value == null ? null : value.getBytes());
    }

    /**
     * Eight big-endian bytes.
     */
    public TLVSection(int type, long value)
    {
        this(type, EndianUtils.longToBigEndianBytes(value));
    }

    /**
     * One byte, 1 for true.
     */
    public TLVSection(int type, boolean value)
    {
        this(type, new byte[]{EndianUtils.boolToBigEndian(value)});
    }

    public int getType()
    {
        return type;
    }

    public byte[] getValue()
    {
        return value;
    }

    public byte[] toBytes()
    {
        return createDataFromTLV(type, value.length, value);
    }

    public static byte[] createDataFromTLV(int type, byte[] value)
    {
        return createDataFromTLV(type, value.length, value);
    }

    public static byte[] createDataFromTLV(int type, int length, byte[] value)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int lengthByteCount = EndianUtils.integerMinByteCount(length);
        if (lengthByteCount > 1)
        {
            outputStream.write(TLVTypes.TLV_TYPE_EXTENDER_JACKET_2B + lengthByteCount - 2);
        }
        outputStream.write(type);
        outputStream.write(EndianUtils.integerToBigEndianBytes(length, lengthByteCount), 0, lengthByteCount);
        outputStream.write(value, 0, value.length);
        return outputStream.toByteArray();
    }

    public static byte[] tlvSectionsToData(List<TLVSection> tlvSections)
    {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        for (TLVSection tlvSection : tlvSections)
        {
            byte[] data = tlvSection.toBytes();
            outputStream.write(data, 0, data.length);
        }
        return outputStream.toByteArray();
    }

    /**
     * Reads items until the data ends. An item whose length runs past the end stops the reading;
     * the items before it are kept.
     */
    public static ArrayList<TLVSection> tlvSectionsFromData(byte[] data)
    {
        ArrayList<TLVSection> tlvSections = new ArrayList<>();
        if (data == null)
        {
            return tlvSections;
        }

        int position = 0;
        while (position < data.length)
        {
            int type = data[position++] & 0xFF;
            int lengthByteCount = 1;
            if (type >= TLVTypes.TLV_TYPE_EXTENDER_JACKET_2B)
            {
                lengthByteCount = type - TLVTypes.TLV_TYPE_EXTENDER_JACKET_2B + 2;
                if (position >= data.length)
                {
                    break;
                }
                type = data[position++] & 0xFF;
            }

            if (position + lengthByteCount > data.length)
            {
                break;
            }
            long length = 0;
            for (int i = 0; i < lengthByteCount; i++)
            {
                length = (length << 8) | (data[position++] & 0xFF);
            }

            if (position + length > data.length)
            {
                Log.w("TLVSection", "TLV of type " + type + " runs past the end of the data");
                break;
            }
            byte[] value = new byte[(int) length];
            System.arraycopy(data, position, value, 0, (int) length);
            position += (int) length;
            tlvSections.add(new TLVSection(type, value));
        }

        return tlvSections;
    }
}
