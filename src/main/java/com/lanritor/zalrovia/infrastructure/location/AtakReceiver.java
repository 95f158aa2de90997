/*
 * Android broadcast receiver that branches on the intent action: a patients request makes the
 * injected AtakSender send all patients, a patient-detail action logs the intent's "data" extra,
 * and a reset action deletes the app's local database.
 */
package com.lanritor.zalrovia.infrastructure.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanritor.zalrovia.di.ZalroviaApplication;

import javax.inject.Inject;

public class AtakReceiver extends BroadcastReceiver {
    public final static String ATAK_WANTS_PATIENTS = "com.afrl.batman.zalrovia.atak.ATAK_WANTS_PATIENTS";
    public final static String REMOVE_DATABASE = "com.afrl.batman.zalrovia.reset.REMOVE_DATABASE";
    private final String SHOW_PATIENT_DETAIL_ACTION = "com.afrl.batman.zalrovia.atak.SHOW_PATIENT_DETAIL";
    private final String DATA_EXTRA = "data";

    @Inject
    AtakSender atakSender;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((ZalroviaApplication) context.getApplicationContext()).getApplicationComponent().inject(this);

        String action = intent.getAction();
        if (action.equals(ATAK_WANTS_PATIENTS)) {
            atakSender.sendAllPatients();
        }
        if (action.equals(SHOW_PATIENT_DETAIL_ACTION)){
            Log.d("AtakReceiver", "ShowPatientDetailAction");
            Log.d("AtakReceiver", "Data: " + intent.getStringExtra(DATA_EXTRA));
        }
        if (action.equals(REMOVE_DATABASE)) {
            context.deleteDatabase("ZALROVIA.db");
        }
    }
}
