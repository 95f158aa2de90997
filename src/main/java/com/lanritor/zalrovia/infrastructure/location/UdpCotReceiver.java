package com.lanritor.zalrovia.infrastructure.location;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import mil.af.cursorOnTarget.CotEvent;
import mil.af.cursorOnTarget.CotPoint;
import mil.af.cursorOnTarget.pubsub.CotReceiver;
import mil.af.cursorOnTarget.pubsub.EventReceivedCallback;
import mil.af.cursorOnTarget.pubsub.PubSubException;
import mil.af.cursorOnTarget.pubsub.ReceiverState;

public class UdpCotReceiver {
    private CotReceiver mReceiver;
    private boolean mIsRunning;
    private final String TAG = "UdpCot";
    private EventReceivedCallback mEventReceivedCallback;

    private PublishSubject<CotEvent> receiveCotEventSubject = PublishSubject.create();

    public UdpCotReceiver() {

        Log.d(TAG, "Connecting...");

        mReceiver = new CotReceiver();
        mIsRunning = false;

        mEventReceivedCallback = new EventReceivedCallback() {
            @Override
            public void onEventReceived(CotEvent cotEvent) {
                Log.d(TAG, "Received event");
                // The event is published before its point is inspected; the coordinate log is
                // skipped when either coordinate is exactly 0.0.
                receiveCotEventSubject.onNext(cotEvent);
                CotPoint point = cotEvent.getPoint();
                if(point.getLongitude() != 0.0 && point.getLatitude() !=0.0) {
                    Log.d(TAG, "@" + String.valueOf(point.getLongitude()) + "," + String.valueOf(point.getLatitude()));
                }
            }

            @Override
            public void onEndpointError(String endpointData, Exception e) {
                Log.d(TAG,"Endpoint Error");
                Throwable error = e.getCause() != null ? e.getCause() : e;
                PublishSubject<CotEvent> failedSubject = receiveCotEventSubject;
                // The subject is swapped before onError is sent, so an error handler that calls
                // onReceiveCotEvent again already gets the new, live subject.
                receiveCotEventSubject = PublishSubject.create();
                failedSubject.onError(error);
                e.printStackTrace();
            }
        };
    }

    public Observable<CotEvent> onReceiveCotEvent(){
        return receiveCotEventSubject;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    /**
     * The body runs on each subscription to the returned Observable; it emits true on success,
     * reports failure through onError, and never calls onComplete.
     */
    public Observable<Boolean> connect(String port) {
        return Observable.create(observableEmitter -> {
            try {
                // clear old endpoint
                if (mIsRunning) {
                    // When already running, the old endpoint is cleared so only the new port stays
                    // bound, and the receiver is not restarted.
                    mReceiver.clearEndpoints();
                }
                mReceiver.addEndpoint("udp:127.0.0.1:" + port);

                if(!mIsRunning)
                {
                    mReceiver.start();
                }

                if(!mReceiver.getState().equals(ReceiverState.Connected)){
                    observableEmitter.onError(new Throwable("Failed to bind to port!"));
                    // On a failed bind the receiver is replaced and mIsRunning is false, so the
                    // next connect starts a fresh instance.
                    disconnect();
                } else {
                    Log.i(TAG, "Connected successfully!");
                    observableEmitter.onNext(true);
                    mIsRunning = true;
                    mReceiver.addEventReceivedCallback(mEventReceivedCallback);
                }
            } catch (PubSubException pse) {
                observableEmitter.onError(pse.getCause() != null ? pse.getCause() : pse);
            }
        });
    }

    public void disconnect(){
        if(mReceiver != null) {
            if (mReceiver.getState().equals(ReceiverState.Connected))
            {
                mReceiver.stop();
            }
            mReceiver.removeEventReceivedCallback(mEventReceivedCallback);
            mReceiver = new CotReceiver();
        }
        mIsRunning = false;
    }
}
