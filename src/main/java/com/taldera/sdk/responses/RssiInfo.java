/*
 * Parses an RSSI reply made of a channel index and two counts, followed by that many avg/min/max
 * byte triples for the first list and then for the second list, and prints both lists line by
 * line.
 */
package com.taldera.sdk.responses;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * RSSI response reader
 *
 *
 ******************************************************/
public class RssiInfo {

    private int channelIndex;

    private List<RssiChannelValues> firstChannelValues;
    private List<RssiChannelValues> secondChannelValues;

    public RssiInfo(byte[] data) {

        ByteBuffer byteBuffer = ByteBuffer.wrap(data);

        // Read as a signed byte, so an index above 127 shows as negative.
        channelIndex = byteBuffer.get();

        // Counts are unsigned, from 0 to 255. The reply must hold 3 + 3 × (first + second) bytes:
        // counts 2 and 1 need 12 bytes, or ByteBuffer throws BufferUnderflowException.
        int firstRssiValuesCount = byteBuffer.get() & 0xFF;
        int secondRssiValuesCount = byteBuffer.get() & 0xFF;

        firstChannelValues = new ArrayList<>(firstRssiValuesCount);
        for (int i = 0; i < firstRssiValuesCount; ++i) {
            // Each reading is masked to 0–255 before the dBm conversion.
            int avg = byteBuffer.get() & 0xFF;
            int min = byteBuffer.get() & 0xFF;
            int max = byteBuffer.get() & 0xFF;
            firstChannelValues.add(new RssiChannelValues(avg, min, max));
        }

        secondChannelValues = new ArrayList<>(secondRssiValuesCount);
        for (int i = 0; i < secondRssiValuesCount; ++i) {
            int avg = byteBuffer.get() & 0xFF;
            int min = byteBuffer.get() & 0xFF;
            int max = byteBuffer.get() & 0xFF;
            secondChannelValues.add(new RssiChannelValues(avg, min, max));
        }
    }

    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(String.format(Locale.US, "Channel Index: %d", channelIndex));
        stringBuilder.append("\n");

        for (int i=0; i<firstChannelValues.size(); ++i) {
            RssiChannelValues value = firstChannelValues.get(i);
            stringBuilder.append(String.format(Locale.US, "%d:", i));
            stringBuilder.append(value.toString());
            stringBuilder.append("\n");
        }

        // Numbering starts again at 0, so the second list's lines follow the first with no
        // separator.
        for (int i=0; i<secondChannelValues.size(); ++i) {
            RssiChannelValues value = secondChannelValues.get(i);
            stringBuilder.append(String.format(Locale.US, "%d:", i));
            stringBuilder.append(value.toString());
            stringBuilder.append("\n");
        }

        return stringBuilder.toString();
    }
}
