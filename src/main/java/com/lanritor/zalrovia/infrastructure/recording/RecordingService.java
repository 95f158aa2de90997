/*
 * Runs voice recording as an Android service that can be both started and bound. A start intent
 * with no action reads the file names from its extras and checks for a connected Bluetooth
 * headset. It then starts AudioRecorder, optionally writes the start time through
 * MetadataRecorder, listens for headset connection changes and posts a foreground notification.
 * ACTION_TOGGLE flips whether that notification offers a Stop action. ACTION_STOP ends the
 * recording and posts a notification that opens the audio file. Bound clients read the service
 * fields through RecordingServiceBinder, and the AudioRecorder callbacks report the mic state to
 * BatWatchService when a preference flag is set.
 */
package com.lanritor.zalrovia.infrastructure.recording;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.service.BatWatchService;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import com.lanritor.zalrovia.presentation.MainActivity;

/**
 * Background audio recording service.
 * <p>
 * Records audio in the background and, when a metadata file is given, saves the recording start time to it.
 */
public class RecordingService extends Service {

    private static final int NOTIFICATION_ID = 1;

    public static final String EXTRA_AUDIO_FILE_NAME = "audio_file_name";
    public static final String EXTRA_METADATA_FILE_NAME = "audio_meta_name";
    public static final String ACTION_STOP = "com.lanritor.zalrovia.action.STOP";

    public static final String ACTION_TOGGLE = "com.lanritor.zalrovia.action.TOGGLE";

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_USE_BLUETOOTH = "use_bluetooth";
    public static final String EXTRA_NAME = "name";

    private String audioFileName;

    /**
     * Filled by injection at the end of onCreate. The AudioRecorder callbacks that use it only
     * fire once recording starts, which happens in onStartCommand, after onCreate has returned.
     */
    @Inject
    BatWatchService batWatchService;

    /**
     * An inner class, so each getter reads the enclosing service's fields as they are now. Values
     * reflect the latest onStartCommand or stop, not a snapshot taken at bind time.
     */
    public class RecordingServiceBinder extends Binder {
        public AudioRecorder getAudioRecorder() {
            return mAudioRecorder;
        }

        public boolean isRunning() {
            return mRunning;
        }

        public String getRecordingName() {
            return mRecordingName;
        }

        public boolean shouldRecordAudioFromBluetooth() {
            return mRecordAudioFromBluetooth;
        }

        public long getStartTime() {
            return mRecordingStartTime;
        }

        public OnRecordingCompletedListener getOnRecordingCompletedListener() {
            return mRecordingCompletedListener;
        }

        public void setOnRecordingCompletedListener(OnRecordingCompletedListener listener) {
            RecordingService.this.mRecordingCompletedListener = listener;
        }
    }

    /**
     * Reply handler for the Messenger passed in EXTRA_MESSAGE. Any message re-enables the stored
     * menu item, so setItem must be called before the service replies, or item is still null when
     * handleMessage runs.
     */
    public static class RecordingServiceMessageHandler extends Handler {
        MenuItem item;

        public void setItem(MenuItem item) {
            this.item = item;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            this.item.setEnabled(true);
        }
    }

    private final RecordingServiceBinder mBinder = new RecordingServiceBinder();

    private AudioRecorder mAudioRecorder;
    private MetadataRecorder mMetadataRecorder;

    private String mRecordingName;

    private boolean mRecordAudioFromBluetooth;
    private long mRecordingStartTime;
    private boolean mRunning;
    private OnRecordingCompletedListener mRecordingCompletedListener;

    private Handler mHandler;

    /**
     * Starts false, so the first recording notification has no Stop action. Each ACTION_TOGGLE
     * flips it, and later start notifications follow whatever value it holds then.
     */
    private boolean showStopRecorder = false;

    public interface OnRecordingCompletedListener {
        void recordingCompleted();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final Application app = RecordingService.this.getApplication();
        // These callbacks run when AudioRecorder actually starts or stops MediaRecorder. With
        // Bluetooth the start comes later from its SCO receiver, not from startRecording itself.
        mAudioRecorder = new AudioRecorder(new AudioRecorder.Listener() {
            @Override
            public void successStartingRecording() {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
                // The flag defaults to false, so when no value is stored the watch is not
                // messaged.
                boolean isGarminPackageInstalled = pref.getBoolean("garmin_package_installed", false);
                if(isGarminPackageInstalled) {
                    batWatchService.micState = true;
                    batWatchService.sendMessageToWatch();
                }
            }

            @Override
            public void successStoppingRecording() {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
                boolean isGarminPackageInstalled = pref.getBoolean("garmin_package_installed", false);
                if(isGarminPackageInstalled) {
                    batWatchService.micState = false;
                    batWatchService.sendMessageToWatch();
                }
            }
        });
        mMetadataRecorder = new MetadataRecorder();

        mHandler = new Handler();

        ((ZalroviaApplication)getApplication()).getApplicationComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (ACTION_STOP.equals(intent.getAction())) {
            // stop runs before stopSelf, and mRunning is cleared here so that onDestroy does not
            // call stop a second time.
            stop();
            stopSelf();
            mRunning = false;

            Intent video = new Intent();
            video.setAction(Intent.ACTION_VIEW);
            video.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // audioFileName comes from the most recent start intent; new File(null) throws the
                // NullPointerException caught below.
                File file = new File(audioFileName);
                Uri audioUri = Uri.fromFile(file);
                Uri fUri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    fUri = FileProvider.getUriForFile(this,
                            getApplicationContext().getPackageName() + ".provider", file);
                } else {
                    fUri = audioUri;
                }
                //Opens File
                video.setDataAndType(fUri, "audio/*");

                PendingIntent pIntent = PendingIntent.getActivity(this, 0, video, 0);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle("Recording Complete")
                        .setContentText(audioFileName)
                        .setSmallIcon(R.drawable.ic_stat_recording_complete)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentIntent(pIntent);

                notificationBuilder.setContentIntent(pIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = notificationBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // Id 0 keeps this notification separate from the foreground one (123) and the
                // headset warning (2).
                notificationManager.notify(0, notification);
            } catch (NullPointerException e) {
                //audioFileName is not defined...
            }

            // START_NOT_STICKY means the system does not recreate the service after killing it, so
            // onStartCommand is not re-run with a null intent.
            return START_NOT_STICKY;
        } else if (ACTION_TOGGLE.equals(intent.getAction())) {
            Intent i = new Intent(RecordingService.this, ZalroviaActivity.class);
            PendingIntent pi = PendingIntent.getActivity(RecordingService.this, 0, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Intent stopIntent = new Intent(this, RecordingService.class);
            stopIntent.setAction(RecordingService.ACTION_STOP);
            PendingIntent pEndIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle("Recording Voice Notes...")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.ic_stat_recording)
                    .setContentIntent(pi);
            // Flip first, then build: the first toggle shows Stop, the second hides it again.
            showStopRecorder = !showStopRecorder;
            if(showStopRecorder){
                builder.addAction(new NotificationCompat.Action(R.drawable.ic_media_stop, "Stop Recording", pEndIntent));
            }

            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Same id 123 as the start path, so this replaces the recording notification in place.
            startForeground(123, notification);

            return START_NOT_STICKY;
        }

        audioFileName = intent.getStringExtra(EXTRA_AUDIO_FILE_NAME);

        String metadataFileName = intent.getStringExtra(EXTRA_METADATA_FILE_NAME);

        mRecordingName = intent.getStringExtra(EXTRA_NAME);

        // Bluetooth is used whenever a headset is connected at this moment. AudioRecorder then
        // waits for SCO to connect before it starts MediaRecorder.
        mRecordAudioFromBluetooth = hasBluetoothHeadset();
        try {
            mAudioRecorder.startRecording(this, audioFileName, mRecordAudioFromBluetooth);
            // Only recordings made without a patient pass a metadata file. mRecordingStartTime,
            // which getStartTime returns, is assigned only in this branch.
            if (metadataFileName != null) {
                mMetadataRecorder.start(metadataFileName);
                mRecordingStartTime = System.currentTimeMillis();
                mMetadataRecorder.saveStartTime(mRecordingStartTime);
                // The file is opened, written and closed at once, so it holds just the start time.
                mMetadataRecorder.stop();
            }

            final IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            // Registered on each start. stop and onDestroy unregister it and ignore the
            // IllegalArgumentException thrown when it is not registered.
            registerReceiver(mHeadsetStateReceiver, filter);
            // Pushes the current headset state right away rather than waiting for the first
            // broadcast.
            setHeadsetConnected(hasBluetoothHeadset());

            mRunning = true;

            PendingIntent pi = PendingIntent.getActivity(RecordingService.this, 0, new Intent(
                            RecordingService.this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Intent stopIntent = new Intent(this, RecordingService.class);
            stopIntent.setAction(RecordingService.ACTION_STOP);
            PendingIntent pEndIntent = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // commit writes synchronously; stop sets recordingVoice back to false.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("recordingVoice", true).commit();
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle("Recording Voice Notes...")
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.ic_stat_recording)
                    .setContentIntent(pi);
            if(showStopRecorder){
                notificationBuilder.addAction(new NotificationCompat.Action(R.drawable.ic_media_stop, "Stop Recording", pEndIntent));
            }

            if(intent!=null){
                try {
                    Bundle extras = intent.getExtras();
                    // EXTRA_MESSAGE may carry a Messenger. An empty Message sent back tells the
                    // caller the start was processed, which RecordingServiceMessageHandler uses to
                    // re-enable its menu item.
                    Messenger messenger = (Messenger)extras.get(EXTRA_MESSAGE);
                    if(messenger!=null){
                        Message msg = Message.obtain();
                        messenger.send(msg);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            startForeground(123, notification);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error initializing", Toast.LENGTH_SHORT).show();
            stopSelf();
        }

        return START_NOT_STICKY;
    }

    private void stop() {
        // Passing true also removes the ongoing recording notification.
        stopForeground(true);

        mAudioRecorder.stopRecording();
        try {
            // Throws IllegalArgumentException when the receiver was never registered, for example
            // on a stop with no prior start; that case is ignored.
            unregisterReceiver(mHeadsetStateReceiver);
        } catch (IllegalArgumentException e) {
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("recordingVoice", false).commit();

        // Set by a bound client through the binder; null when no client has set one.
        if (mRecordingCompletedListener != null) {
            mRecordingCompletedListener.recordingCompleted();
        }

        // Reset so the binder reports an empty name and no Bluetooth once recording has ended.
        mRecordingName = "";
        mRecordAudioFromBluetooth = false;
    }

    @Override
    public void onDestroy() {
        // True only between a completed start and a stop.
        if (mRunning) {
            stop();
            mRunning = false;
        }
        try {
            // Usually already unregistered by stop, so the exception is expected here and ignored.
            unregisterReceiver(mHeadsetStateReceiver);
        } catch (IllegalArgumentException e) {
        }

        super.onDestroy();
    }

    /**
     * AudioRecorder mutes the mic on disconnect, and on reconnect unmutes it and restarts SCO, but
     * only while it records from Bluetooth.
     */
    private void setHeadsetConnected(boolean connected) {
        mAudioRecorder.setHeadsetConnected(connected);

        // Warns only when this recording was started with Bluetooth.
        if (!connected && mRecordAudioFromBluetooth) {
            Toast.makeText(RecordingService.this, "headset disconnected...", Toast.LENGTH_SHORT).show();
            PendingIntent pi = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class), 0);
            Notification n = new Notification.Builder(this)
                    .setContentTitle("ZALROVIA")
                    .setContentText("Headset disconnected")
                    .setContentIntent(pi)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 2, so repeated disconnects replace one notification instead of stacking.
            manager.notify(2, n);
        }
    }

    private BroadcastReceiver mHeadsetStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, and CONNECTING or DISCONNECTING also count as not
            // connected.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
            setHeadsetConnected(state == BluetoothHeadset.STATE_CONNECTED);
        }
    };

    private boolean hasBluetoothHeadset() {
        BluetoothAdapter adapter;
        // Uses BluetoothManager on API 18 and above, and the default adapter below that.
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = btManager.getAdapter();
        } else {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (adapter == null) {
            return false;
        }

        int p = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        // Both must hold: the adapter is enabled and the HEADSET profile reports STATE_CONNECTED.
        return adapter.isEnabled() && p == BluetoothProfile.STATE_CONNECTED;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance.
        return mBinder;
    }
}
