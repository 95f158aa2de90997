package com.taldera.sdk.utils;

/**
 * CRC-16/CCITT (polynomial 0x1021, start value 0xFFFF) over the frame body of a command or
 * response.
 */
public class CRC16Utils
{
    private CRC16Utils()
    {
    }

    public static int generateCRC16Checksum(byte[] data)
    {
        int crc = 0xFFFF;
        for (byte b : data)
        {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++)
            {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
