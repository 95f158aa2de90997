/*
 * Bound service whose binder exposes a shutdown signal. When the user removes the app's task, it
 * emits once to subscribers and stops itself.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ZalroviaService extends Service {

    private IBinder binder = new SensorServiceBinder();
    private PublishSubject<Optional> shutdownSubject = PublishSubject.create();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Emits before stopSelf so bound clients can react; only clients already subscribed
        // receive it.
        shutdownSubject.onNext(Optional.Empty);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service by intent does nothing more, and START_NOT_STICKY keeps the system
        // from recreating it after it is killed.
        return START_NOT_STICKY;
    }

    public class SensorServiceBinder extends Binder {
        public Observable<Optional> onShutdown() {
            return shutdownSubject;
        }
    }
}
