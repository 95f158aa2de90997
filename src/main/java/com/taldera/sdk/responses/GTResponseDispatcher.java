package com.taldera.sdk.responses;

import android.content.Context;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.MeshAckTracker;
import com.taldera.sdk.MeshHopRecorder;
import com.taldera.sdk.MeshHopResender;
import com.taldera.sdk.MeshPostKeyExchangeResender;
import com.taldera.sdk.TLVSection;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTError;
import com.taldera.sdk.commands.GTSendMessageCommand;
import com.taldera.sdk.encryption.PublicKeyManager;
import com.taldera.sdk.encryption.ResendIdTracker;
import com.taldera.sdk.types.FirmwareTlvTypes;
import com.taldera.sdk.types.GTCommandCodeConstants;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Dispatches responses from the taldeRa to the listeners of their commands
 */
public class GTResponseDispatcher {

    // region Internal Methods

    public static void processResponse (final GTResponse response, final GTCommand command) {

        if (command == null || command.responseReceived) {
            return;
        }

        // Check to see if we're a mesh device, which means we'll have to wait for an ack before telling
        // the user whether the message was successful
        if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE && isMeshPrivateMessage (command)) {
            GTEventNotifier.getInstance().log(String.format ("%s - RESPONSE %s", command.name, "POSITIVE"));
            GTEventNotifier.getInstance().debugLog (String.format ("RESPONSE INFO: %s", response.toString ()));
            GTEventNotifier.getInstance().log ("MESH MESSAGE TRANSMIT SUCCESS.");

            GTSendMessageCommand sendMessageCommand = (GTSendMessageCommand) command;

            // Set the timeout for waiting on the mesh ack
            command.commandTimeoutAmount = GTConfig.getMeshMessageTimeoutMilliseconds (sendMessageCommand.getHopCountMax(), command.packets.size());

            // Invalidate the current timeout so we can start a new one
            command.invalidateTimeout();

            // Start a new timeout - in case we never get a mesh ack TLV response
            command.initiateWriteTimeoutCountdown();

            // Add the command to the waiting for ack list
            MeshAckTracker.getInstance().addCommandWaitingForAck (sendMessageCommand, response);

            return;
        }

        // Invalidate the current timeout so it doesn't fire
        command.invalidateTimeout();

        // Inform the command that we have received a proper response
        command.responseReceived = true;

        // Callback blocks, run on ui thread
        if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.ERROR) {

            dispatchError (command, "TALDERA ERROR");

        } else if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE) {

            dispatchResponse (response, command, "POSITIVE");

        } else if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.NEGATIVE) {

            dispatchResponse (response, command, "NEGATIVE");

        }

    }

    public static void processMeshAckResponse (final GTResponse response, final GTCommand command) {

        if (command == null || command.responseReceived) {
            return;
        }

        // Invalidate the current timeout so it doesn't fire
        command.invalidateTimeout();

        // Inform the command that we have received a proper response
        command.responseReceived = true;

        dispatchResponse (response, command, "MESH ACK PROCESSED");
    }

    private static void dispatchResponse (final GTResponse response, final GTCommand command, String responseDescription) {
        response.setResendId (command.getResendId());

        if (command instanceof GTSendMessageCommand) {

            GTSendMessageCommand sendMessageCommand = (GTSendMessageCommand) command;
            long receiverGid = sendMessageCommand.getReceiverGID();

            // Record the mesh hop count to this receiver
            MeshHopRecorder.receivedHopResponse (sendMessageCommand.getReceiverGID(), response.getHopCount());

            // Check public key response to see if we should exchange keys
            if (handlePublicKeyExchange(response, receiverGid)) {

                if (sendMessageCommand.canResend()) {
                    // Refund message count, does not count against user
                    Utils.sendLocalBroadcast(TaldeRa.getContext(), "refund-message-count");

                    // Retry sending message
                    sendMessageCommand.incrementResendCount();
                    GTCommandCenter.getInstance().sendMessage(sendMessageCommand.getOutgoingData(), sendMessageCommand.getReceiverGID(),
                            sendMessageCommand.getResponseListener(), sendMessageCommand.getErrorListener(),
                            sendMessageCommand.getWillEncrypt());

                    // Don't notify user of anything
                    return;
                }

            } else if (isKeyExchangeCommand (command) && response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE) {
                GTEventNotifier.getInstance().debugLog("SUCCESSFULLY ASKED OTHER USER FOR THEIR PUBLIC KEY");

                // Set the command to timeout if it doesn't receive a public key response in time
                command.initiateWriteTimeoutCountdown();
                command.responseReceived = false;

                // Queue the message to be resent after the key exchange
                MeshPostKeyExchangeResender.addPostKeyExchangeMeshMessageToResend(sendMessageCommand);

                GTEventNotifier.getInstance().debugLog("WAITING FOR PUBLIC KEY RESPONSE");

                // Tell the UI a public key exchange occurred
                Utils.sendLocalBroadcast(TaldeRa.getContext(), "public-key-exchange-occurred");

                // Don't notify user of anything
                return;
            }

            // Indicate this resendId has been used
            if (response.getResponseCode() != GTDataTypes.GTCommandResponseCode.POSITIVE) {
                ResendIdTracker.getInstance().addResendIdAndHeader(sendMessageCommand.getResendId(), sendMessageCommand.getEncryptionInfoHeader());
            }

            // We should still try sending another message even if we failed before because
            // we might be able to reach them with a higher hop count
            if (MeshHopResender.shouldResendMessageWithMoreMaxHops (command, response.getResponseCode())) {

                MeshHopResender.resendMessageWithMoreMaxHops(command);
                return;
            }

        }

        GTEventNotifier.getInstance().log(String.format ("%s - RESPONSE %s", command.name, responseDescription));
        // For debugging
        GTEventNotifier.getInstance().debugLog (String.format ("RESPONSE INFO: %s", response.toString()));

        // Responses to GET MESSAGE are not run on the UI thread
        if (command.commandCode.equals(GTCommandCodeConstants.gtGetMessageCommandCode)) {
            if (command.responseListener != null) {
                command.responseListener.onResponse(response);
            }
        } else {
            TaldeRa.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (command.responseListener != null) {
                        command.responseListener.onResponse(response);
                    }

                }
            });
        }
    }

    private static void dispatchError (final GTCommand command, String responseDescription) {
        GTEventNotifier.getInstance().log(String.format ("%s - RESPONSE %s", command.name, responseDescription));

        TaldeRa.runOnUiThread (new Runnable() {
            @Override
            public void run() {

                if (command.errorListener != null) {
                    command.errorListener.onError (GTError.taldeRaFailedToProcessCommand());
                }

            }
        });

    }

    /**
     * Handle NEGATIVE responses that carry a new public key for the receiver.
     *
     * @param response the response we received
     * @param gid the receiver gid
     *
     * @return whether a public key exchange occurred
     */
    private static boolean handlePublicKeyExchange (GTResponse response, long gid) {

        if (response.getResponseCode () == GTDataTypes.GTCommandResponseCode.NEGATIVE) {

            Context context = TaldeRa.getContext();
            TLVSection tlvSectionPublicKey = null;
            TLVSection tlvSectionKeyState = null;

            // Populate relevant data, such as public key data (type 2) and key state (type 7)
            ArrayList<TLVSection> tlvSections = TLVSection.tlvSectionsFromData(response.getMessageData());
            for (TLVSection tlvSection : tlvSections) {

                if (tlvSection.getType() == FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_PUBLIC_KEY) {
                    tlvSectionPublicKey = tlvSection;
                } else if (tlvSection.getType() == 7) {
                    tlvSectionKeyState = tlvSection;
                }
            }

            // Handle setting the public key
            if (tlvSectionPublicKey != null) {
                GTEventNotifier.getInstance().log (String.format (Locale.US, "GID: %d Has a new public key: %s", gid, Utils.bytesToHexString(tlvSectionPublicKey.getValue())));
                PublicKeyManager.getInstance().addPublicKey (context, gid, tlvSectionPublicKey.getValue());

                // We should also see if the public key worked

                if (tlvSectionKeyState != null) {
                    boolean accepted = EndianUtils.bytesToInteger(tlvSectionKeyState.getValue()) == 1;

                    // Accepted if a 1, rejected otherwise
                    PublicKeyManager.getInstance().setPublicKeyState (context, gid, accepted);
                    GTEventNotifier.getInstance().log (String.format (Locale.US, "Public Key Exchange Worked: %s GID: %d ", Boolean.toString (accepted), gid));
                }

                return true;
            }


        }

        return false;
    }

    private static boolean isKeyExchangeCommand (GTCommand command) {

        if (command instanceof GTSendMessageCommand) {
            return ((GTSendMessageCommand) command).isKeyExchangeRequest();
        }

        return false;
    }

    private static boolean isMeshPrivateMessage (GTCommand command) {
        return command instanceof GTSendMessageCommand
          && GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.MESH
          && ((GTSendMessageCommand) command).hasPrivateReceiverGid();
    }

    // endregion
}
