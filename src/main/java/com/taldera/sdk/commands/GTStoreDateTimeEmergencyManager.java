/*
 * A lazily created singleton holds one receiver for the connection-established broadcast. On each
 * connection, it queues a store-date-time command built from the current user's name, provided the
 * feature is enabled in config and a user exists.
 */
package com.taldera.sdk.commands;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taldera.sdk.GTNotificationCodes;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.user.User;
import com.taldera.sdk.user.UserDataStore;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

/**
 * On every connection, stores the date, time and the user's emergency message (their name and last
 * location) on the radio, for it to send if an emergency beacon is started.
 */
public class GTStoreDateTimeEmergencyManager
{
    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            User user = UserDataStore.getInstance().getCurrentUser();
            // Both conditions are checked at each connection, so a config change takes effect on
            // the next connect without registering again.
            if (GTConfig.isStoreDateTimeEnabled() && user != null)
            {
                // Only the user's name is passed to the builder, and no listeners are attached, so
                // the outcome is not reported.
                GTCommandCenter.getInstance().queueCommand(GTCommandBuilder.buildStoreDateTimeCommand(user.getName(), null, null));
            }
        }
    };

    private static class InstanceHolder
    {
        private static final GTStoreDateTimeEmergencyManager INSTANCE = new GTStoreDateTimeEmergencyManager();
    }

    public static GTStoreDateTimeEmergencyManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    private GTStoreDateTimeEmergencyManager()
    {
    }

    public void startListening()
    {
        // Calling startListening again first removes the existing registration, then adds it back.
        Utils.unregisterForLocalBroadcast(TaldeRa.getContext(), connectionReceiver);
        Utils.registerForLocalBroadcast(TaldeRa.getContext(), connectionReceiver, GTNotificationCodes.GTCONNECTION_ESTABLISHED);
    }
}
