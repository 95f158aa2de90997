/*
 * Decides whether a failed private mesh message should be sent again with a larger hop limit, and
 * sends it again. The check requires all of these: the command's opt-out flag is not set, it is a
 * GTSendMessageCommand, the connected device type is MESH, it has a private receiver GID, and the
 * response code is not POSITIVE. A resend either repeats a message already at
 * GTConfig.MAX_HOP_COUNT or raises its limit to that maximum.
 */
package com.taldera.sdk;

import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTSendMessageCommand;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

public class MeshHopResender
{
    public static boolean shouldResendMessageWithMoreMaxHops(GTCommand command, GTDataTypes.GTCommandResponseCode responseCode)
    {
        if (command.shouldNotResendWithMoreHops)
        {
            return false;
        }

        return command instanceof GTSendMessageCommand &&
                GTConnectionManager.getInstance().getDeviceType() == GTConnectionManager.GTDeviceType.MESH &&
                ((GTSendMessageCommand) command).hasPrivateReceiverGid() && responseCode != GTDataTypes.GTCommandResponseCode.POSITIVE;
    }

    public static void resendMessageWithMoreMaxHops(GTCommand command)
    {
        if (command instanceof GTSendMessageCommand)
        {
            // Broadcasts the action "refund-message-count", which is not among
            // GTNotificationCodes, before each resend.
            Utils.sendLocalBroadcast(TaldeRa.getContext(), "refund-message-count");

            GTSendMessageCommand sendMessageCommand = (GTSendMessageCommand) command;

            // When the limit is already at the maximum, resendMessage is called with the same
            // limit and resend id. Otherwise the limit is raised to MAX_HOP_COUNT and the message
            // goes out again through sendMessage.
            if (sendMessageCommand.getHopCountMax() == GTConfig.MAX_HOP_COUNT)
            {
                GTEventNotifier.getInstance().debugLog("RESENDING 3 HOP MESSAGE AGAIN");
                GTCommandCenter.getInstance().resendMessage(sendMessageCommand.getOutgoingData(), sendMessageCommand.getReceiverGID(), sendMessageCommand.getResponseListener(), sendMessageCommand.getErrorListener(), sendMessageCommand.getWillEncrypt(), sendMessageCommand.getResendId(), sendMessageCommand.getHopCountMax());
            }
            else
            {
                GTEventNotifier.getInstance().debugLog("RESENDING MESSAGE WITH LARGER HOP COUNT");
                sendMessageCommand.setHopCountMax(GTConfig.MAX_HOP_COUNT);
                GTCommandCenter.getInstance().sendMessage(sendMessageCommand.getOutgoingData(), sendMessageCommand.getReceiverGID(), sendMessageCommand.getResponseListener(), sendMessageCommand.getErrorListener(), sendMessageCommand.getWillEncrypt(), sendMessageCommand.getHopCountMax(), false, sendMessageCommand.getResendId());
            }
        }
    }
}
