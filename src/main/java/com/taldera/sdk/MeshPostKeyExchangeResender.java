/*
 * Holds mesh messages that must be sent again once key exchange with their receiver completes.
 * Entries are added and removed by command, and resendMessagesToGid flushes every entry for one
 * GID. For each flushed command it invalidates the old timeout, marks it as answered and sends a
 * new message with the same data and listeners. It then sends the messages that
 * GTCommandCenter.removeKeyExchangeMessages returns for that GID.
 */
package com.taldera.sdk;

import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTSendMessageCommand;

import java.util.ArrayList;
import java.util.List;

public class MeshPostKeyExchangeResender
{
    private final static List<GTSendMessageCommand> pendingMessages = new ArrayList<>();

    public static void addPostKeyExchangeMeshMessageToResend(GTSendMessageCommand postKeyExchangeMeshMessage)
    {
        synchronized (pendingMessages)
        {
            // Removing before adding keeps at most one equal entry and moves a re-added command to
            // the end of the list.
            pendingMessages.remove(postKeyExchangeMeshMessage);
            pendingMessages.add(postKeyExchangeMeshMessage);
        }
    }

    public static void removePostKeyExchangeMeshMessageToResend(GTSendMessageCommand postKeyExchangeMeshMessage)
    {
        synchronized (pendingMessages)
        {
            pendingMessages.remove(postKeyExchangeMeshMessage);
        }
    }

    public static void resendMessagesToGid(long gid)
    {
        // This is fetched before the lock is taken, and these messages are sent after the pending
        // ones.
        List<GTSendMessageCommand> keyMessagesToResend = GTCommandCenter.getInstance().removeKeyExchangeMessages(gid);

        synchronized (pendingMessages)
        {
            List<GTSendMessageCommand> messagesToResend = new ArrayList<>();
            for (int i = 0; i < pendingMessages.size(); i++)
            {
                GTSendMessageCommand command = pendingMessages.get(i);
                if (command.getReceiverGID() == gid)
                {
                    messagesToResend.add(command);

                    // Invalidate the old timeout because the message is being resent
                    command.invalidateTimeout();

                    // Mark the old command as answered
                    command.responseReceived = true;
                }
            }

            // Matches are removed after the index loop, so the list is not changed while it is
            // being walked.
            pendingMessages.removeAll(messagesToResend);

            for (GTSendMessageCommand messageToResend : messagesToResend)
            {
                // This five-argument sendMessage passes no hop limit or resend id, so neither
                // carries over from the old command.
                GTCommandCenter.getInstance().sendMessage(messageToResend.getOutgoingData(), messageToResend.getReceiverGID(), messageToResend.getResponseListener(), messageToResend.getErrorListener(), messageToResend.getWillEncrypt());
            }
        }

        for (GTSendMessageCommand messageToResend : keyMessagesToResend)
        {
            GTCommandCenter.getInstance().sendMessage(messageToResend.getOutgoingData(), messageToResend.getReceiverGID(), messageToResend.getResponseListener(), messageToResend.getErrorListener(), messageToResend.getWillEncrypt());
        }
    }

    public static boolean hasMessagesToResend()
    {
        return !pendingMessages.isEmpty();
    }
}
