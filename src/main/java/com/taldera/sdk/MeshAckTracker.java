/*
 * Holds each sent mesh message's response until the mesh acknowledgement for it arrives.
 * addCommandWaitingForAck files the command and its response under the command's packet id hash.
 * receivedMeshAck decodes a hash and hop count from an ack section, takes out the matching entry,
 * sets the hop count on the response and passes both to GTResponseDispatcher.
 * removeCommandWaitingForAck drops an entry by command. Changes to the map and lookups in it run
 * while synchronized on the map.
 */
package com.taldera.sdk;

import com.taldera.sdk.commands.GTSendMessageCommand;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.responses.GTResponseDispatcher;
import com.taldera.sdk.utils.EndianUtils;
import com.taldera.sdk.utils.Utils;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MeshAckTracker
{
    private static MeshAckTracker instance = new MeshAckTracker();

    /**
     * Keys are the hex text of a two-byte packet id hash. receivedMeshAck rebuilds a key the same
     * way, so getPacketIdHash must produce the same text or no ack will match.
     */
    private final Map<String, PendingAck> pendingAcks;

    private MeshAckTracker()
    {
        pendingAcks = new HashMap<>();
    }

    public static MeshAckTracker getInstance()
    {
        return MeshAckTracker.instance;
    }

    public void addCommandWaitingForAck(GTSendMessageCommand command, GTResponse response)
    {
        GTEventNotifier.getInstance().log("WAITING FOR MESH ACK WITH ID: " + command.getPacketIdHash());

        synchronized (pendingAcks)
        {
            // A second command with the same hash replaces the earlier entry, and the earlier
            // response is then never dispatched.
            pendingAcks.put(command.getPacketIdHash(), new PendingAck(command, response));
        }
    }

    public void removeCommandWaitingForAck(GTSendMessageCommand command)
    {
        synchronized (pendingAcks)
        {
            String packetIdHash = null;
            // The map is keyed by hash, so finding an entry by its command needs a linear scan
            // using equals.
            for (String hash : pendingAcks.keySet())
            {
                if (pendingAcks.get(hash).getCommand().equals(command))
                {
                    packetIdHash = hash;
                    break;
                }
            }

            if (packetIdHash != null)
            {
                GTEventNotifier.getInstance().debugLog(String.format(Locale.US, "STOPPED WAITING FOR MESH ACK WITH ID %s", packetIdHash));
                pendingAcks.remove(packetIdHash);
            }
        }
    }

    public void receivedMeshAck(TLVSection meshAckSection)
    {
        synchronized (pendingAcks)
        {
            ByteBuffer buffer = ByteBuffer.wrap(meshAckSection.getValue());

            // The ack value starts with a hop-count byte, followed by a two-byte id read
            // big-endian. For example, the bytes 03 1A 2B give hop count 3 and the id bytes 0x1A
            // 0x2B, which become the hex key. A value shorter than three bytes throws
            // BufferUnderflowException.
            byte hopCount = buffer.get();
            String incomingPacketIdHash = Utils.bytesToHexString(EndianUtils.shortToBigEndianBytes(buffer.getShort()));

            PendingAck pendingAckCommand = pendingAcks.get(incomingPacketIdHash);
            if (pendingAckCommand == null)
            {
                GTEventNotifier.getInstance().debugLog(String.format(Locale.US, "ERROR: RECEIVED MESH ACK WITH ID HASH %s BUT COULD NOT FIND MATCHING WAITING COMMAND", incomingPacketIdHash));
            }
            else
            {
                // sentTime is set when the PendingAck is built, so this measures the time since
                // addCommandWaitingForAck.
                long timeWaiting = System.currentTimeMillis() - pendingAckCommand.sentTime;
                GTEventNotifier.getInstance().debugLog("WAITED FOR ACK " + timeWaiting + "ms");

                // The entry is removed before dispatch, so a duplicate ack with the same hash
                // takes the not-found branch and is only logged.
                pendingAcks.remove(incomingPacketIdHash);

                GTEventNotifier.getInstance().log(String.format(Locale.US, "RECEIVED MESH ACK WITH ID HASH %s AND HOP COUNT: %d. FORWARDING RESPONSE NOW", incomingPacketIdHash, Integer.valueOf(hopCount)));

                GTSendMessageCommand originalCommand = pendingAckCommand.getCommand();
                GTResponse originalResponse = pendingAckCommand.getResponse();
                originalResponse.setHopCount(hopCount);
                // Dispatch runs while the map's lock is still held.
                GTResponseDispatcher.processMeshAckResponse(originalResponse, originalCommand);
            }
        }
    }

    public boolean isWaitingForAck()
    {
        return !pendingAcks.isEmpty();
    }

    /**
     * Pairs a command with the response to forward and the time the wait began.
     */
    private class PendingAck
    {
        private GTSendMessageCommand command;
        private GTResponse response;
        private long sentTime;

        public PendingAck(GTSendMessageCommand command, GTResponse response)
        {
            this.command = command;
            this.response = response;
            this.sentTime = System.currentTimeMillis();
        }

        public GTSendMessageCommand getCommand()
        {
            return command;
        }

        public GTResponse getResponse()
        {
            return response;
        }
    }
}
