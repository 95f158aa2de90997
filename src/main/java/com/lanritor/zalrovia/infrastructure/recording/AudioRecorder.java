package com.lanritor.zalrovia.infrastructure.recording;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.widget.Toast;

import java.io.IOException;

/**
 * Records audio using media recorder.
 * </p>
 * When {@link #startRecording(Context, String, boolean)} is called with the param
 * shouldRecordFromBluetooth set to true, we will first try and use bluetooth
 * as the recording source.
 */
public class AudioRecorder {
    /**
     * Listens only while waiting for Bluetooth SCO to come up. It unregisters itself on CONNECTED,
     * ERROR or a failed connect, so this path starts the recorder at most once per startRecording call.
     */
    private BroadcastReceiver mScoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only SCO state broadcasts are handled. The filter registered in startRecording
            // admits nothing else.
            if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                    startMediaRecorder();
                    mContext.unregisterReceiver(this);
                    mWaitingForSco = false;
                } else if (AudioManager.SCO_AUDIO_STATE_ERROR == state) {
                    mContext.unregisterReceiver(this);
                    mWaitingForSco = false;
                } else if (mPreviousState == AudioManager.SCO_AUDIO_STATE_CONNECTING && state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    Toast.makeText(context, "Cannot connect to bluetooth mic", Toast.LENGTH_SHORT).show();
                    mContext.unregisterReceiver(this);
                    mWaitingForSco = false;
                    ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).stopBluetoothSco();
                }
                // The last state is kept so that a CONNECTING to DISCONNECTED step, which means
                // the headset mic could not be reached, can be told apart from an ordinary
                // disconnect.
                mPreviousState = state;
            }
        }
    };

    private Listener listener;

    private MediaRecorder mRecorder;

    private String mFileName;
    private boolean mRecordingFromBluetooth;
    private boolean mRecording;
    private Context mContext;
    private int mPreviousState;
    private boolean mWaitingForSco;

    public AudioRecorder(Listener listener) {
        this.listener = listener;
    }

    /**
     * @param context                       the application context to be used to access system audio service
     * @param fileName                      the full path of the file to save the audio recording in
     * @param shouldRecordAudioFromBluetooth if true, we will try to record from a bluetooth headset's microphone
     */
    public void startRecording(Context context, String fileName, boolean shouldRecordAudioFromBluetooth) {
        mContext = context;
        mFileName = fileName;

        // -1 is not an SCO state, so the first broadcast of a new recording can never match the
        // CONNECTING-then-DISCONNECTED check.
        mPreviousState = -1;
        mRecordingFromBluetooth = shouldRecordAudioFromBluetooth;

        if (shouldRecordAudioFromBluetooth) {
            context.registerReceiver(mScoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            mWaitingForSco = true;
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.startBluetoothSco();
        } else {
            startMediaRecorder();
        }
    }

    private void startMediaRecorder() {
        // Guards against a second start, for example a repeated SCO CONNECTED broadcast, which
        // would otherwise create a second MediaRecorder on the same file.
        if (mRecording) {
            return;
        }

        // MediaRecorder needs the source, then the output format, before the output file and
        // encoder, and all of these before prepare(). Reordering these calls makes MediaRecorder
        // throw IllegalStateException.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(mFileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();
        mRecording = true;
        listener.successStartingRecording();
    }

    public void stopRecording() {
        if (!mRecording) {
            if (mWaitingForSco) {
                mWaitingForSco = false;
                mContext.unregisterReceiver(mScoReceiver);
                ((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).stopBluetoothSco();
            }
            return;
        }
        // The flag is cleared first, so a repeated stopRecording call returns early.
        mRecording = false;
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            listener.successStoppingRecording();
            mRecorder = null;
            mFileName = null;
            // SCO is stopped on every stop, whether or not this recording used Bluetooth.
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Setter for the headphones connected.
     * <p>
     * If we are recording via bluetooth and the headset disconnects, the microphone is muted.
     * When it reconnects, the microphone is unmuted and bluetooth SCO is started again.
     * </p>
     *
     * @param connected if true, headphones are connected. If false, headphones are disconnected
     */
    public void setHeadsetConnected(boolean connected) {
        // if the recorder isn't recording via bluetooth, we can just ignore this

        if (mRecordingFromBluetooth) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // isBluetoothScoOn keeps SCO from being restarted while it is already on. Reconnecting
            // only unmutes and restarts SCO. mScoReceiver is not registered again, and the running
            // MediaRecorder is kept.
            if (mRecording && connected && !audioManager.isBluetoothScoOn()) {
                audioManager.setMicrophoneMute(false);
                audioManager.startBluetoothSco();
            } else if (mRecording && !connected) {
                audioManager.setMicrophoneMute(true);
            }
        }
    }

    /**
     * successStartingRecording fires after start(). successStoppingRecording fires after stop()
     * and release().
     */
    public interface Listener {
        void successStartingRecording();
        void successStoppingRecording();
    }
}
