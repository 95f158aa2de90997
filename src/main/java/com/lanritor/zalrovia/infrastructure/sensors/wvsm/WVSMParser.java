/*
 * Decodes a WVSM datagram into a WVSMState by fixed byte offsets, reading multi-byte fields
 * big-endian with 0xFF masks so each byte counts as unsigned.
 */
package com.lanritor.zalrovia.infrastructure.sensors.wvsm;

public class  WVSMParser {

    public static WVSMState parse(byte[] data) {
        WVSMState output = new WVSMState();
        // Shorter input or a nonzero first byte returns a state with goodData false and other
        // fields at defaults, never null.
        if (data.length >= 512 && data[0] == 0) {
            output.deviceID = ((data[1] & 0xFF) << 8) + (data[2] & 0xFF);
            output.uniqueID = ((data[3] & 0xFF) << 24) + ((data[4] & 0xFF) << 16) + ((data[5] & 0xFF) << 8) + (data[6] & 0xFF);
            output.medicalID = ((data[7] & 0xFFL) << 56) + ((data[8] & 0xFFL) << 48) + ((data[9] & 0xFFL) << 40) + ((data[10] & 0xFFL) << 32)
                    + ((data[11] & 0xFFL) << 24) + ((data[12] & 0xFFL) << 16) + ((data[13] & 0xFFL) << 8) + (data[14] & 0xFFL);
            output.dataSeqNumber = ((data[15] & 0xFF) << 16) + ((data[16] & 0xFF) << 8) + (data[17] & 0xFF);
            output.batteryLife = data[18];

            output.sp02 = data[27] > 100 ? -1 : data[27]; // sp02 above 100 is treated as no reading
            output.heartRate = data[28];

            output.diastolicBP = data[31];
            // Byte 30 is added to the diastolic value, e.g. 40 and 80 give 120.
            output.systolicBP = data[30] + output.diastolicBP;

            // read ECG data
            for (int i = 45; i < 390; i += 3) {
                // 115 groups of 3 bytes, each split into two 12-bit samples: 0xABCDEF gives 0xABC
                // then 0xDEF, and i = 48 fills indices 2 and 3.
                int sample = ((data[i] & 0xFF) << 16) + ((data[i + 1] & 0xFF) << 8) + ((data[i + 2] & 0xFF));
                output.ECGData[(int) ((i - 45.f) / 3.f * 2)] = (short) ((sample & 0xFFF000) >> 12 & 0x00000FFF);
                output.ECGData[(int) ((i - 45.f) / 3.f * 2 + 1)] = (short) (sample & 0x00000FFF);
            }

            output.temperature = data[470] / 10.f + 85;
            output.goodData = true;
        } else {
            output.goodData = false;
        }
        return output;

    }
}
