/*
 * Turns message bytes received from a taldeRa into typed message objects, and handles the response
 * to a get-message command. parseAndHandleGetMessageResponse checks the response code and splits
 * the data into TLV sections. A mesh ack goes to MeshAckTracker; otherwise the payload is
 * decrypted. When a one-to-one message from the device can't be decrypted, a public key request
 * goes to the sender and the response is queued with GTDecryptionErrorManager. Decrypted messages
 * that pass the validity and duplicate-packet checks go to the listener. parseIncomingMessageData
 * uses getMessageTypeFromTlvSections to choose which message class to build.
 */
package com.taldera.sdk.responses;

import android.content.Context;
import android.util.Log;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.MeshAckTracker;
import com.taldera.sdk.TLVSection;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTError;
import com.taldera.sdk.encryption.DecryptedPayloadData;
import com.taldera.sdk.encryption.EncryptionDataHandler;
import com.taldera.sdk.encryption.EncryptionInfoHeader;
import com.taldera.sdk.encryption.GTDecryptionErrorItem;
import com.taldera.sdk.encryption.GTDecryptionErrorManager;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.interfaces.GTMessageDataListener;
import com.taldera.sdk.messages.GTBaseMessageData;
import com.taldera.sdk.messages.GTGroupCreationMessageData;
import com.taldera.sdk.messages.GTLocationOnlyMessageData;
import com.taldera.sdk.messages.GTLocationRequestOnlyMessageData;
import com.taldera.sdk.messages.GTLogOnTextOnlyMessageData;
import com.taldera.sdk.messages.GTMeshPublicKeyRequestMessageData;
import com.taldera.sdk.messages.GTMeshPublicKeyResponseMessageData;
import com.taldera.sdk.messages.GTMessageData;
import com.taldera.sdk.messages.GTPingTextOnlyMessageData;
import com.taldera.sdk.messages.GTPublicKeyFirmwareResponseMessageData;
import com.taldera.sdk.messages.GTPublicKeyRequestMessageData;
import com.taldera.sdk.messages.GTPublicKeyUserResponseMessageData;
import com.taldera.sdk.messages.GTTextAndLocationMessageData;
import com.taldera.sdk.messages.GTTextAndLocationRequestMessageData;
import com.taldera.sdk.messages.GTTextOnlyMessageData;
import com.taldera.sdk.types.FirmwareTlvTypes;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.types.TLVTypes;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.util.ArrayList;

/**
 * Deserialize data sent back to the SDK from the taldeRa
 * into TLV sections.
 */
public class GTDataDeserializer {

    // region Internal Methods

    /**
     * Creates message objects from data sent from a taldeRa.
     *
     * @param messageData data we received to parse
     * @param messageDataFromCloud message data handed on to the parsed message
     *
     * @return the parsed message
     */
    public static GTBaseMessageData parseIncomingMessageData (byte[] messageData, GTMessageData messageDataFromCloud) throws GTDataMissingException {

        // The same TLV list feeds both the type lookup and the chosen constructor, so each message
        // class parses its own fields from every section.
        ArrayList<TLVSection> messageItems = TLVSection.tlvSectionsFromData(messageData);

        String messageType = getMessageTypeFromTlvSections (messageItems);

        // A message with no usable type section yields null rather than an exception, so callers
        // must handle null.
        if (messageType == null) {
            return null;
        }

        // Types are matched by string equality against the GTDataTypes constants; a type not
        // listed here falls through to the null return at the end.
        if (messageType.equals (GTDataTypes.kMessageTypeTextOnly)) {
            return new GTTextOnlyMessageData (messageItems, messageDataFromCloud);
        } else if (messageType.equals (GTDataTypes.kMessageTypeTextAndLocation)) {
            return new GTTextAndLocationMessageData (messageItems, messageDataFromCloud);
        } else if (messageType.equals (GTDataTypes.kMessageTypeLocationOnly)) {
            return new GTLocationOnlyMessageData (messageItems, messageDataFromCloud);
        } else if (messageType.equals (GTDataTypes.kMessageTypeLocationRequestOnly)) {
            return new GTLocationRequestOnlyMessageData (messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypeLocationRequestAndText)) {
            return new GTTextAndLocationRequestMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypeSetGroupGID)) {
            return new GTGroupCreationMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypeLogOnTextOnly)) {
            return new GTLogOnTextOnlyMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypePingTextOnly)) {
            return new GTPingTextOnlyMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypeFirmwarePublicKeyResponse)) {
            return new GTPublicKeyFirmwareResponseMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypeUserPublicKeyResponse)) {
            return new GTPublicKeyUserResponseMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypePublicKeyRequest)) {
            return new GTPublicKeyRequestMessageData(messageItems, messageDataFromCloud);
        } else if (messageType.equals (GTDataTypes.kMessageTypeMeshPublicKeyRequest)) {
            return new GTMeshPublicKeyRequestMessageData (messageItems, messageDataFromCloud);
        } else if (messageType.equals(GTDataTypes.kMessageTypeMeshPublicKeyResponse)) {
            return new GTMeshPublicKeyResponseMessageData(messageItems, messageDataFromCloud);
        }

        return null;
    }

    /**
     * Returns the value of the first section whose type is the message type, decoded with the
     * platform default charset. If decoding throws, the exception is only logged and the loop goes
     * on, so a later section of the same type can still supply the value. Returns null when there
     * is no such section.
     */
    public static String getMessageTypeFromTlvSections (ArrayList<TLVSection> messageItems) {

        for (TLVSection tlvSection : messageItems) {

            // Type 1 holds the message type
            if (tlvSection.getType() == TLVTypes.TLV_TYPE_MESSAGE_TYPE) {

                try {
                    return new String (tlvSection.getValue());
                } catch (Exception ex) {
                    Log.w ("GTDataSerializer", ex);
                }
            }

        }

        return null;
    }

    /**
     * Returns true only when the response carries a mesh ack; every other path returns false,
     * including a message that was delivered to the listener.
     */
    public static boolean parseAndHandleGetMessageResponse (Context context, GTResponse response, final GTMessageDataListener messageDataListener, final GTCommandCenter.GTDeleteLastMessageListener gtDeleteLastMessageListener, boolean isCloudRequest) {

        // A null or non-positive response clears the keep-alive GET block in GTCommandCenter
        // before returning.
        if (response == null || response.getResponseCode() != GTDataTypes.GTCommandResponseCode.POSITIVE) {

            GTCommandCenter.getInstance().setShouldBlockKeepAliveGet (false);

            return false;
        }

        // The delete-last-message callback is posted before the data is checked, so it runs even
        // when the data turns out to be too short or fails to decrypt.
        TaldeRa.runOnUiThread (new Runnable() {
            @Override
            public void run() {

                if (gtDeleteLastMessageListener != null) {
                    gtDeleteLastMessageListener.onShouldDeleteLastMessage();
                }

            }
        });

        byte[] messageData = response.getMessageData();

        // Null data, or data shorter than one minimal TLV as set by GTConfig, is dropped without
        // further handling.
        if (messageData == null || messageData.length < GTConfig.minTlvSize()) {
            return false;
        }

        String dataToLog = Utils.bytesToHexString(messageData);

        // For debugging
        GTEventNotifier.getInstance().debugLog("GET RESPONSE DATA: " + dataToLog);

        TLVSection meshAckSection = null;
        TLVSection encryptionSection = null;
        TLVSection gidSection = null;
        boolean isToGid = false;
        // Stays 0 when no header section is present, and isToGid then stays false.
        long receiverGid = 0;

        // Type 6: GID, type 5: encrypted message data, type 33: mesh ack
        ArrayList<TLVSection> tlvSections = TLVSection.tlvSectionsFromData(messageData);
        // If a type appears more than once, the last section of that type wins.
        for (TLVSection tlvSection : tlvSections) {

            if (tlvSection.getType() == FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_MSG_HEADER) {
                gidSection = tlvSection;
            } else if (tlvSection.getType() == FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_MSG_PAYLOAD) {
                encryptionSection = tlvSection;
            } else if (tlvSection.getType() == FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_MESH_ACK) {
                meshAckSection = tlvSection;
            }
        }

        // A mesh ack takes precedence: any payload or header in the same response is ignored and
        // nothing reaches the message listener.
        if (meshAckSection != null) {
            MeshAckTracker.getInstance().receivedMeshAck(meshAckSection);
            return true;
        }

        if (gidSection != null) {
            GTGid gtGid = GTGid.fromData(gidSection.getValue());
            receiverGid = gtGid.baseNumber;
            isToGid = gtGid.type == GTDataTypes.GTGIDType.GROUP_GID;
        }

        // The header is parsed on its own so that its sender GID is still available for a key
        // request when decryption fails.
        EncryptionInfoHeader header = EncryptionDataHandler.parseEncryptionInfoHeader(encryptionSection);
        DecryptedPayloadData payloadData = EncryptionDataHandler.parseAndDecryptMessagePayload(context, header, encryptionSection, isToGid, receiverGid);

        // A null result means the payload could not be decrypted.
        if (payloadData == null) {

            // Only failures from a device request (not the cloud) on a one-to-one receiver GID are
            // retried; group and cloud failures are simply dropped.
            if (!isCloudRequest && (GIDManager.gidTypeForGID(receiverGid) == GTDataTypes.GTGIDType.ONE_TO_ONE_GID)) {

                // Without a header the sender is unknown, so no key request is sent, but the
                // failed response is still queued below.
                if (header != null) {

                    // V1 devices send a plain public key request; any other device type sends the
                    // mesh request, which carries our own public key.
                    if (GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.V1) {
                        sendPublicKeyRequest(header.senderGID);
                    } else {
                        sendMeshPublicKeyRequest(header.senderGID);
                    }

                }

                // Keeps the original response and both listeners with the decryption error
                // manager.
                GTDecryptionErrorItem gtDecryptionErrorItem = new GTDecryptionErrorItem(response, messageDataListener, gtDeleteLastMessageListener);
                GTDecryptionErrorManager.getInstance().addDecryptionErrorItem(gtDecryptionErrorItem);
            }

            return false;
        }

        GTMessageData gtMessageData = new GTMessageData(payloadData.plaintextPayloadData, receiverGid, payloadData.encryptionInfoHeader, response);
        // With no encryption header the packet id is null and is passed as is to the duplicate
        // check.
        String packetId = payloadData.encryptionInfoHeader != null ? payloadData.encryptionInfoHeader.getPacketId() : null;

        boolean isValidMessage = gtMessageData.isValid();
        boolean isDuplicatePacket = PacketVerifier.isDuplicatePacketId(packetId);

        // The id is recorded only for accepted messages. For example, an invalid copy with packet
        // id X is rejected without recording X, so a later valid copy with id X is still
        // delivered.
        if (isValidMessage && !isDuplicatePacket) {
            PacketVerifier.addVerifiedPacketId(packetId);

            // The listener is called on the current thread, unlike the delete callback above,
            // which is posted to the UI thread.
            if (messageDataListener != null) {
                messageDataListener.onIncomingMessageData(gtMessageData);
            }

        } else {
            GTEventNotifier.getInstance().log(String.format("Rejected Message - isValid: %b isDuplicate: %b", isValidMessage, isDuplicatePacket));
        }

        // No additional commands need to be sent, so return false
        return false;
    }

    /**
     * Internal method, send a public key request to receiverGID so they will respond with their
     * public key so that we can send an encrypted message
     *
     * @param receiverGID the GID to ask for its public key
     */
    private static void sendPublicKeyRequest(long receiverGID) {
        // The outcome is only logged; nothing is reported back to parseAndHandleGetMessageResponse
        // or its listeners.
        GTErrorListener errorListener = new GTErrorListener() {
            @Override
            public void onError(GTError error) {
                GTEventNotifier.getInstance().log("ERROR: " + error.toString());
            }
        };

        GTCommand.GTCommandResponseListener responseListener = new GTCommand.GTCommandResponseListener() {
            @Override
            public void onResponse(GTResponse response) {

                // Stays "NONE" for a null response or null code; the switch has no default, so any
                // other enum value also leaves "NONE".
                String responseCode = "NONE";
                if (response != null && response.getResponseCode() != null) {

                    switch (response.getResponseCode()) {
                        case POSITIVE:
                            responseCode = "POSITIVE";
                            break;
                        case NEGATIVE:
                            responseCode = "NEGATIVE";
                            break;
                        case ERROR:
                            responseCode = "ERROR";
                            break;
                    }
                }

                GTEventNotifier.getInstance().log(String.format("SendPublicKeyRequest received response: %s", responseCode));
            }
        };

        try {
            // The request message is built with no arguments, so unlike the mesh variant it
            // carries no key of our own.
            byte[] dataToSend = new GTPublicKeyRequestMessageData().serializeToBytes();
            // The final false is the will-encrypt flag, matching how GTResponseDispatcher passes
            // getWillEncrypt in this position, so the request is sent unencrypted.
            GTCommandCenter.getInstance().sendMessage(dataToSend, receiverGID, responseListener, errorListener, false);
        } catch (GTDataMissingException ex) {
            GTEventNotifier.getInstance().log("ERROR: " + ex.toString());
        }
    }

    /**
     * Internal method, send a mesh public key request containing our public key to receiverGID
     * so they will respond with their public key
     *
     * @param receiverGID the GID to ask for its public key
     */
    private static void sendMeshPublicKeyRequest(long receiverGID) {
        // Same listener handling as sendPublicKeyRequest; the difference is that this request
        // embeds our personal public key, so the receiver can reply with theirs.
        GTErrorListener errorListener = new GTErrorListener() {
            @Override
            public void onError(GTError error) {
                GTEventNotifier.getInstance().log("ERROR: " + error.toString());
            }
        };

        GTCommand.GTCommandResponseListener responseListener = new GTCommand.GTCommandResponseListener() {
            @Override
            public void onResponse(GTResponse response) {

                String responseCode = "NONE";
                if (response != null && response.getResponseCode() != null) {

                    switch (response.getResponseCode()) {
                        case POSITIVE:
                            responseCode = "POSITIVE";
                            break;
                        case NEGATIVE:
                            responseCode = "NEGATIVE";
                            break;
                        case ERROR:
                            responseCode = "ERROR";
                            break;
                    }
                }

                GTEventNotifier.getInstance().log(String.format("SendMeshPublicKeyRequest received response: %s", responseCode));
            }
        };

        try {
            // The key bytes come from SecurityManager using the SDK's stored context rather than
            // the context passed to parseAndHandleGetMessageResponse.
            byte[] publicKeyData = com.taldera.sdk.encryption.SecurityManager.dataForPersonalPublicKey (TaldeRa.getContext());

            byte[] dataToSend = new GTMeshPublicKeyRequestMessageData (publicKeyData).serializeToBytes();
            // Sent unencrypted, the same as the V1 request.
            GTCommandCenter.getInstance().sendMessage(dataToSend, receiverGID, responseListener, errorListener, false);
        } catch (GTDataMissingException ex) {
            GTEventNotifier.getInstance().log("ERROR: " + ex.toString());
        }
    }

    // endregion
}
