/*
 * Connects to a Zephyr BioHarness over Bluetooth and publishes each general-packet reading as a
 * SensorTickedEvent, reconnecting 3 seconds after any failure. connect() builds one RxJava chain.
 * In it, connectToDevice opens a BTClient and wires a ZephyrBiopatchListener to the two listener
 * fields here. The chain then switches to the readDevice subject those callbacks feed. A lost
 * connection or a failed read errors readDevice and swaps in a fresh subject, so retryWhen reruns
 * the whole chain with a new client; disconnect() disposes the chain and closes the client.
 */
package com.lanritor.zalrovia.infrastructure.sensors.zephyr;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.entity.Vital;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import zephyr.android.BioHarnessBT.BTClient;

public class Biopatch extends Sensor {

    private PublishSubject<Vital> connectionUpdate = PublishSubject.create();
    /**
     * Replaced after every onError because a subject that has errored cannot emit again.
     */
    private PublishSubject<SensorVital> readDevice = PublishSubject.create();
    private Disposable connectionDispose;

    private BluetoothAdapter mBluetoothAdapter;
    private BTClient mBluetoothClient;
    private BiopatchVitals mCurrentVitals = new BiopatchVitals();

    public Biopatch(SensorId id, String name, String address, String serialNumber, boolean isConnected, boolean isFloating, PatientId patientId) {
        super(id, name, address, "ZEPHYR_SENSOR", serialNumber, isConnected, isFloating, patientId);
    }

    @Override
    public void connect() {
        // A live, undisposed subscription means a chain is already running, so a second call only
        // reports the current state.
        if (!isConnected && (connectionDispose == null || connectionDispose.isDisposed())) {
            // Only true results pass the filter. Every error, whether from the callable or from
            // readDevice, is mapped to a 3000 ms timer, after which the whole chain, including
            // connectToDevice, is subscribed again. readDevice is read inside the flatMap lambda,
            // so each retry picks up the subject swapped in after the error.
            connectionDispose =
                    connectToDevice()
                            .doOnNext(aBoolean -> connectionFinished.onNext(aBoolean))
                            .filter(aBoolean -> aBoolean)
                            .flatMap(isConnected -> readDevice)
                            .retryWhen(errors ->
                                    errors.flatMap(e ->
                                            Observable.timer(3000, TimeUnit.MILLISECONDS)))
                            .subscribe(
                                    vital -> DomainEventPublisher.publish(new SensorTickedEvent(vital)));
        } else {
            connectionFinished.onNext(isConnected);
        }
    }

    private Observable<Boolean> connectToDevice() {
        Log.d("Zephyr", "tryToConnect: " + getAddress());
        // fromCallable runs its body on each subscription, so every attempt and retry builds a new
        // client and listener.
        return Observable.fromCallable(() -> {
            Log.d("Zephyr", "subscriber: " + getAddress());
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothClient = new BTClient(mBluetoothAdapter, getAddress());
            ZephyrBiopatchListener _NConnListener = new ZephyrBiopatchListener();
            _NConnListener.setOnZephyrVitalsChangedListener(mZephyrListener);
            _NConnListener.setOnConnectionLostListener(mConnectionLostListener);
            mBluetoothClient.addConnectedEventListener(_NConnListener);
            Log.d("Zephyr", "Connecting..." + getAddress());

            if (mBluetoothClient.IsConnected()) {
                Log.d("Zephyr", "Not connected: starting bluetooth client." + getAddress());
                mBluetoothClient.start();
                isConnected = true;
                return true;
            } else {
                Log.d("Zephyr", "Is NOT connected" + getAddress());
                // The false result is reported here because the thrown exception bypasses
                // doOnNext; the exception then drives the retry.
                closeClient();
                connectionFinished.onNext(false);
                throw new Exception("Failed to connect to zephyr: " + getAddress());
            }
        });
    }

    @Override
    public void disconnect() {
        if (connectionDispose != null) {
            // Disposing first stops retries, so an error raised while the client closes no longer
            // restarts the chain.
            connectionDispose.dispose();
        }
        closeClient();
    }

    private void closeClient() {
        if (mBluetoothClient != null) {
            Log.d("Zephyr", "BluetoothClient CLOSED " + getAddress());
            try {
                // isConnected is cleared only when Close() returns; a NullPointerException from it
                // is swallowed and leaves the flag as it was.
                mBluetoothClient.Close();
                isConnected = false;
            } catch (NullPointerException e) {
            }
        }
    }

    private ZephyrBiopatchListener.OnConnectionLostListener mConnectionLostListener = new ZephyrBiopatchListener.OnConnectionLostListener() {
        @Override
        public void onConnectionLost() {
            // Erroring the subject ends the flatMap's inner stream and triggers retryWhen; the new
            // subject must be in place before the retry resubscribes 3 seconds later.
            closeClient();
            readDevice.onError(new Throwable("Lost connection with Zephyr: " + getAddress()));
            readDevice = PublishSubject.create();
        }
    };

    private ZephyrBiopatchListener.OnZephyrVitalsChangedListener mZephyrListener = new ZephyrBiopatchListener.OnZephyrVitalsChangedListener() {
        @Override
        public void zephyrVitalsChanged(ZephyrBiopatchListener.ZephyrVitals vitals) {

            try {
                mCurrentVitals.pulseRate = vitals.heartRate;
                mCurrentVitals.respirationRate = vitals.respirationRate;
                // Division of a double, so a reading of 365 becomes 36.5.
                double decimal = vitals.skinTemperature / 10;
                mCurrentVitals.temperature = decimal;

                if (mCurrentVitals.ecgData == null) {
                    mCurrentVitals.ecgData = new short[512];
                }

                // Only heart rate and respiration rate are sent, both ranked 5; respiration is
                // truncated to int, so 14.8 becomes 14.
                SensorVital vital = new SensorVital(
                        new VitalWithRank<>(vitals.heartRate, 5),
                        null,
                        new VitalWithRank<>((int) vitals.respirationRate, 5),
                        null,
                        null,
                        null,
                        null,
                        getPatientId(),
                        new Date(),
                        getIsFloating());

                readDevice.onNext(vital);

                Log.d("Zephyr", "Read vitals..." + getAddress());
            } catch (NullPointerException e) {
                Log.d("Zephyr", "Read vitals ERROR: IS NULL " + getAddress());
                e.printStackTrace();
                // Turns a read failure into a stream error so the chain reconnects, the same way a
                // lost connection does.
                readDevice.onError(new Throwable("Failed to read vitals from zephyr: " + getAddress()));
                readDevice = PublishSubject.create();
            }
        }

        @Override
        public void ecgDataChanged(ZephyrBiopatchListener.ZephyrVitals vitals) {
            if (mCurrentVitals.ecgData == null) {
                mCurrentVitals.ecgData = new short[512];
            }
            if (vitals.ecgData != null) {

                // shift older samples to the front and append the new ones at the end
                int numEleToFill = vitals.ecgData.length;
                // Rolling 512-sample window: a 63-sample chunk gives startingPos 449, entries
                // 63..511 move to 0..448, and the chunk fills 449..511. The shift expects each
                // chunk to be no longer than the window.
                int startingPos = mCurrentVitals.ecgData.length - numEleToFill;
                for (int i = 0; i < startingPos; i++) {
                    mCurrentVitals.ecgData[i] = mCurrentVitals.ecgData[vitals.ecgData.length + i];
                }

                for (int i = 0; i < vitals.ecgData.length; i++) {
                    mCurrentVitals.ecgData[startingPos + i] = vitals.ecgData[i];
                }
            }
        }
    };

    /**
     * Latest values kept across callbacks; of these, only ecgData is read back, to keep the window
     * going.
     */
    public class BiopatchVitals {
        public int pulseRate;
        public double respirationRate;
        public double temperature;
        public short[] ecgData;
    }
}
