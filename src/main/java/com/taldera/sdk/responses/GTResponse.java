package com.taldera.sdk.responses;

import com.taldera.sdk.TLVSection;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.types.FirmwareTlvTypes;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Parses the raw data sent back from the taldeRa
 */
public class GTResponse {

    private int sequenceNumber;
    private byte[] messageData;
    private byte[] checksum;
    private GTDataTypes.GTCommandResponseCode responseCode;
    private boolean busy;
    private int hopCount;
    /**
     * NOT returned by taldeRa - used by the SDK to remember
     * a command when it is resent
     */
    private int resendId;

    //region Constructor and Parsing

    public GTResponse(byte[] rawData, GTCommand command) {

        // Decode byte escapes and dump output into an array
        byte[] dataWithoutByteEscapes = decodeEscapes(rawData);

        // Grab bytes that correspond to the command code
        byte[] commandCodes = Utils.safeCopyOfRange(dataWithoutByteEscapes, 2, 3);

        // Store sequence number
        if (dataWithoutByteEscapes.length > 3) {
            sequenceNumber = dataWithoutByteEscapes[3];
        }

        // Store inner message data
        messageData = extractMessageData (dataWithoutByteEscapes);

        // Store checksum
        checksum = Utils.safeCopyOfRange(dataWithoutByteEscapes, dataWithoutByteEscapes.length - 4, dataWithoutByteEscapes.length - 2);

        // Determine whether positive response, negative response, etc.
        if (command != null && matchesResponse(commandCodes, command.negativeResponse)) {
            responseCode = GTDataTypes.GTCommandResponseCode.NEGATIVE;
        } else if (command != null && matchesResponse(commandCodes, command.positiveResponse)) {
            responseCode = GTDataTypes.GTCommandResponseCode.POSITIVE;
        } else {
            responseCode = GTDataTypes.GTCommandResponseCode.ERROR;
        }

        boolean shouldParseHopCount = messageData != null && messageData.length >= 3;

        if (shouldParseHopCount) {
            ArrayList<TLVSection> tlvSections = TLVSection.tlvSectionsFromData(messageData);

            // Type 30: busy, type 32: hop count
            for (TLVSection tlvSection : tlvSections) {

                if (tlvSection.getType() == FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_BUSY_RESPONSE) {
                    busy = true;
                } else if (tlvSection.getType() == FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_MESH_HOP_COUNT) {
                    byte[] hopCountValue = tlvSection.getValue();

                    if (hopCountValue != null && hopCountValue.length > 0) {
                        hopCount = hopCountValue[0];
                    }
                }
            }

        }

    }

    // endregion

    // region Getters


    public byte[] getMessageData() {
        return messageData;
    }

    public GTDataTypes.GTCommandResponseCode getResponseCode() {
        return responseCode;
    }

    public boolean isBusyResponse() {
        return busy;
    }

    public void setHopCount (int hopCount) {
        this.hopCount = hopCount;
    }

    public int getHopCount() {
        return hopCount;
    }

    public void setResendId (int resendId) {
        this.resendId = resendId;
    }

    public int getResendId() {
        return resendId;
    }

    // endregion

    // region String representation

    /**
     * Useful for debugging.
     */
    @Override
    public String toString () {

        String sequenceNumberString = Utils.bytesToHexString(EndianUtils.integerToBigEndianBytes(sequenceNumber, 1));
        String checksumString = Utils.bytesToHexString(checksum);

        String messageDataString;
        if (messageData == null) {
            messageDataString = "NULL";
        } else {
            messageDataString = Utils.bytesToHexString(messageData);
        }

        String responseCodeString = "NONE";

        if (responseCode != null) {

            switch (responseCode) {
                case POSITIVE:
                    responseCodeString = "POSITIVE";
                    break;
                case NEGATIVE:
                    responseCodeString = "NEGATIVE";
                    break;
                case ERROR:
                    responseCodeString = "ERROR";
                    break;
            }
        }

        StringBuilder builder = new StringBuilder();
        builder.append(String.format(Locale.US, "Sequence Number: %s ", sequenceNumberString));
        builder.append(String.format(Locale.US, "Message Data %s ", messageDataString));
        builder.append(String.format(Locale.US, "ChecksumHex: %s ", checksumString));
        builder.append(String.format(Locale.US, "Response Code: %s ", responseCodeString));

        if (hopCount != 0) {
            builder.append(String.format(Locale.US, "Hop Count: %d ", hopCount));
        }

        return builder.toString();
    }

    // endregion

    // region Internal Methods

    /**
     * Used to decode scenarios where taldeRa has to send back response data with a "10" in it
     */
    private static byte[] decodeEscapes (byte[] rawData) {

        ByteArrayOutputStream writtenData = new ByteArrayOutputStream();
        byte byteEscape = Utils.hexStringToByteArray("10")[0];

        double escapeCount = 0;
        for (int i = 0; i < rawData.length; i++) {

            byte b = rawData[i];
            if (b == byteEscape) {
                escapeCount++;
            } else {
                if (escapeCount > 0) {

                    int numberOfEscapedBytes = (int)Math.ceil(escapeCount / 2);
                    for (int j = 0; j < numberOfEscapedBytes; j++) {
                        writtenData.write(byteEscape);
                    }

                    writtenData.write(b);
                } else {
                    writtenData.write(b);
                }
                escapeCount = 0;

            }
        }

        return writtenData.toByteArray();
    }

    /**
     * Checks to see if a given response matches. The responses can be either negative
     * or positive.
     *
     * @param commandCodes the command codes
     * @param responseHexString the response hex string
     *
     * @return whether it matches or not
     */
    private static boolean matchesResponse (byte[] commandCodes, String responseHexString) {

        // Check to see if we're a positive or negative response
        byte[] responseBytes = Utils.hexStringToByteArray(responseHexString);

        return Utils.containsSameData(commandCodes, responseBytes);
    }

    /**
     * Extract the inner TLV section bytes from a GTResponse
     *
     * @param gtResponse the response in question
     * @return the inner message data
     */
    private static byte[] extractMessageData (byte[] gtResponse) {

        // 4 bytes of header and 4 bytes of checksum and footer surround the message data
        int messageLength = gtResponse.length - 8;
        byte[] messageData = null;

        if (messageLength > 0) {

            int startLocation = 4;
            int endLocation = startLocation + messageLength;
            messageData = Utils.safeCopyOfRange(gtResponse, startLocation, endLocation);
        }

        return messageData;
    }

    // endregion
}
