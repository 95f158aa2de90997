/*
 * Connection object handed to bindService. On connect it casts the binder to
 * RecordingServiceBinder but keeps no reference to it, and it does nothing on disconnect.
 */
package com.lanritor.zalrovia.infrastructure.recording;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class RecordingServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        final RecordingService.RecordingServiceBinder binder =
                (RecordingService.RecordingServiceBinder)service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
