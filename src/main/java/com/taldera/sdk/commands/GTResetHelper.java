/*
 * Registers one static receiver for the connection-established broadcast. On each delivery, it
 * queues a set-GID command for the current user, if there is one, followed by a set-public-key
 * command.
 */
package com.taldera.sdk.commands;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldera.sdk.GTNotificationCodes;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.gids.GTGid;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.Utils;

/**
 * A radio that (re)connects may have been reset: give it the user's GID and public key again.
 */
public class GTResetHelper
{
    private static final BroadcastReceiver connectionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            User user = UserDataStore.getInstance().getCurrentUser();
            if (user != null)
            {
                // The listeners are null, so no one is told whether restoring the GID worked.
                GTCommandCenter.getInstance().queueCommand(GTCommandBuilder.buildSetGidCommand(GTGid.initWithBase(user.getGID()), null, null));
            }
            // The public key command is queued even when no user is stored.
            GTCommandCenter.getInstance().queueCommand(GTCommandBuilder.buildSetPublicKeyCommand());
        }
    };

    private GTResetHelper()
    {
    }

    public static void startListening()
    {
        // Calling startListening again first removes the existing registration, then adds it back.
        Utils.unregisterForLocalBroadcast(TaldeRa.getContext(), connectionReceiver);
        Utils.registerForLocalBroadcast(TaldeRa.getContext(), connectionReceiver, GTNotificationCodes.GTCONNECTION_ESTABLISHED);
    }
}
