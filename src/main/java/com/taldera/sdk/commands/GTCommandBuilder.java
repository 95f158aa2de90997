/*
 * Builds the GTCommand objects that are queued and written to the taldeRa. Every factory here
 * creates a command, fills in any payload (rawData or messageData), sets the command code with its
 * matching positive and negative response codes, sets log and name text, generates packets and
 * sets a queue priority. GTCommandQueue orders commands by that priority. It inserts each command
 * ahead of the first queued command with a lower value, so priority 3 goes before 2, 1 and 0, and
 * equal priorities keep their arrival order. The send-message builder is the involved path. It
 * decides encryption and the public-key-hash TLV from the GID type, the connected device type and
 * the stored keys, and it may replace the message with a key request or return null. On mesh
 * devices it also limits hop counts.
 */
package com.taldera.sdk.commands;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.TLVSection;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.encryption.EncryptionDataHandler;
import com.taldera.sdk.encryption.EncryptionInfo;
import com.taldera.sdk.encryption.GroupSecretManager;
import com.taldera.sdk.encryption.PublicKeyEntry;
import com.taldera.sdk.encryption.PublicKeyManager;
import com.taldera.sdk.encryption.SecurityManager;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.interfaces.GTMessageDataListener;
import com.taldera.sdk.messages.GTLocationMessageData;
import com.taldera.sdk.messages.GTMeshPublicKeyRequestMessageData;
import com.taldera.sdk.messages.GTTextAndLocationMessageData;
import com.taldera.sdk.messages.GTTextOnlyMessageData;
import com.taldera.sdk.packets.GTPacketBuilder;
import com.taldera.sdk.responses.GTDataDeserializer;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.types.FirmwareTlvTypes;
import com.taldera.sdk.types.GTCommandCodeConstants;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.PublicKeyHasher;
import com.taldera.sdk.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles building commands to send to taldeRa.  When setting up a {@link GTCommand} the following variables
 * must be set: commandCode, positiveResponse, negativeResponse, log, and name.
 */
class GTCommandBuilder {

    /**
     * Builds a SET_GID command out of a {@link GTGid}
     */
    public static GTCommand buildSetGidCommand(GTGid gid, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener) {
        // The GID is serialized with one extra zero byte passed to asDataWithType, unlike the
        // delete and echo builders, which use the no-argument form. Priority 3 puts this ahead of
        // every message send and GET MESSAGE already waiting in the queue.
        GTCommand command = new GTCommand();
        command.rawData = gid.asDataWithType(new byte[]{0});
        command.commandCode = GTCommandCodeConstants.gtSetGIDCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtSetGIDResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtSetGIDFailureCode;
        command.log = String.format(Locale.US, "SENDING SET GID: %d", gid.baseNumber);
        command.name = "SET GID";
        // Packets are generated after rawData is assigned, so the GID bytes are in place when the
        // command is split into packets.
        command.packets = GTPacketBuilder.generatePackets(command);
        command.responseListener = responseListener;
        command.errorListener = errorListener;
        command.queuePriority = 3;
        return command;
    }

    /**
     * Carries no payload and no listeners; success or failure is seen only through the response
     * codes set here.
     */
    public static GTCommand buildResetCommand() {
        GTCommand command = new GTCommand();
        command.commandCode = GTCommandCodeConstants.gtResetTalderaCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtResetTalderaResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtResetTalderaFailureCode;
        command.log = "RESETTING TALDERA";
        command.name = "RESETTING TALDERA";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 3;
        return command;
    }

    public static GTCommand buildSetPublicKeyCommand() {
        // The device's own public key is wrapped in a single TLV, with its length passed
        // explicitly from the array.
        byte[] publicKeyData = SecurityManager.dataForPersonalPublicKey(TaldeRa.getContext());

        GTCommand command = new GTCommand();
        command.commandCode = GTCommandCodeConstants.gtSetPublicKeyCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtSetPublicKeyResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtSetPublicKeyFailureCode;
        command.log = "SETTING PUBLIC KEY";
        command.name = "SET PUBLIC KEY";

        command.messageData = TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_PUBLIC_KEY, publicKeyData.length, publicKeyData);

        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 3;
        return command;
    }

    /**
     * Priority 2 places this behind setup commands at 3 but ahead of queued message sends at 0 and
     * resends at 1.
     */
    public static GTCommand buildDeleteLastMessageCommand() {
        GTCommand command = new GTCommand();
        command.commandCode = GTCommandCodeConstants.gtDeleteLastMessageCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtDeleteLastMessageResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtDeleteLastMessageFailureCode;
        command.log = "DELETE LAST MESSAGE";
        command.name = "DELETE LAST MESSAGE";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 2;
        return command;
    }

    /**
     * Sends the phone's current time as text and as seconds, plus an emergency message TLV holding
     * longName and, when known, the user's last location. Priority 0 queues it with ordinary
     * message sends.
     */
    public static GTCommand buildStoreDateTimeCommand(String longName, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener) {
        Date date = new Date();
        // SimpleDateFormat uses the device's default time zone, while the seconds value below is
        // zone-independent. The text and numeric TLVs can therefore differ by the zone offset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        String dateText = sdf.format(date);

        // Milliseconds since the epoch are divided down to whole seconds and narrowed to int. For
        // example, 1,234,567,890,123 ms becomes 1,234,567,890.
        int time = (int) (date.getTime() / 1000);

        //Set up default values to be used for the text/location message TLV
        double lastLocationLatitude = 0.0d;
        double lastLocationLongitude = 0.0d;
        String locationName = "Last Emergency Location";
        long lastLocationTime = 0;
        boolean lastLocationFound = false;

        //Get last location from user
        User user = UserDataStore.getInstance().getCurrentUser();
        if (user != null) {
            //If we have a user, get their last location and name
            Location userLastLocation = user.getLastLocation();
            // The name is added even when the user has no stored location, though it is used only
            // when a location is found.
            locationName = user.getName() + "'s Last Emergency Location";

            if (userLastLocation != null) {
                lastLocationLatitude = userLastLocation.getLatitude();
                lastLocationLongitude = userLastLocation.getLongitude();
                lastLocationTime = userLastLocation.getTime();

                //Check to see if we have valid lat/long values
                if (lastLocationLatitude != 0.0 && lastLocationLongitude != 0.0) {
                    lastLocationFound = true;
                }
            }
        }

        //Prepare the Text or Text/Location message for the taldeRa
        byte[] textLocationData = null;
        try {
            if (lastLocationFound) {
                //Insert the location data and text into a message data section
                GTLocationMessageData locationMessageData = new GTLocationMessageData(3, lastLocationLatitude, lastLocationLongitude, (int) (lastLocationTime / 1000), locationName);
                textLocationData = new GTTextAndLocationMessageData(longName, locationMessageData).serializeToBytes();
            } else {
                //Insert text only into a message data section
                textLocationData = new GTTextOnlyMessageData(longName).serializeToBytes();
            }
        } catch (Exception e) {
            // If serialization throws, textLocationData stays null and the emergency-message TLV
            // is left out below. The command is still built with just the two timestamp TLVs.
            Log.w("GTCommandBuilder", e);
        }

        //Set up the final TLV that contains the previous sections
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // getBytes uses the platform default charset; the pattern above produces only digits,
            // dashes and a space.
            bos.write(TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_TIMESTAMP_STRING, dateText.getBytes()));
            bos.write(TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_TIMESTAMP_DATA, EndianUtils.integerToBigEndianBytes(time)));
            if (textLocationData != null) {
                bos.write(TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_EMERGENCY_MESSAGE, textLocationData));
            }
        } catch (Exception e) {
            // A failure partway through keeps whatever TLVs were already written, because
            // toByteArray below returns the bytes written so far.
            Log.w("GTCommandBuilder", e);
        }

        //Set up the command
        GTCommand command = new GTCommand();
        command.messageData = bos.toByteArray();
        command.commandCode = GTCommandCodeConstants.gtStoreDateTimeCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtStoreDateTimeResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtStoreDateTimeFailureCode;
        command.log = "STORE DATE TIME";
        command.name = "STORE DATE TIME";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.responseListener = responseListener;
        command.errorListener = errorListener;
        command.queuePriority = 0;
        return command;
    }

    public static GTCommand buildSendMessageCommand(byte[] messageData, GTGid gid, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener, boolean shouldEncrypt) {
        // Defaults are a hop limit of 1, rerouting allowed, and a resend ID of -1. Because -1 is
        // not above 0, commands built here keep queue priority 0.
        return buildSendMessageCommand(messageData, gid, responseListener, errorListener, shouldEncrypt, 1, false, -1);
    }

    public static GTCommand buildSendMessageCommand(byte[] messageData, GTGid gid, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener, boolean shouldEncrypt, int maxHopCount, boolean noReroute, int resendID) {
        GTSendMessageCommand command = new GTSendMessageCommand(messageData, gid, responseListener, errorListener, shouldEncrypt);

        boolean shouldUseSecurityKey = false;
        PublicKeyEntry receiverPublicKeyEntry = null;
        byte[] groupSecret = null;

        // The logEncryptionInfo lines in this method only report the decisions made; none of them
        // change the command.
        GTEventNotifier.getInstance().logEncryptionInfo("BUILDING SEND MESSAGE COMMAND");

        // The header TLV wraps the receiver GID serialized with the same extra zero byte used by
        // buildSetGidCommand.
        command.messageHeaderData = TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_MSG_HEADER, gid.asDataWithType(new byte[]{0}));

        // shouldUseSecurityKey starts false and is set true only in the one-to-one and group
        // branches. It decides whether the caller's shouldEncrypt can take effect further down.
        if (gid.type == GTDataTypes.GTGIDType.SHOUT_GID || gid.type == GTDataTypes.GTGIDType.EMERGENCY_GID) {
            //Shout and emergency messages are sent unencrypted
            shouldUseSecurityKey = false;
        } else if (gid.type == GTDataTypes.GTGIDType.ONE_TO_ONE_GID) {
            byte[] hashBytes;
            if (shouldEncrypt) {
                // The receiver's key entry is looked up only when encryption is requested. Without
                // it, receiverPublicKeyEntry stays null and the logs report NULL.
                receiverPublicKeyEntry = PublicKeyManager.getInstance().getPublicKeyEntry(gid.baseNumber);

                hashBytes = PublicKeyHasher.hashPublicKey(gid.baseNumber, receiverPublicKeyEntry);

                shouldUseSecurityKey = true;

                // V1 devices encrypt whenever the receiver's key is known, even if the receiver
                // lacks ours; in that case an empty hash is sent instead of the key hash. Other
                // device types always send the skip hash and encrypt only when both sides hold
                // each other's keys.
                if (GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.V1) {
                    if (receiverPublicKeyEntry != null) {
                        if (!receiverPublicKeyEntry.userHasMyPublicKey) {
                            //We need to add the plaintext hash in because the recipient can not decrypt our public key
                            hashBytes = PublicKeyHasher.emptyHash();
                        }
                    } else {
                        //Without the receiver's public key, a fixed payload is sent unencrypted
                        shouldUseSecurityKey = false;
                        // The reassigned messageData is what reaches createPlaintextMessagePayload
                        // below, so the caller's bytes are dropped from this command.
                        messageData = new byte[]{00, 01, 00};
                    }
                } else {
                    // For non-V1 devices the hash computed above is always replaced by the skip
                    // hash, whichever key state follows.
                    hashBytes = PublicKeyHasher.skipHash();

                    //If we don't have the receiver's public key or they don't have ours, send an unencrypted public key request instead
                    if (receiverPublicKeyEntry == null || !receiverPublicKeyEntry.userHasMyPublicKey) {
                        shouldUseSecurityKey = false;

                        byte[] publicKeyData = SecurityManager.dataForPersonalPublicKey(TaldeRa.getContext());

                        try {
                            // The key request carries our own public key and replaces the caller's
                            // message. The caller's message is not kept anywhere by this method.
                            messageData = new GTMeshPublicKeyRequestMessageData(publicKeyData).serializeToBytes();
                            // This flag drives the rename below and
                            // GTCommandQueue.removeKeyExchangeRequestsFor. If serialization
                            // throws, no command is built and null is returned.
                            command.setIsKeyExchangeRequest(true);
                        } catch (GTDataMissingException e) {
                            Log.w("GTCommandBuilder", e);
                            return null;
                        }
                    }
                }
            } else {
                hashBytes = PublicKeyHasher.skipHash();
            }
            // pubKeyHash is set only for one-to-one GIDs; shout, emergency and group commands
            // leave it as the command's default.
            byte[] pubKeyHashTLV = TLVSection.createDataFromTLV(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_PUBLIC_KEY_HASH, hashBytes);
            command.pubKeyHash = pubKeyHashTLV;

            String keyHashToLog = String.format("Key Hash: %s UserHasMyPublicKey: %s", Utils.bytesToHexString(hashBytes), (receiverPublicKeyEntry == null ? "NULL" : Boolean.toString(receiverPublicKeyEntry.userHasMyPublicKey)));
            GTEventNotifier.getInstance().logEncryptionInfo(keyHashToLog);

        } else if (gid.type == GTDataTypes.GTGIDType.GROUP_GID) {
            long receiverGid = gid.baseNumber;
            //Get the group secret to encrypt the message data with.
            groupSecret = GroupSecretManager.getInstance().getSecretForGroup(receiverGid);
            // A missing secret matters only for groups this user has stored. An unknown group with
            // no secret drops through both conditions and is sent as plaintext.
            if (groupSecret == null && UserDataStore.getInstance().hasGroupGID(receiverGid)) {
                GTEventNotifier.getInstance().log("ERROR: Could not find Group Secret.");
                if (shouldEncrypt && errorListener != null) {
                    errorListener.onError(GTError.groupSecretNotFound());
                    // In this branch, null is returned only when encryption was asked for, the group is known with
                    // no secret, and there is an error listener to hear about it. Otherwise the
                    // message goes on as plaintext, since shouldUseSecurityKey stays false. The
                    // two-argument GTCommandQueue.enqueue ignores a null command.
                    return null;
                }
            } else if (groupSecret != null && !UserDataStore.getInstance().hasMulticastGroupGID(receiverGid)) {
                //Non-multicast group messages are encrypted with the group secret
                shouldUseSecurityKey = true;
            }
        }

        // The personal public key is fetched again here purely for the log line; it is not used to
        // build the command.
        byte[] myPublicKeyForLogging = SecurityManager.dataForPersonalPublicKey(TaldeRa.getContext());
        GTEventNotifier.getInstance().logEncryptionInfo("MY PUBLIC KEY: " + Utils.bytesToHexString(myPublicKeyForLogging));

        GTEventNotifier.getInstance().logEncryptionInfo("RECEIVER PUBLIC KEY " + (receiverPublicKeyEntry == null ? "NULL" : Utils.bytesToHexString(receiverPublicKeyEntry.publicKey)));

        // This makes encryption need both the caller's request and a usable key. For example, a
        // group with a secret but shouldEncrypt false stays plaintext, and a shout with
        // shouldEncrypt true is forced to plaintext.
        if (shouldUseSecurityKey == false) {
            shouldEncrypt = shouldUseSecurityKey;
        }

        GTEventNotifier.getInstance().logEncryptionInfo(String.format("IS ENCRYPTED: %s", shouldEncrypt));

        EncryptionInfo encryptionInfo = null;

        if (shouldEncrypt) {
            if (gid.type == GTDataTypes.GTGIDType.GROUP_GID) {
                //If we are sending a group message
                encryptionInfo = EncryptionDataHandler.createGroupEncryptedMessagePayload(gid.baseNumber, groupSecret, messageData, resendID);
            } else if (gid.type == GTDataTypes.GTGIDType.ONE_TO_ONE_GID) {
                // receiverPublicKeyEntry is non-null here. A one-to-one send reaches this point
                // only when shouldUseSecurityKey survived, and every path that finds a null entry
                // sets it back to false.
                encryptionInfo = EncryptionDataHandler.createOneToOneEncryptedMessagePayload(TaldeRa.getContext(), receiverPublicKeyEntry.publicKey, messageData, gid.baseNumber, resendID);
                if (encryptionInfo == null) {
                    // No shared secret, so no command is built and null is returned.
                    return null;
                }
            } else {
                //Any other GID type is sent as plaintext
                encryptionInfo = EncryptionDataHandler.createPlaintextMessagePayload(messageData, gid.baseNumber, resendID);
            }
        } else {
            //Unencrypted messages
            encryptionInfo = EncryptionDataHandler.createPlaintextMessagePayload(messageData, gid.baseNumber, resendID);
        }

        // Hop limits are applied only on mesh devices. For other device types setHopCountMax is
        // never called, and maxHopCount is ignored.
        if (GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.MESH) {
            //Default hop count, kept for GID 9999999999 and for group GIDs
            int hopCount = 3;
            // For example, the five-argument overload passes maxHopCount 1. A one-to-one GID
            // therefore gets 1 hop, a group GID keeps 3, and a shout gets 1 with or without a
            // super token.
            if (gid.baseNumber == GIDManager.SHOUT_GID) {
                //Only users with a super token may use the requested hop count here, everyone else is limited to 1 hop
                if (TaldeRa.hasSuperToken() == false) {
                    hopCount = 1;
                } else {
                    hopCount = maxHopCount;
                }
            } else if (gid.baseNumber != GIDManager.EMERGENCY_GID
                    && GIDManager.gidTypeForGID(gid.baseNumber) != GTDataTypes.GTGIDType.GROUP_GID) {
                hopCount = maxHopCount;
            }

            command.setHopCountMax(hopCount);
        }

        // Stored as given; this builder does not read it again after setting it.
        command.shouldNotResendWithMoreHops = noReroute;

        // Packet ID hash, resend ID and encryption header all come from the same EncryptionInfo.
        // This keeps them consistent with the payload assigned on the next lines.
        command.setPacketIdHash(encryptionInfo.calculatePacketIdHash());
        command.setResendId(encryptionInfo.getResendId());
        command.setEncryptionInfoHeader(encryptionInfo.getEncryptionInfoHeader());
        command.messageData = encryptionInfo.getPayload();

        command.commandCode = GTCommandCodeConstants.gtSendMessageCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtSendMessageResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtSendMessageFailureCode;
        command.log = String.format("SENDING MESSAGE TO: %s \n", gid);
        command.name = String.format("SEND MESSAGE (RECEIVER:%s)", gid);
        // Packets are generated only after the header, key hash, hop limit, encryption header and
        // final payload are all assigned on the command.
        command.packets = GTPacketBuilder.generatePackets(command);
        command.commandTimeoutAmount = GTConfig.sendMessageTimeout();
        command.responseListener = responseListener;
        command.errorListener = errorListener;
        // Pausable commands survive GTCommandQueue.requeuePausableCommands; non-pausable ones are
        // dropped from the queue there.
        command.isPausable = true;
        command.queuePriority = 0;

        // A positive resend ID lifts the command to priority 1, so resends go ahead of fresh sends
        // at 0 but behind priority 2 and 3 commands.
        if (resendID > 0) {
            command.queuePriority = 1;
        }

        // Only the name changes for key exchange requests; the log text still reads as an ordinary
        // send.
        if (command.isKeyExchangeRequest()) {
            command.name = String.format("SEND KEY EXCHANGE MESSAGE (RECEIVER:%s)", gid);
        }

        return command;
    }

    /**
     * context and both listeners are captured by the anonymous listeners below and used only once
     * a response or error arrives.
     */
    public static GTCommand buildGetMessageCommand(final Context context, final GTMessageDataListener messageDataListener, final GTCommandCenter.GTDeleteLastMessageListener listener) {
        GTCommand command = new GTCommand();
        command.commandCode = GTCommandCodeConstants.gtGetMessageCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtGetMessageResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtGetMessageFailureCode;
        command.log = "SENDING GET MESSAGE";
        command.name = "GET MESSAGE";
        // GTCommandQueue records lastGetMessageTime when a command with this command code is
        // written.
        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 2;
        command.responseListener = new GTCommand.GTCommandResponseListener() {

            @Override
            public void onResponse(GTResponse response) {
                // The shared deserializer handles the response and reports to both listeners;
                // false is passed through as its last argument.
                GTDataDeserializer.parseAndHandleGetMessageResponse(context, response, messageDataListener, listener, false);
            }
        };
        command.errorListener = new GTErrorListener() {

            @Override
            public void onError(GTError error) {
                // A failed GET clears the keep-alive block in GTCommandCenter so that later GET
                // MESSAGE attempts are not held back.
                GTCommandCenter.getInstance().setShouldBlockKeepAliveGet(false);
            }
        };

        return command;
    }

    public static GTCommand buildEchoCommand(GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener) {
        GTCommand command = new GTCommand();

        //setup echo packet
        User user = UserDataStore.getInstance().getCurrentUser();
        byte[] data = null;
        // Without a current user, a nine-byte all-zero payload is echoed instead of a GID.
        if (user == null) {
            data = new byte[]{00, 00, 00, 00, 00, 00, 00, 00, 00};
        } else {
            GTGid gid = GTGid.initWithBase(user.getGID());
            // The no-argument asDataWithType is used here, unlike the set-GID and send-message
            // builders.
            data = gid.asDataWithType();
        }
        command.rawData = data;

        command.commandCode = GTCommandCodeConstants.gtEchoCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtEchoResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtEchoFailureCode;
        command.log = "ECHO COMMAND";
        command.name = "ECHO COMMAND";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.responseListener = responseListener;
        command.errorListener = errorListener;
        command.queuePriority = 3;
        return command;
    }

    /**
     * Only an error listener is attached; success is known only through the positive response
     * code. The command is pausable, so it is kept across requeuePausableCommands.
     */
    public static GTCommand buildDeleteGidCommand(GTGid gid, GTErrorListener errorListener) {
        GTCommand command = new GTCommand();
        command.rawData = gid.asDataWithType();
        command.commandCode = GTCommandCodeConstants.gtDeleteGIDCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtDeleteGIDResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtDeleteGIDFailureCode;
        command.log = "DELETE GID " + gid.baseNumber;
        command.name = "DELETE GID";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.errorListener = errorListener;
        command.isPausable = true;
        command.queuePriority = 3;
        return command;
    }

    /**
     * Like the reset command, this has no payload and no listeners.
     */
    public static GTCommand buildSystemInfoCommand() {
        GTCommand command = new GTCommand();
        command.commandCode = GTCommandCodeConstants.gtGetSystemInfoCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtGetSystemInfoResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtGetSystemInfoFailureCode;
        command.log = "SYSTEM INFO COMMAND";
        command.name = "SYSTEM INFO COMMAND";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 3;
        return command;
    }

    /**
     * Builds a command used for starting and stopping the emergency beacon.
     * @param startBeacon boolean, true if beacon is to be started, false if beacon is to be stopped.
     * @param responseListener To be fired when the taldeRa responds successfully.
     * @param errorListener To be fired when an error occurs.
     * @return the built GTCommand
     */
    public static GTCommand buildEmergencyBeaconCommand(boolean startBeacon, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener) {
        GTCommand command = new GTCommand();

        // The beacon is switched through the generic set-runtime-property command codes. The
        // boolean value of a single TLV carries start or stop.
        command.messageData = (new TLVSection(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_EMERGENCY_BEACON, startBeacon)).toBytes();

        command.commandCode = GTCommandCodeConstants.gtSetRuntimePropertyCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtSetRuntimePropertyResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtSetRuntimePropertyFailureCode;
        command.log = "START/STOP EMERGENCY BEACON";
        command.name = "START/STOP EMERGENCY BEACON";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.responseListener = responseListener;
        command.errorListener = errorListener;
        command.queuePriority = 3;

        return command;
    }

    /**
     * Builds a command used for getting the status of the emergency beacon.
     * @param responseListener To be fired when the taldeRa responds successfully.
     * @param errorListener To be fired when an error occurs.
     * @return the built GTCommand
     */
    public static GTCommand buildGetEmergencyBeaconStatusCommand(GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener) {
        GTCommand command = new GTCommand();

        // The request TLV's value is the one-byte beacon TLV type, naming which runtime property
        // the device should report.
        command.messageData = (new TLVSection(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_GET_RUNTIME_PROPERTY, EndianUtils.integerToBigEndianBytes(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_EMERGENCY_BEACON, 1))).toBytes();

        command.commandCode = GTCommandCodeConstants.gtGetRuntimePropertyCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtGetRuntimePropertyResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtGetRuntimePropertyFailureCode;
        command.log = "GET EMERGENCY BEACON STATUS";
        command.name = "GET EMERGENCY BEACON STATUS";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.responseListener = responseListener;
        command.errorListener = errorListener;
        command.queuePriority = 3;

        return command;
    }

    /**
     * Builds a command used for setting the geo-region of the taldeRa.
     * @param place The geo-region to set for the taldeRa.
     * @return the built GTCommand
     */
    public static GTCommand buildSetGeoRegionCommand(Place place) {
        GTCommand command = new GTCommand();

        // The region is sent as the enum ordinal in one byte, so reordering Place constants
        // changes the byte sent for each region.
        command.messageData = (new TLVSection(FirmwareTlvTypes.BLUETOOTH_TLV_TYPE_GEO_REGION, EndianUtils.integerToBigEndianBytes(place.ordinal(), 1))).toBytes();

        command.commandCode = GTCommandCodeConstants.gtSetGeoRegionCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtSetGeoRegionResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtSetGeoRegionFailureCode;
        command.log = "SET GEO REGION COMMAND";
        command.name = "SET GEO REGOIN COMMAND";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 3;

        return command;
    }

    /**
     * Builds a command used for getting the geo-region associated with the taldeRa.
     * @return the built GTCommand
     */
    public static GTCommand buildGetGeoRegionCommand() {
        // Sends no payload; the region comes back in the response, which is not handled here
        // because no listeners are attached.
        GTCommand command = new GTCommand();

        command.commandCode = GTCommandCodeConstants.gtGetGeoRegionCommandCode;
        command.positiveResponse = GTCommandCodeConstants.gtGetGeoRegionResponseCode;
        command.negativeResponse = GTCommandCodeConstants.gtGetGeoRegionFailureCode;
        command.log = "GET GEO REGION COMMAND";
        command.name = "GET GEO REGION COMMAND";
        command.packets = GTPacketBuilder.generatePackets(command);
        command.queuePriority = 3;

        return command;
    }
}
