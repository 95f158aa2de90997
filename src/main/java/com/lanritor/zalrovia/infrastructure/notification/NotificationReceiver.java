/*
 * Toggles one of three alert settings (sound, vibration, drop-down) when a broadcast with the
 * matching action arrives. Each toggle reads the current value from the injected io and writes
 * back its opposite.
 */
package com.lanritor.zalrovia.infrastructure.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;

import javax.inject.Inject;

public class NotificationReceiver extends BroadcastReceiver {

    private final String DATA_EXTRA = "data";
    public static final String ACTION_NOTIFICATION_MUTE = "com.afrl.batman.zalrovia.NOTIFICATION_MUTE";
    public static final String ACTION_NOTIFICATION_VIBRATE = "com.afrl.batman.zalrovia.NOTIFICATION_VIBRATE";
    public static final String ACTION_NOTIFICATION_DROP_DOWN = "com.afrl.batman.zalrovia.NOTIFICATION_DROP_DOWN";
    @Inject
    PatientTrackingIO io;

    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ZalroviaApplication app = (ZalroviaApplication) context.getApplicationContext();
        // The system creates the receiver, so io is injected here on every broadcast and has to be
        // in place before any branch below uses it.
        app.getApplicationComponent().inject(this);
        String action = intent.getAction();
        // Actions other than these three fall through and change nothing.
        if (action.equals(ACTION_NOTIFICATION_MUTE)) {
            // Flips the setting: enabled becomes disabled and disabled becomes enabled.
            io.setAlertSound(!io.isAlertSoundEnabled());
        } else if (action.equals(ACTION_NOTIFICATION_VIBRATE)) {
            io.setAlertVibrate(!io.isAlertVibrateEnabled());
        } else if (action.equals(ACTION_NOTIFICATION_DROP_DOWN)) {
            io.setAlertDropDown(!io.isDropDownNotification());
        }
    }
}
