/*
 * Implements the recorder interface by sending intents to RecordingService rather than recording
 * itself. toggleRecording uses the local isRecording flag to choose between starting with a
 * patient, starting without one, or stopping. It stores the choice in shared preferences and then
 * emits on recordingUpdatedSubject. connect binds the service with BIND_AUTO_CREATE and sets the
 * voice-note directory; disconnect unbinds only while bound. The connection, directory and bound
 * flag are static, so all instances share them.
 */
package com.lanritor.zalrovia.infrastructure.recording;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.domain.interactor.old.ZalroviaAudioRecorder;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Starts and stops voice note recordings through the {@link RecordingService}.
 */
public class ZalroviaAudioRecorderAndroid implements ZalroviaAudioRecorder {

    private static final String AUDIO_FILE_NAME = "audio.3gp";
    private static final String METADATA_FILE_NAME = "meta.csv";
    /**
     * Static and created once, so every connect reuses one connection object, and disconnect on
     * any instance unbinds it.
     */
    private static RecordingServiceConnection mRecordingSeviceConnection;
    private static File mRecDir;
    private static boolean isBound;
    private final String RECORDING_STATUS = "recording_status";
    final Context context;
    private boolean isRecording;
    private String recordingPatientName;
    private String recordingPatientId;
    private PublishSubject<Optional> alertArchiveOfNonArchiveRecordingSubject = PublishSubject.create();
    private PublishSubject<Optional> alertStopRecordingSubject = PublishSubject.create();
    private PublishSubject<Optional> recordingUpdatedSubject = PublishSubject.create();

    public ZalroviaAudioRecorderAndroid(Context context) {
        this.context = context;
        isRecording = false;
        recordingPatientId = "";
        recordingPatientName = "";
    }

    public Observable<Optional> alertArchiveOfNonArchiveRecording() {
        return alertArchiveOfNonArchiveRecordingSubject;
    }

    @Override
    public Observable<Optional> alertStopRecording() {
        return alertStopRecordingSubject;
    }

    private void updateRecordingStatus() {
        recordingUpdatedSubject.onNext(Optional.Empty);
    }

    @Override
    public PublishSubject<Optional> onRecordingStatusupdated() {
        return recordingUpdatedSubject;
    }

    public void connect() {
        mRecDir = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Voice Notes/");

        if (mRecordingSeviceConnection == null) {
            mRecordingSeviceConnection = new RecordingServiceConnection();
        }

        Intent intent = new Intent(context, RecordingService.class);
        // initialize the service in case it hasn't already
        context.bindService(intent, mRecordingSeviceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    public void disconnect() {
        if (isBound) {
            context.unbindService(mRecordingSeviceConnection);
            isBound = false;
        }
    }

    public String getRecordingPatientName() {
        return this.recordingPatientName;
    }

    @Override
    public String getRecordingPatientId() {
        return this.recordingPatientId;
    }

    @Override
    public boolean isRecording() {
        return this.isRecording;
    }

    @Override
    public void toggleRecording(PatientModel patientModel) {

        if (!this.isRecording) {
            if (patientModel == null) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(RECORDING_STATUS, "recording_without_a_patient").apply();
                startRecordingWithoutPatient();
            } else {
                // The stored status is the patient's unique id, a fixed marker without a patient,
                // or "" after stopping.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(RECORDING_STATUS, patientModel.getId().getUnique()).apply();
                startRecording(patientModel);
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(RECORDING_STATUS, "").apply();
            stopRecording();
        }
        // Emitted after every toggle, whichever branch ran.
        updateRecordingStatus();
    }

    public void stopRecording() {
        // Observers are alerted before the stop intent is sent; the service then stops recording
        // and posts the completion notification.
        alertStopRecordingSubject.onNext(Optional.Empty);
        Intent i = new Intent(context, RecordingService.class);
        i.setAction(RecordingService.ACTION_STOP);
        context.startService(i);

        isRecording = false;

        recordingPatientName = "";
        recordingPatientId = "";
    }

    public void startRecordingWithoutPatient() {
        // Fallback for when connect has not run yet to set the directory.
        if (mRecDir == null) {
            mRecDir = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Voice Notes/");
        }
        isRecording = true;
        alertArchiveOfNonArchiveRecordingSubject.onNext(Optional.Empty);
        // "-1" marks a recording that has no patient.
        recordingPatientId = "-1";
        Intent i;
        File audioFile;
        File metadataFile;
        File recordingFolder;

        String timestamp = generateTimestamp();
        recordingFolder = new File(mRecDir, timestamp);

        // For timestamp T, if folder T exists it tries T(1), T(2) and so on until one is free. If
        // T(1) was also taken, T(2) is used and idx ends at 3, so idx - 1 recovers the 2. The name
        // then becomes "Voice Notes/T(2)", while without a collision it is plain T.
        if (recordingFolder.exists()) {
            int idx = 1;
            do {
                recordingFolder = new File(mRecDir, String.format(Locale.US, "%s(%d)",
                        timestamp, idx));
                idx += 1;
            } while (recordingFolder.exists());

            timestamp = "Voice Notes/" + String.format(Locale.US, "%s(%d)", timestamp, idx - 1);
        }

        recordingFolder.mkdirs();
        audioFile = new File(recordingFolder, AUDIO_FILE_NAME);
        metadataFile = new File(recordingFolder, METADATA_FILE_NAME);

        i = new Intent(context, RecordingService.class);
        i.putExtra(RecordingService.EXTRA_NAME, timestamp);
        i.putExtra(RecordingService.EXTRA_AUDIO_FILE_NAME, audioFile.getAbsolutePath());
        // Only this path sends a name and a metadata file, so the service records a start time
        // only for recordings without a patient.
        i.putExtra(RecordingService.EXTRA_METADATA_FILE_NAME, metadataFile.getAbsolutePath());

        context.startService(i);
    }


    @Override
    public void startRecording(PatientModel patientModel) {
        String res = patientModel.getId().getUnique();
        // Takes the last four characters of the id; an id shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String subRes = res.substring(res.length() - 4, res.length());
        /*
        recording layout
        /Zalrovia/Patient Data/MM-dd-yyyy (created date)/last 4 of patient id/Recordings/timestamp_audio.3gp
         */
        recordingPatientName = patientModel.getName().getName();
        recordingPatientId = patientModel.getId().getUnique();
        isRecording = true;
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
        Intent i;
        File audioFile;
        File recordingFolder;

        String timestamp = generateTimestamp();
        // All recordings for one patient share this folder, keyed by the id's creation date and
        // the four-character suffix.
        recordingFolder = new File(Environment.getExternalStorageDirectory() + "/Zalrovia/Patient Data/", df.format(patientModel.getId().getCreated()) + "/" + subRes + "/Recordings");
        if (!recordingFolder.exists()) {
            recordingFolder.mkdirs();
        }

        // Files in the shared folder differ only by the timestamp prefix, which has one-second
        // resolution.
        audioFile = new File(recordingFolder, timestamp + "_" + AUDIO_FILE_NAME);

        i = new Intent(context, RecordingService.class);
        i.putExtra(RecordingService.EXTRA_AUDIO_FILE_NAME, audioFile.getAbsolutePath());
        context.startService(i);
    }

    /**
     * generate a new timestamp in the format MM-dd-yyyy_HHmmss from the current time
     *
     * @return the newly generated timestamp
     */
    private static String generateTimestamp() {
        return millisToTime(System.currentTimeMillis());
    }

    /**
     * Convert millis into timestamp string
     *
     * @param millis milliseconds since epoch
     * @return MM-dd-yyyy_HHmmss timestamp
     */
    private static String millisToTime(long millis) {
        // Calendar.getInstance and SimpleDateFormat use the device's default time zone and locale.
        // HH is the 24-hour clock, so a time of half past three in the afternoon gives 153000.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy_HHmmss");
        return df.format(c.getTime());
    }

}
