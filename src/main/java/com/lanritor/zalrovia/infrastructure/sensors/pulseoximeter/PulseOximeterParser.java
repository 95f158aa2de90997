/*
 * Builds and decodes the byte messages of the oximeter's serial protocol. Outgoing requests for
 * format selection, setting the time and reading the time are arrays framed by STX and ETX, with a
 * command byte and a length byte after STX. parse picks a decoder by DataFormat. Format8 turns one
 * four-byte packet into a new PulseOximeterState. Format2 and Format7 collect a 25-frame block
 * that begins at a sync frame, accumulating values in mState, mPleth, mStatus and the heart-rate
 * fields, and return the state only when the 25th frame arrives. Those fields persist across
 * calls, so one parser must see one device's packets in order.
 */
package com.lanritor.zalrovia.infrastructure.sensors.pulseoximeter;

import java.nio.ByteBuffer;
import java.util.Calendar;

public class PulseOximeterParser {
    /**
     * Frame delimiters that open and close every outgoing request.
     */
    private static final int STX = 0x02;
    private static final int ETX = 0x03;

    /**
     * Index of the next frame in a 25-frame Format2/7 block. -1 means the parser is waiting for a
     * sync frame; a Format2 checksum failure also sets it back to -1.
     */
    private int mFrameNumber = -1;
    /**
     * Per-frame pleth samples and statuses for the current block. These same arrays are handed to
     * every completed state, so a later block overwrites what earlier states hold.
     */
    private int[] mPleth = new int[25];
    private PulseOximeterState.Status[] mStatus = new PulseOximeterState.Status[25];

    /**
     * Two-byte values built across frames as high byte times 256 plus low byte. All four are reset
     * to 0 at each sync frame.
     */
    private int mHeartRate;
    private int mHeartRateExtended;
    private int mHeartRateForDisplay;
    private int mHeartRateForDisplayExtended;

    private PulseOximeterState mState;

    public PulseOximeterParser() {
        mState = new PulseOximeterState();
    }

    /**
     * For Format8 the request is {0x02, 'p', 2, 2, 8, 0x03}; only the fifth byte changes with the
     * format.
     */
    public byte[] formatSelectDataFormat(PulseOximeter.DataFormat dataFormat) {
        byte[] data = {STX, 'p', 2, 2, dataFormat.getFormatNumber(), ETX};
        return data;
    }

    public byte[] formatTime(long milliseconds) {
        /* Message Format: Start of text (STX) ASCII 2 or 0x02
         * Time message command: ASCII r or 0x72
         * Packet length: ASCII 6 or 0x06
         * Data - YY: Year, MM: Month, DD: Day, HH: Hours, MM: Minutes, SS: Seconds
         * End of text (ETX) ASCII 3 or 0x03 */

        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the fields sent are local time. The
        // year goes out modulo 100, and the month is shifted to 1-based because Calendar.MONTH
        // counts from 0.
        cal.setTimeInMillis(milliseconds);

        byte[] data = {
                STX, 'r', 6, // packet length: six data bytes
                (byte) (cal.get(Calendar.YEAR) % 100),
                (byte) (cal.get(Calendar.MONTH) + 1),
                (byte) (cal.get(Calendar.DAY_OF_MONTH)),
                (byte) (cal.get(Calendar.HOUR_OF_DAY)),
                (byte) (cal.get(Calendar.MINUTE)),
                (byte) (cal.get(Calendar.SECOND)),
                ETX};

        return data;
    }

    /**
     * Needs at least ten bytes; fewer throws BufferUnderflowException. Returns -1 when the start
     * byte, the 0xf2 command, the length 6 or the end byte does not match. The year is read
     * unsigned and offset by 2000, and the month is shifted back to Calendar's 0-based range.
     */
    public long parseTime(byte[] packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet);

        /* Return Message Format: Start of text (STX) ASCII 2 or 0x02
         * Return time message command: 0xf2
         * Packet length: ASCII 6 or 0x06
         * Data - YY: Year, MM: Month, DD: Day, HH: Hours, MM: Minutes, SS: Seconds
         * End of text (ETX) ASCII 3 or 0x03*/

        byte startOfText = buffer.get();
        byte commandReturned = buffer.get();
        byte packetLength = buffer.get();
        int year = buffer.get() & 0xff;
        int month = (byte) (buffer.get() - 1);
        int day = buffer.get();
        int hour = buffer.get();
        int minute = buffer.get();
        int second = buffer.get();
        byte endOfText = buffer.get();

        if (startOfText != STX || commandReturned != (byte) 0xf2 || packetLength != 6 || endOfText != ETX) {
            return -1;
        }

        Calendar cal = Calendar.getInstance();
        // Non-lenient mode makes an out-of-range field, such as day 32, throw from getTimeInMillis
        // instead of rolling over into the next month.
        cal.setLenient(false);
        cal.set(2000 + year, month, day, hour, minute, second);
        // Clears the milliseconds left from the current time taken by getInstance, so equal
        // packets give equal results.
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Uses the same 'r' command as formatTime, but with length 0 and no data bytes.
     */
    public byte[] formatRetrieveTimeRequest() {
        byte[] data = {STX, 'r', 0, ETX};
        return data;
    }

    /**
     * Returns null for Format13, and for Format2 or Format7 whenever a block is still incomplete
     * or a Format2 checksum fails. For those formats, callers must treat null as "no reading yet".
     */
    public PulseOximeterState parse(byte[] packet, PulseOximeter.DataFormat dataFormat) {
        switch (dataFormat) {
            case Format13:
                return null;
            case Format2:
                return parseDataFormat2(packet);
            case Format7:
                return parseDataFormat7(packet);
            case Format8:
                return parseDataFormat8(packet);
        }

        return null;
    }
    /**
     * Decodes the data byte at index 3 of a Format2/7 frame by its position in the block;
     * positions not listed carry nothing this parser keeps. For example, byte 0 in frame 0 and
     * byte 72 in frame 1 give mHeartRate = 0*256 + 72 = 72.
     */
    private void readFrame(byte[] packet, int frameNumber) {

        final int OFFSET = 3;

        int dataByte = packet[OFFSET] & 0xff;

        switch(frameNumber) {
            case 0:
                // Heart rate (high byte)
                mHeartRate += 256 * dataByte;
                break;
            case 1:
                // Heart rate (low byte)
                mHeartRate += dataByte;
                break;
            case 2:
                // Percent O2 saturation
                mState.setOxygenSaturation(dataByte);
                break;
            case 3:
                // Firmware revision number
                mState.setFirmwareRevision(dataByte);
                break;
            case 7:
                // SmartPoint algorithm and low battery flags
                boolean smartPoint = (dataByte & 0x20) > 0;
                boolean lowBattery = (dataByte & 0x01) > 0;
                mState.setSmartPointAlgorithm(smartPoint);
                mState.setLowBattery(lowBattery);
                break;
            case 8:
                // Percent O2 saturation for display
                mState.setOxygenSaturationForDisplay(dataByte);
                break;
            case 9:
                // Fast percent O2 saturation
                mState.setOxygenSaturationFast(dataByte);
                break;
            case 10:
                // Beat-to-beat percent O2 saturation
                mState.setOxygenSaturationBeatToBeat(dataByte);
                break;
            case 13:
                // Extended heart rate (high byte)
                mHeartRateExtended += 256 * dataByte;
                break;
            case 14:
                // Extended heart rate (low byte)
                mHeartRateExtended += dataByte;
                break;
            case 15:
                // Extended percent O2 saturation
                mState.setOxygenSaturationExtended(dataByte);
                break;
            case 16:
                // Extended percent O2 saturation for display
                mState.setOxygenSaturationForDisplayExtended(dataByte);
                break;
            case 19:
                // Heart rate for display (high byte)
                mHeartRateForDisplay += 256 * dataByte;
                break;
            case 20:
                // Heart rate for display (low byte)
                mHeartRateForDisplay += dataByte;
                break;
            case 21:
                // Extended heart rate for display (high byte)
                mHeartRateForDisplayExtended += 256 * dataByte;
                break;
            case 22:
                // Extended heart rate for display (low byte)
                mHeartRateForDisplayExtended += dataByte;
                break;
            default:
                break;
        }
    }

    /**
     * A Format2 frame needs five bytes: status at 1, pleth sample at 2, data at 3, and a checksum
     * at 4 that must equal the low 8 bits of the sum of bytes 0 to 3. For example, bytes 1, 0x81,
     * 100 and 72 add to 302, so byte 4 must be 46.
     */
    private PulseOximeterState parseDataFormat2(byte[] packet) {

        // check for sync frame
        if (isSyncFrame(packet[1])) {
            // A sync frame restarts the block with a new state and zeroed accumulators, so a
            // half-finished block is dropped.
            mState = new PulseOximeterState();
            mFrameNumber = 0;
            mHeartRate = 0;
            mHeartRateExtended = 0;
            mHeartRateForDisplay = 0;
            mHeartRateForDisplayExtended = 0;
        }

        // if invalid frame, clear frame number
        if (mFrameNumber >= 25) {
            // Checked after the sync test, so a sync frame right after a full block starts the
            // next block at once, and any other frame makes the parser wait for sync.
            mFrameNumber = -1;
        }

        if (mFrameNumber >= 0) {
            final int OFFSET = 4;
            if ((((packet[0] & 0xff) + (packet[1] & 0xff) + (packet[2] & 0xff) + (packet[3] & 0xff)) % 256)
                    != (packet[OFFSET] & 0xff)) {
                mFrameNumber = -1;
                return null; //checksum incorrect
            }

            mStatus[mFrameNumber] = parseStatusByte(packet[1]);
            mPleth[mFrameNumber] = packet[2] & 0xff;

            readFrame(packet, mFrameNumber);

            mFrameNumber++;

            // mState is replaced at the next sync, so the returned object gets no more writes;
            // only its pleth arrays are still shared with the parser.
            if (mFrameNumber >= 25) {
                mState.setHeartRate(mHeartRate);
                mState.setHeartRateExtended(mHeartRateExtended);
                mState.setHeartRateForDisplay(mHeartRateForDisplay);
                mState.setHeartRateExtended(mHeartRateExtended);
                mState.setHeartRateForDisplayExtended(mHeartRateForDisplayExtended);
                mState.setPleth(mPleth);
                mState.setPlethStatus(mStatus);

                return mState;
            }
        }

        return null;
    }

    /**
     * Uses the same 25-frame block scheme as Format2, but the status is byte 0, the pleth sample
     * is 16 bits from bytes 1 and 2 with the high byte first, and there is no checksum. For
     * example, 0x01 and 0x2C give 256 + 44 = 300.
     */
    private PulseOximeterState parseDataFormat7(byte[] packet) {


        // check for sync frame
        if (isSyncFrame(packet[0])) {
            mState = new PulseOximeterState();
            mFrameNumber = 0;
            mHeartRate = 0;
            mHeartRateExtended = 0;
            mHeartRateForDisplay = 0;
            mHeartRateForDisplayExtended = 0;
        }

        // if invalid frame, clear frame number
        if (mFrameNumber >= 25) {
            mFrameNumber = -1;
        }

        if (mFrameNumber >= 0) {
            mStatus[mFrameNumber] = parseStatusByte(packet[0]);
            mPleth[mFrameNumber] = 256 * (packet[1] & 0xff) + (packet[2] & 0xff);

            readFrame(packet, mFrameNumber);

            mFrameNumber++;

            if (mFrameNumber >= 25) {
                mState.setHeartRate(mHeartRate);
                mState.setHeartRateExtended(mHeartRateExtended);
                mState.setHeartRateForDisplay(mHeartRateForDisplay);
                mState.setHeartRateExtended(mHeartRateExtended);
                mState.setHeartRateForDisplayExtended(mHeartRateForDisplayExtended);
                mState.setPleth(mPleth);
                mState.setPlethStatus(mStatus);

                return mState;
            }
        }

        return null;
    }

    /**
     * Decodes one packet with no frame state. Heart rate is 9 bits: the low 2 bits of byte 0 times
     * 128, plus the low 7 bits of byte 1. Saturation is the low 7 bits of byte 2. For example,
     * byte 0 = 0x01 and byte 1 = 0x05 give 128 + 5 = 133.
     */
    private PulseOximeterState parseDataFormat8(byte[] packet) {

        PulseOximeterState.Status status = new PulseOximeterState.Status();
        status.outOfTrack = (packet[0] & 0x20) > 0;
        status.redPerfusion = (packet[0] & 0x10) > 0;
        status.yellowPerfusion = (packet[0] & 0x08) > 0;
        status.artifact = (packet[0] & 0x04) > 0;
        final int OXIMETER_OFFSET = 0x7f;
        int currentHeartRate = ((packet[0] & 0x03) * 128) + (packet[1] & OXIMETER_OFFSET);
        int currentOxygenSaturation = (packet[2] & OXIMETER_OFFSET);
        boolean smartPoint = (packet[3] & 0x20) > 0;
        status.sensorAlarm = (packet[3] & 0x08) > 0;
        boolean lowBattery = (packet[3] & 0x01) > 0;

        PulseOximeterState state = new PulseOximeterState();
        state.setStatus(status);
        state.setHeartRateForDisplay(currentHeartRate);
        state.setOxygenSaturationForDisplay(currentOxygenSaturation);
        state.setSmartPointAlgorithm(smartPoint);
        state.setLowBattery(lowBattery);
        // 511 and 127 are the all-ones values of the 9-bit and 7-bit fields. Either value, or the
        // sensor alarm bit, marks the reading as missing.
        state.setMissingData(currentHeartRate == 511 || currentOxygenSaturation == 127 || status.sensorAlarm);

        return state;
    }

    private PulseOximeterState parseDataFormat13(byte[] packet) {

        int formatNumber =  256 * (packet[4] & 0xff) + (packet[5] & 0xff);
        if (formatNumber != 14) {
            return null;
        }

        byte SpO2Low = packet[6];
        byte SpO2HighAndHRLow = packet[7];
        byte HRHigh = packet[8];
        byte continuousSpO2LSB = packet[9];
        byte continuousSpO2MSB = packet[10];
        byte extendedSpO2LSB = packet[11];
        byte extendedSpO2MSB = packet[16];
        byte continuousHeartRateLSB = packet[16];
        byte continuousHeartRateMSB = packet[17];
        byte extendedHeartRateLSB = packet[19];
        byte extendedHeartRateMSB = packet[20];



        return null;
    }

    /**
     * Bit layout of Format2/7 status bytes, which differs from that of Format8 byte 0. Yellow
     * perfusion is true only when red and green are both set, and bit 0x01 is the sync bit that
     * isSyncFrame tests.
     */
    private PulseOximeterState.Status parseStatusByte(byte statusByte) {
        PulseOximeterState.Status status = new PulseOximeterState.Status();
        status.artifact = (statusByte & 0x20) > 0;
        status.outOfTrack = (statusByte & 0x10) > 0;
        status.sensorAlarm = (statusByte & 0x08) > 0;
        status.redPerfusion = (statusByte & 0x04) > 0;
        status.greenPerfusion = (statusByte & 0x02) > 0;
        status.yellowPerfusion = status.redPerfusion & status.greenPerfusion;
        status.sync = (statusByte & 0x01) > 0;

        return status;
    }

    private boolean isSyncFrame(byte status) {
        return (status & 0x01) > 0;
    }

}
