/*
 * Turns a byte stream from a BLE pulse oximeter into maps of vital readings, and builds the
 * command frames sent back to the device. parseData accepts bytes in any chunking and runs them
 * through a four-state machine: start byte, length, payload, then checksum. The partial frame is
 * kept in mBuffer across calls, and each frame whose CRC-8 matches goes to parse. Startup follows
 * a fixed order: onDescriptorWrite asks which parameters are available, the reply sets
 * mAvailableParameters and triggers an enable command, and only after that do data frames yield
 * readings. Outgoing frames and decoded maps both leave through the listener.
 */
package com.lanritor.zalrovia.infrastructure.sensors.masimo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MasimoBleParser {
    /**
     * Upper bound for the length byte and the size of mBuffer; the length byte counts payload plus
     * checksum, so one frame fills at most this many slots.
     */
    private static final int PARAM_MAX_BUFFER_SIZE = 128;
    private static final int PARAM_MODULE_ID = 0x77;

    private static final int PARAM_WR_REQ_AVAIL = 1;
    private static final int PARAM_WR_REQ_ENABLE = 3;
    private static final int PARAM_RSP_AVAIL = 1;
    private static final int PARAM_REV_DATA_AVAIL = 5;

    /**
     * Bits of the available-parameter mask; parse reads data fields in this bit order, so a data
     * frame's layout depends on which bits are set.
     */
    private static final int PARAM_SPO2 = 0x01;
    private static final int PARAM_PULSE = 0x02;
    private static final int PARAM_SIQ = 0x04;
    private static final int PARAM_PI = 0x08;
    private static final int PARAM_RC = 0x10;

    /**
     * Status-byte bit that marks a reading as invalid.
     */
    private static final int FIELD_IE = 4;

    private BleParserListener listener;

    private ParserState mParserState;
    private int mPosition;
    private int mLength;
    private byte[] mBuffer;
    /**
     * Mask from the last availability response; it stays zero until a response arrives, and reset
     * clears it.
     */
    private short mAvailableParameters;

    public MasimoBleParser(BleParserListener listener) {
        this.listener = listener;
        mParserState = ParserState.SOM;
        mBuffer = new byte[PARAM_MAX_BUFFER_SIZE];
    }

    /**
     * Clears the partial frame and the parameter mask, so the enable handshake must run again
     * before data frames yield readings.
     */
    public void reset() {
        mParserState = ParserState.SOM;
        mPosition = 0;
        mLength = 0;
        Arrays.fill(mBuffer, (byte) 0);
        mAvailableParameters = 0;
    }

    public void parseData(byte[] data) {
        if (data == null || data.length <= 0)
            return;

        for (byte datum : data) {
            // Unsigned value for the start-byte and length checks; a length byte of 0x80 reads as
            // 128 here rather than -128.
            int dat = 0xFF & datum;
            switch (mParserState) {
                case SOM:
                    if (dat == PARAM_MODULE_ID) {
                        mParserState = ParserState.LEN;
                    }
                    break;
                case LEN:
                    // The length counts payload bytes plus the checksum byte, so a value below 2
                    // leaves no payload. A rejected length returns to the start-byte search, and
                    // that rejected byte is not itself tested as a start byte.
                    if (dat < 2 || dat > PARAM_MAX_BUFFER_SIZE) {
                        mParserState = ParserState.SOM;
                        break;
                    }
                    mLength = dat;
                    mPosition = 0;
                    mParserState = ParserState.PAYLOAD;
                    break;
                case PAYLOAD:
                    mBuffer[mPosition++] = datum;
                    // Switches to CRC after the last payload byte: with a length of 4, bytes land
                    // in mBuffer[0..2] and the next byte is the checksum at mBuffer[3].
                    if (mPosition == mLength - 1) {
                        mParserState = ParserState.CRC;
                    }
                    break;
                case CRC:
                    mBuffer[mPosition++] = datum;
                    // The checksum covers the payload only and is compared with the byte at
                    // mLength - 1; a mismatching frame is dropped silently and the search for the
                    // next start byte begins.
                    byte crc = calculateCRC8(mBuffer, 0, mLength - 1);
                    if (mBuffer[mLength - 1] == crc) {
                        parse();
                    }
                    mParserState = ParserState.SOM;
                    break;
            }
        }

    }

    /**
     * First step of the handshake: sends a frame with no data that asks which parameters the
     * device offers.
     */
    public void onDescriptorWrite() {
        sendCommand(PARAM_WR_REQ_AVAIL, new byte[0]);
    }

    /**
     * Parses for data and sends to listeners.
     */
    private void parse() {
            // The first payload byte is the message id; any id other than the availability
            // response or the data frame is ignored.
            int payloadId = mBuffer[0];
            if (payloadId != PARAM_REV_DATA_AVAIL) {
                if (payloadId == PARAM_RSP_AVAIL) {
                    // The mask is little-endian at payload bytes 3 and 4; for example, 0x13, 0x00
                    // gives 0x0013, which enables SpO2, pulse and RC.
                    mAvailableParameters = byteArrayToShort(mBuffer, 3);
                    // The enable command echoes the mask as two little-endian bytes followed by
                    // one zero byte.
                    byte[] availableParametersResponse = new byte[3];
                    shortToByteArray(mAvailableParameters, availableParametersResponse, 0);
                    sendCommand(PARAM_WR_REQ_ENABLE, availableParametersResponse);
                }
                // We don't care about this message
                return;
            }

            // Readings in a data frame start at payload byte 5. Each is a status byte followed by
            // a value byte, except perfusion index, which has two value bytes.
            int index = 5;
            Map<ParserUtils.VitalTypes, MasimoParamData> list = new HashMap<>();

            if ((mAvailableParameters & PARAM_SPO2) != 0) {
                byte bitField = mBuffer[index++];
                byte data = mBuffer[index++];
                MasimoParamData param = new MasimoParamData(data,
                        !isInvalidExceptionBitSet(bitField));
                list.put(ParserUtils.VitalTypes.OXYGEN_SATURATION, param);
            }
            if ((mAvailableParameters & PARAM_PULSE) != 0) {
                byte bitField = mBuffer[index++];
                int data = mBuffer[index++];
                // Undoes sign extension for rates above 127: byte 0xC8 reads as -56 and becomes
                // 200, while 0xFF stays -1.
                if (data < -1) {
                    data = data + 256;
                }
                MasimoParamData param = new MasimoParamData(data,
                        !isInvalidExceptionBitSet(bitField));
                list.put(ParserUtils.VitalTypes.HEART_RATE, param);
            }
            if ((mAvailableParameters & PARAM_SIQ) != 0) {
                // Signal IQ is read past but not reported
                byte bitField = mBuffer[index++];
                byte data = mBuffer[index++];
            }
            if ((mAvailableParameters & PARAM_PI) != 0) {
                // Perfusion index is read past but not reported
                byte bitField = mBuffer[index++];
                short data = byteArrayToShort(mBuffer, index);
                index += 2;
            }
            if ((mAvailableParameters & PARAM_RC) != 0) {
                byte bitField = mBuffer[index++];
                byte data = mBuffer[index++];
                MasimoParamData param = new MasimoParamData(data,
                        !isInvalidExceptionBitSet(bitField));
                list.put(ParserUtils.VitalTypes.RESPIRATION_RATE, param);
            }

            // The map is delivered even when empty, for example for a data frame that arrives
            // before any availability response.
            if (listener != null) {
                listener.onParameterDataMapAvailable(list);
            }

    }

    /**
     * Send a command to the device encapsulated within a frame.
     *
     * @param command ID of the command to send.
     * @param data    Additional information required for the command (if any).
     */
    private void sendCommand(int command, byte[] data) {

        // The frame is start byte, length, command id, data, then CRC; the length byte counts
        // command, data and CRC, the same layout parseData expects on input.
        byte[] commandFrame = new byte[4 + data.length];

        commandFrame[0] = PARAM_MODULE_ID;
        commandFrame[1] = (byte) (2 + data.length);
        commandFrame[2] = (byte) command;

        System.arraycopy(data, 0, commandFrame, 3, data.length);

        // The CRC covers the command id and data; for an empty command the frame is 4 bytes and
        // the CRC is taken over the single command byte.
        commandFrame[commandFrame.length - 1] =
                calculateCRC8(commandFrame, 2, commandFrame.length - 3);
        if (listener != null) {
            listener.onSendMessage(commandFrame);
        }

    }

    /**
     * Reads two bytes little-endian, so buf[offset + 1] becomes the high byte.
     */
    private short byteArrayToShort(byte[] buf, int offset) {
        short retVal = 0;
        for (int i = 1; i >= 0; i--) {
            retVal = (short) (retVal << 8 | buf[offset + i] & 0xFF);
        }
        return retVal;
    }

    /**
     * Writes the low byte first, the inverse of byteArrayToShort.
     */
    private void shortToByteArray(short i, byte[] result, int offset) {
        for (int j = 0; j < 2; ++j) {
            result[offset + j] = (byte) (i & 0x00FF);
            i = (short) (i >> 8);
        }
    }

    /**
     * Table-driven CRC-8 that starts from zero and does one table lookup per byte.
     */
    private static byte calculateCRC8(byte[] packet, int offset, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc = ParserUtils.CRC_TABLE[(crc ^ packet[offset + i]) & 0xFF];
        }
        return (byte) (crc & 0xFF);
    }

    private boolean isInvalidExceptionBitSet(byte bitField) {
        return (bitField & FIELD_IE) == FIELD_IE;
    }

    /**
     * Both callbacks run synchronously on the thread that called parseData or onDescriptorWrite.
     */
    interface BleParserListener {
        void onSendMessage(byte[] data);
        void onParameterDataMapAvailable(Map<ParserUtils.VitalTypes, MasimoParamData> parameterMap);
    }

    private enum ParserState {
        SOM, LEN, PAYLOAD, CRC;
    }
}
