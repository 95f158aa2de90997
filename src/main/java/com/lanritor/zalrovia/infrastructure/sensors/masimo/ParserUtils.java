package com.lanritor.zalrovia.infrastructure.sensors.masimo;

/**
 * Shared values of the Masimo frame parser: the vitals it reports and its CRC-8 table.
 */
public class ParserUtils {

    public enum VitalTypes {
        OXYGEN_SATURATION, HEART_RATE, RESPIRATION_RATE
    }

    /**
     * CRC-8 lookup table for the polynomial x^8 + x^2 + x + 1 (0x07).
     */
    public static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
            CRC_TABLE[i] = crc;
        }
    }
}
