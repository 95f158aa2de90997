/*
 * Turns radio requests into commands, feeds them through one shared queue, and routes answers and
 * incoming messages. The queue is resumed whenever a response arrives, the link becomes ready or a
 * command is aborted. Fetching incoming messages is gated by a flag that stays set from the fetch
 * until the follow-up delete command answers or fails. Each incoming message is first checked for
 * a group invite or a public-key request or response, which updates stored secrets, membership or
 * keys. It then reaches the app's listener if one is set.
 */
package com.taldera.sdk.commands;

import android.content.Context;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.MeshHopRecorder;
import com.taldera.sdk.MeshPostKeyExchangeResender;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.encryption.GTDecryptionErrorManager;
import com.taldera.sdk.encryption.GroupSecretManager;
import com.taldera.sdk.encryption.PublicKeyManager;
import com.taldera.sdk.encryption.SecurityManager;
import com.taldera.sdk.exceptions.GTDataMissingException;
import com.taldera.sdk.gids.GIDManager;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.group.acks.GroupMembershipTable;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.interfaces.GTMessageDataListener;
import com.taldera.sdk.messages.GTBaseMessageData;
import com.taldera.sdk.messages.GTGroupCreationMessageData;
import com.taldera.sdk.messages.GTMeshPublicKeyRequestMessageData;
import com.taldera.sdk.messages.GTMeshPublicKeyResponseMessageData;
import com.taldera.sdk.messages.GTMessageData;
import com.taldera.sdk.responses.GTDataDeserializer;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.responses.GTResponseDispatcher;
import com.taldera.sdk.responses.SystemInfoResponseData;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.user.UserDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app asks of the taldeRa: each request is built into a command and queued; answers come
 * back through {@link #responseReceived(byte[])}.
 */
public class GTCommandCenter
{
    public interface GTDeleteLastMessageListener
    {
        void onShouldDeleteLastMessage();
    }

    public interface GTSystemInfoResponseListener
    {
        void onResponse(SystemInfoResponseData systemInfoResponseData);
    }

    public interface GTGroupInviteResponseListener
    {
        void onMemberResponse(GTResponse response, long gidOfMember);
    }

    public interface GTGroupInviteErrorListener
    {
        void onError(GTError error, long groupId);
    }

    /**
     * One queue serves all callers; its currentCommand marks the command whose answer is awaited.
     */
    private final GTCommandQueue commandQueue = new GTCommandQueue();
    /**
     * Set while a GET MESSAGE fetch or its follow-up delete is outstanding. It is cleared only
     * when that delete answers or errors, or through the public setter.
     */
    private boolean shouldBlockKeepAliveGet;
    /**
     * When this is null, incoming messages are still checked for invites and keys but are not
     * passed on.
     */
    private GTMessageDataListener messageDataListener;

    private static class InstanceHolder
    {
        private static final GTCommandCenter INSTANCE = new GTCommandCenter();
    }

    public static GTCommandCenter getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    private GTCommandCenter()
    {
    }

    // region Queue

    public void queueCommand(GTCommand command)
    {
        // A null command is dropped without error.
        if (command != null)
        {
            commandQueue.enqueue(command);
        }
    }

    public void nudgeQueue()
    {
        commandQueue.resumeQueue();
    }

    public void abortCurrentCommand()
    {
        // Stopping the timer and marking the command answered lets the queue treat it as finished.
        // With no current command, this method only resumes the queue.
        GTCommand command = commandQueue.currentCommand;
        if (command != null)
        {
            command.invalidateTimeout();
            command.responseReceived = true;
        }
        nudgeQueue();
    }

    public void setShouldBlockKeepAliveGet(boolean shouldBlockKeepAliveGet)
    {
        this.shouldBlockKeepAliveGet = shouldBlockKeepAliveGet;
    }

    /**
     * A whole frame from the radio, answering the command being processed.
     */
    public void responseReceived(byte[] frame)
    {
        // The frame is paired with whatever command is current, which may be null when nothing is
        // pending.
        GTCommand command = commandQueue.currentCommand;
        GTResponseDispatcher.processResponse(new GTResponse(frame, command), command);

        // A sent message that now waits for a mesh ack or a key exchange gets its answer through
        // GET MESSAGE, so it gives up its place in the queue (its own timeout still runs).
        if (command instanceof GTSendMessageCommand && !command.responseReceived)
        {
            commandQueue.currentCommand = null;
        }
        // The queue is resumed after every frame, whether the command finished or was set aside
        // above.
        nudgeQueue();
    }

    public void connectionReady()
    {
        nudgeQueue();
    }

    public void connectionLost()
    {
        // The requeued commands can go out again after the next connectionReady nudge.
        commandQueue.requeuePausableCommands();
    }

    // endregion

    // region Radio commands

    public void setTaldeRaGID(long gid, String gidName, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener)
    {
        // The user is registered locally before the command is queued, so the store holds the GID
        // even if the radio never answers.
        UserDataStore.getInstance().registerUser(gidName, gid);
        queueCommand(GTCommandBuilder.buildSetGidCommand(GTGid.initWithBase(gid), responseListener, errorListener));
    }

    public void sendGetSystemInfo(final GTSystemInfoResponseListener responseListener, GTErrorListener errorListener)
    {
        GTCommand command = GTCommandBuilder.buildSystemInfoCommand();
        // The raw response is turned into SystemInfoResponseData here, so the caller gets parsed
        // data. A null listener still lets the command run.
        command.responseListener = new GTCommand.GTCommandResponseListener()
        {
            @Override
            public void onResponse(GTResponse response)
            {
                if (responseListener != null)
                {
                    responseListener.onResponse(new SystemInfoResponseData(response.getMessageData()));
                }
            }
        };
        command.errorListener = errorListener;
        queueCommand(command);
    }

    /**
     * Sets the listener that hears every message the radio hands over.
     */
    public void setMessageDataListener(GTMessageDataListener messageDataListener)
    {
        this.messageDataListener = messageDataListener;
    }

    /**
     * The radio signalled that it holds a message: fetch it, unless a fetch is already under way.
     */
    public void sendGetMessageRequest()
    {
        // Only one fetch runs at a time. The flag set next blocks further requests until the
        // delete-last-message command answers or fails.
        if (shouldBlockKeepAliveGet)
        {
            return;
        }
        shouldBlockKeepAliveGet = true;
        // The builder receives both the incoming-message listener and the delete listener, which
        // ties this fetch to the delete that later clears the flag.
        queueCommand(GTCommandBuilder.buildGetMessageCommand(TaldeRa.getContext(), incomingMessageListener, deleteLastMessageListener));
    }

    private final GTDeleteLastMessageListener deleteLastMessageListener = new GTDeleteLastMessageListener()
    {
        @Override
        public void onShouldDeleteLastMessage()
        {
            GTCommand command = GTCommandBuilder.buildDeleteLastMessageCommand();
            command.responseListener = new GTCommand.GTCommandResponseListener()
            {
                @Override
                public void onResponse(GTResponse response)
                {
                    // Clearing the block on success here, and on error below, keeps a failed
                    // delete from stopping all later message fetches.
                    setShouldBlockKeepAliveGet(false);
                }
            };
            command.errorListener = new GTErrorListener()
            {
                @Override
                public void onError(GTError error)
                {
                    setShouldBlockKeepAliveGet(false);
                }
            };
            queueCommand(command);
        }
    };

    // endregion

    // region Messages

    public void sendMessage(byte[] data, long gid, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener, boolean shouldEncrypt)
    {
        // The hop count comes from the recorder for this GID. noReroute false and resend id -1
        // mark a first send.
        sendMessage(data, gid, responseListener, errorListener, shouldEncrypt, MeshHopRecorder.getHopCountForOutgoingMessage(gid), false, -1);
    }

    public void sendMessage(byte[] data, long gid, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener,
                            boolean shouldEncrypt, int maxHopCount, boolean noReroute, int resendId)
    {
        GTCommand command = GTCommandBuilder.buildSendMessageCommand(data, GTGid.initWithBase(gid), responseListener, errorListener,
                shouldEncrypt, maxHopCount, noReroute, resendId);
        // The second argument is 1 for a resend and 0 otherwise. For example, resendId 7 gives 1,
        // and the default -1 gives 0.
        commandQueue.enqueue(command, resendId > 0 ? 1 : 0);
    }

    /**
     * Sends a message again at the same hop count; this copy is not resent once more.
     */
    public void resendMessage(byte[] data, long gid, GTCommand.GTCommandResponseListener responseListener, GTErrorListener errorListener,
                              boolean shouldEncrypt, int resendId, int hopCountMax)
    {
        // The given hop count is used instead of asking the recorder, and noReroute is passed as
        // true.
        sendMessage(data, gid, responseListener, errorListener, shouldEncrypt, hopCountMax, true, resendId);
    }

    public List<GTSendMessageCommand> removeKeyExchangeMessages(long gid)
    {
        // The removed commands are returned to the caller and are no longer in the queue.
        return commandQueue.removeKeyExchangeRequestsFor(gid);
    }

    // endregion

    // region Groups

    /**
     * Makes a group of me and the given GIDs, with a new secret, and sends each member an invite.
     *
     * @return the new group's GID
     */
    public long createGroupWithGIDs(List<Long> gids, GTGroupInviteResponseListener responseListener,
                                    GTGroupInviteErrorListener errorListener) throws GTDataMissingException
    {
        // This check fails before any secret, membership or GID is created, so a missing user
        // leaves no partial group.
        if (UserDataStore.getInstance().getCurrentUser() == null)
        {
            throw new GTDataMissingException("A group needs a current user");
        }

        Context context = TaldeRa.getContext();
        long groupGID = GIDManager.generateRandomizedGroupGID();
        // The secret is saved before the invites are built, because each invite reads it back
        // through getSecretForGroup.
        GroupSecretManager.getInstance().createAndSaveSecretForGroup(context, groupGID);

        // The copy is what goes to addGroup and to every invite, so later changes to the caller's
        // list do not reach them.
        List<Long> members = new ArrayList<>(gids);
        GroupMembershipTable.getInstance().addGroup(context, members, groupGID);
        UserDataStore.getInstance().addGroupGID(groupGID);

        // One invite is sent per given GID, each carrying the full member list and sharing the
        // same listeners; for example, three GIDs give three sends.
        for (Long gid : gids)
        {
            sendIndividualGroupInvite(groupGID, members, gid, responseListener, errorListener);
        }
        return groupGID;
    }

    public void sendIndividualGroupInvite(final long groupGID, List<Long> gids, final long gid,
                                          final GTGroupInviteResponseListener responseListener,
                                          final GTGroupInviteErrorListener errorListener) throws GTDataMissingException
    {
        // The invite bundles the group GID, the member info and the shared secret. It goes
        // encrypted (last argument true) to one member.
        byte[] invite = new GTGroupCreationMessageData(groupGID,
                GroupMembershipTable.getInstance().retrieveGroupMemberInfo(gids, groupGID),
                GroupSecretManager.getInstance().getSecretForGroup(groupGID)).serializeToBytes();

        sendMessage(invite, gid, new GTCommand.GTCommandResponseListener()
        {
            @Override
            public void onResponse(GTResponse response)
            {
                if (responseListener != null)
                {
                    // Responses report the member's GID, so the caller can tell which invite
                    // answered; errors report the group GID instead.
                    responseListener.onMemberResponse(response, gid);
                }
            }
        }, new GTErrorListener()
        {
            @Override
            public void onError(GTError error)
            {
                if (errorListener != null)
                {
                    errorListener.onError(error, groupGID);
                }
            }
        }, true);
    }

    // endregion

    // region Incoming

    /**
     * Takes what the SDK itself must act on (group invites, public keys) before the app's listener
     * hears the message.
     */
    private final GTMessageDataListener incomingMessageListener = new GTMessageDataListener()
    {
        @Override
        public void onIncomingMessageData(GTMessageData incomingMessageData)
        {
            try
            {
                // A parsing failure is only logged here and does not stop delivery to the app
                // listener below.
                GTBaseMessageData message = GTDataDeserializer.parseIncomingMessageData(incomingMessageData.getDataToProcess(), incomingMessageData);
                if (message instanceof GTGroupCreationMessageData)
                {
                    joinGroup((GTGroupCreationMessageData) message);
                }
                else if (message instanceof GTMeshPublicKeyRequestMessageData)
                {
                    answerPublicKeyRequest(message.getSenderGID(), ((GTMeshPublicKeyRequestMessageData) message).getPublicKey());
                }
                else if (message instanceof GTMeshPublicKeyResponseMessageData)
                {
                    receivedPublicKey(message.getSenderGID(), ((GTMeshPublicKeyResponseMessageData) message).getPublicKey());
                }
            }
            catch (GTDataMissingException e)
            {
                GTEventNotifier.getInstance().log("COULD NOT READ MESSAGE: " + e.getMessage());
            }

            // Every message reaches the app's listener, including invites and key messages already
            // handled above.
            if (messageDataListener != null)
            {
                messageDataListener.onIncomingMessageData(incomingMessageData);
            }
        }
    };

    private void joinGroup(GTGroupCreationMessageData invite)
    {
        Context context = TaldeRa.getContext();
        // Joining stores three things from the invite: its secret, its member info, and its GID in
        // the user's list of groups.
        GroupSecretManager.getInstance().saveSecretForGroup(context, invite.getGroupGID(), invite.getSharedSecret());
        GroupMembershipTable.getInstance().addGroupFromInfo(context, invite.getGroupMembersInfo(), invite.getGroupGID());
        UserDataStore.getInstance().addGroupGID(invite.getGroupGID());
        GTEventNotifier.getInstance().log("JOINED GROUP " + invite.getGroupGID());
    }

    private void answerPublicKeyRequest(final long senderGid, byte[] senderPublicKey) throws GTDataMissingException
    {
        final Context context = TaldeRa.getContext();
        // The requester's key is stored without the exchanged mark; that mark is set only once the
        // reply gets a positive answer.
        PublicKeyManager.getInstance().addPublicKey(context, senderGid, senderPublicKey);

        byte[] answer = new GTMeshPublicKeyResponseMessageData(SecurityManager.dataForPersonalPublicKey(context)).serializeToBytes();
        // The reply carrying my public key is sent unencrypted (last argument false) and with no
        // error listener, so a failed reply is not reported here.
        sendMessage(answer, senderGid, new GTCommand.GTCommandResponseListener()
        {
            @Override
            public void onResponse(GTResponse response)
            {
                // Only a positive answer marks the key as exchanged and resends held messages;
                // other codes leave those messages waiting.
                if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE)
                {
                    PublicKeyManager.getInstance().setPublicKeyState(context, senderGid, true);
                    MeshPostKeyExchangeResender.resendMessagesToGid(senderGid);
                }
            }
        }, null, false);
        // Decryption is retried right after the reply is queued, not after its answer, since the
        // requester's key is already stored.
        GTDecryptionErrorManager.getInstance().attemptToDecryptMessagesAgain();
    }

    private void receivedPublicKey(long senderGid, byte[] senderPublicKey)
    {
        // The sender asked with my key, so it holds it
        PublicKeyManager.getInstance().addPublicKey(TaldeRa.getContext(), senderGid, senderPublicKey, true);
        // Unlike a request, a response marks the key as exchanged at once and resends held
        // messages immediately, with no answer awaited.
        MeshPostKeyExchangeResender.resendMessagesToGid(senderGid);
        GTDecryptionErrorManager.getInstance().attemptToDecryptMessagesAgain();
    }

    // endregion
}
