package com.taldera.sdk.commands;

import android.os.Handler;
import android.util.Log;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.MeshAckTracker;
import com.taldera.sdk.MeshHopResender;
import com.taldera.sdk.MeshPostKeyExchangeResender;
import com.taldera.sdk.encryption.ResendIdTracker;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.packets.GTPacket;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.types.GTCommandCodeConstants;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.CRC16Utils;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A representation of a single action or command a taldeRa can execute
 */

public class GTCommand {

    /**
     * Two bytes hold the CRC16 value.
     */
    public static final int CHECKSUM_BYTE_SIZE = 2;

    /*
     * Instance Variables
     */
    public String name;
    public String log;
    public String commandCode;
    public String positiveResponse;
    public String negativeResponse;
    public GTCommandResponseListener responseListener;
    public ArrayList<GTPacket> packets;
    public GTErrorListener errorListener;
    public int queuePriority;
    public byte[] messageHeaderData;
    public byte[] pubKeyHash;
    public byte[] messageData;
    public byte[] hopCountData;
    public byte[] rawData;
    public boolean shouldNotResendWithMoreHops;
    public boolean isPausable;

    public int timesToAttempt = 0;
    public int sendAttempts = 0;
    public int sequenceNumber = SequenceNumberGenerator.newSequenceNumber();

    public boolean responseReceived;
    public long commandTimeoutAmount = GTConfig.normalCommandTimeoutMilliseconds();

    private Handler uiHandler = TaldeRa.getUiThreadHandler();

    /*
     * Instance Methods
     */

    /**
     * Get whether or not the command should attempt another request
     *
     * @return Whether or not it should retry
     */
    public boolean shouldRetry() {
        // If timesToAttempt stays 0, the command never retries. With 3, retries are allowed while
        // sendAttempts is 0, 1 or 2.
        return sendAttempts < timesToAttempt;
    }

    /**
     * The sequence number is not changed here, so every retry goes out with the number set at
     * construction.
     */
    public void prepareForNextAttempt() {
        sendAttempts++;
        responseReceived = false;
    }

    /**
     * Initiate the timeout on the command
     */
    public void initiateWriteTimeoutCountdown() {
        // The countdown runs on the UI thread handler. Calling this twice without invalidating
        // posts two timeouts.
        uiHandler.postDelayed(timeoutTask, commandTimeoutAmount);
    }

    /**
     * Invalidate a timout on a command when it has received a response
     */
    public void invalidateTimeout() {
        uiHandler.removeCallbacks(timeoutTask);
    }

    /**
     * One final instance is kept so that removeCallbacks in invalidateTimeout matches the exact
     * runnable that was posted.
     */
    private final Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            onTimeoutOccurred();
        }
    };

    public void onTimeoutOccurred() {
        // If we have received a response, great!  Keep going
        if (responseReceived) {

            GTEventNotifier.getInstance().log("COMMAND TIMEOUT TRIGGERED BUT ALREADY RECEIVED RESPONSE???");
        } else {

            // No response yet
            GTEventNotifier.getInstance().log(String.format(Locale.US, "COMMAND TIMEOUT ON %d, %s", sequenceNumber, name));
            // Marking the command as answered makes any later run of the timeout take the first
            // branch and only log. prepareForNextAttempt clears the flag again before a retry.
            responseReceived = true;

            if (commandCode.equals(GTCommandCodeConstants.gtGetMessageCommandCode)) {

                // Remove the "get keep alive" wait
                GTCommandCenter.getInstance().setShouldBlockKeepAliveGet(false);

            } else if (this instanceof GTSendMessageCommand) {

                // Stop waiting for an ack for this message
                GTSendMessageCommand sendMessageCommand = (GTSendMessageCommand) this;
                MeshAckTracker.getInstance().removeCommandWaitingForAck(sendMessageCommand);

                // Record the sent message's resend ID and header in the ResendIdTracker
                ResendIdTracker.getInstance().addResendIdAndHeader(sendMessageCommand.getResendId(), sendMessageCommand.getEncryptionInfoHeader());

                // remove the sendpostkeyexchangemessage command as well if there is one
                MeshPostKeyExchangeResender.removePostKeyExchangeMeshMessageToResend(sendMessageCommand);
                
                // If allowed, try again with more max hops
                if (MeshHopResender.shouldResendMessageWithMoreMaxHops(this, GTDataTypes.GTCommandResponseCode.ERROR)) {

                    // This returns before the error listener and the queue nudge, so a timeout
                    // that leads to a hop resend is not reported as an error.
                    MeshHopResender.resendMessageWithMoreMaxHops(this);
                    // No use in informing anyone or nudging the command queue yet...
                    return;
                }
            }
        }

        if (errorListener != null) {
            // The base command reports a resend ID of -1. Subclasses that override getResendId
            // pass their own ID.
            errorListener.onError(GTError.timeoutError(getResendId()));
        }

        // Nudge the command queue to go again
        GTCommandCenter.getInstance().nudgeQueue();
    }

    /**
     * Make a data payload from the command
     *
     * @return A byte array payload containing the data for the command
     */
    public byte[] toData() {

        // Get the bytestream ready
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try {

            // Only the first decoded byte of the command code is sent, so any hex digits after the
            // first two are dropped.
            outputStream.write(Utils.hexStringToByteArray(this.commandCode)[0]);
            // The sequence number takes exactly one byte in the payload.
            outputStream.write(EndianUtils.integerToBigEndianBytes(sequenceNumber, 1));

            // The append order below sets the payload layout: raw data, header, key hash, message,
            // hop count. Null parts are left out, not zero-filled, so the later parts move
            // forward.
            if (rawData != null) {
                outputStream.write(rawData);
            }

            if (messageHeaderData != null) {
                outputStream.write(messageHeaderData);
            }

            if (pubKeyHash != null) {
                outputStream.write(pubKeyHash);
            }

            if (messageData != null) {
                outputStream.write(messageData);
            }

            if (hopCountData != null) {
                outputStream.write(hopCountData);
            }
        } catch (Exception e) {
            // A write failure is only logged, and the bytes written up to that point are still
            // returned.
            Log.w("GTCommand", e.toString());
        }

        return outputStream.toByteArray();
    }

    /**
     * Builds a readable description of the command's data
     *
     * @return A string log representation of the command
     */
    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        String sequenceNumberString = Utils.bytesToHexString(EndianUtils.integerToBigEndianBytes(sequenceNumber, 1));

        stringBuilder.append(String.format("Name: %s\n\nCommand Code: %s\n\nSequence Number: %s\n\n",
                name, commandCode, sequenceNumberString));

        if (rawData != null) {
            stringBuilder.append("Raw Data: ").append(Utils.bytesToHexString(rawData)).append("\n\n");
        }

        if (messageHeaderData != null) {
            stringBuilder.append("Message Header Data: ").append(Utils.bytesToHexString(messageHeaderData)).append("\n\n");
        }

        if (pubKeyHash != null) {

            stringBuilder.append("Public Key Hash: ").append(Utils.bytesToHexString(pubKeyHash)).append("\n\n");
        }

        if (messageData != null) {
            stringBuilder.append("Message Payload Data: ").append(Utils.bytesToHexString(messageData)).append("\n\n");
        }

        if (hopCountData != null) {
            stringBuilder.append("Hop Count Data: ").append(Utils.bytesToHexString(hopCountData)).append("\n\n");
        }

        if (packets != null) {

            StringBuilder packetStringBuilder = new StringBuilder();
            for (GTPacket packet : packets) {
                packetStringBuilder.append(packet.toString());
            }

            // The checksum is taken over a fresh toData() result, not over the packets, and is
            // shown as two big-endian bytes.
            String checksumString = Utils.bytesToHexString(EndianUtils.integerToBigEndianBytes(CRC16Utils.generateCRC16Checksum(toData()), CHECKSUM_BYTE_SIZE));

            stringBuilder.append(String.format("Checksum: %s\n\n", checksumString));
            stringBuilder.append(String.format("Packet Data: %s\n\n", packetStringBuilder.toString()));
        }

        return stringBuilder.toString();
    }

    /**
     * Get the resend ID for this command, if any.
     *
     * @return The ID used to resend the command
     */
    public int getResendId() {
        // Default implementation has no ID
        return -1;
    }

    /**
     * Defines a listener for the GTCommand to tell that it has completed the request which initiated the command
     */
    public interface GTCommandResponseListener {

        /**
         * A method to signify that we have completed the request which initiated the command
         *
         * @param response the response returned for the request
         */
        void onResponse(GTResponse response);
    }
}
