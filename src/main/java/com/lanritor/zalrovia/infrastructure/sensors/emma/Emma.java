/*
 * Connects to one Bluetooth LE sensor over GATT, turns its notifications into SensorVital readings
 * and publishes them as domain events. connect() opens the link on the main thread and subscribes
 * to parsedVital, sampled every 300 ms, so each sample becomes a SensorTickedEvent. The callback
 * streams subscribed in the constructor then drive a fixed handshake: a connected state starts
 * service discovery, discovery writes the notification descriptor, and each notified value is
 * parsed in handleCharacteristicChanged. disconnect() emits a placeholder reading, closes the GATT
 * at once and clears connection state three seconds later.
 */
package com.lanritor.zalrovia.infrastructure.sensors.emma;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorConnectedEvent;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;
import com.lanritor.zalrovia.infrastructure.sensors.masimo.RxBluetoothLECallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

// TODO: Determine if/what this flag should be removed?
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Emma extends Sensor {

    /**
     * String forms of the two characteristics below: the sensor notifies on FROM, and TO is looked
     * up for outgoing writes.
     */
    public static final String MASIMO_FROM_EMMA_PROFILE = "b2831002-0767-4fba-8d24-9a7abebd69f4";
    public static final String MASIMO_TO_EMMA_PROFILE = "b2831001-0767-4fba-8d24-9a7abebd69f4";
    //Descriptor UUID to start updates
    private static final UUID UUID_UPDATE_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //Masimo Services
    private static final UUID UUID_SERVICE = UUID.fromString("b283ea11-0767-4fba-8d24-9a7abebd69f4");
    //Masimo Characteristics
    public static final UUID UUID_MASIMO_TO_EMMA_PROFILE = UUID.fromString("b2831001-0767-4fba-8d24-9a7abebd69f4");
    public static final UUID UUID_MASIMO_FROM_EMMA_PROFILE = UUID.fromString("b2831002-0767-4fba-8d24-9a7abebd69f4");
    BluetoothDevice mDevice;
    private Disposable connectionDisposable;
    private Disposable timeoutDisposable;
    /**
     * Set by startTimeout() and cleared only by the delayed teardown in disconnect().
     */
    private boolean startedTimeout = false;

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Null until connect() runs its callable, and set back to null by disconnect() and the
     * disconnected state, so handlers either check it or refill it from their callback argument.
     */
    BluetoothGatt mGatt = null;

    /**
     * Last parsed values, -1 until the first packet of each kind; every reading carries both, so a
     * respiration packet repeats the last EtCO2 and the reverse.
     */
    float currentEtco2 = -1;
    int currentResp = -1;

    int connectRetryCount = 0;

    boolean hadGoodData = false;

    /**
     * Receives every parsed reading and the disconnect placeholder; connect() samples it at 300
     * ms, so only the newest reading in each window reaches DomainEventPublisher.
     */
    private final PublishSubject<SensorVital> parsedVital = PublishSubject.create();

    // bluetooth objects
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothGattCharacteristic mOutgoingCharacteristic;
    Context mContext;

    private final RxBluetoothLECallback callback;

    // rx objects
    private PublishSubject<SensorVital> dataPipe = PublishSubject.create();
    private final static String DEVICE_PREFIX = "EMMA_SENSOR";

    /**
     * Subscribes the handlers to the callback's four streams before any connection exists, so the
     * callback handed to connectGatt in connect() already routes events here.
     */
    public Emma(SensorId sensorId, String deviceName,
                String hardwareAddress,
                Context context, String serialNumber,
                boolean isFloating, boolean isPrimary, PatientId patientId) {

        super(sensorId, deviceName, hardwareAddress, DEVICE_PREFIX, serialNumber, isFloating, isPrimary, patientId);

        this.mContext = context;

        callback = new RxBluetoothLECallback();
        callback.connectionStateChange().subscribe(this::handleConnectionStateChange);
        callback.servicesDiscovered().subscribe(this::handleServicesDiscovered);
        callback.descriptorWrite().subscribe(this::handleDescriptorWrite);
        callback.characteristicChanged().subscribe(this::handleCharacteristicChanged);
    }

    public void setDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    /**
     * Schedules disconnect() after 2 s, replacing any pending timer, so a second call restarts the
     * countdown; with no scheduler given, Observable.timer fires on RxJava's computation
     * scheduler.
     */
    public void startTimeout() {
        startedTimeout = true;
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }

        timeoutDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(l -> this.disconnect());
    }

    /**
     * Does nothing unless a live connection subscription exists; otherwise emits a placeholder,
     * closes the GATT and leaves isConnected, the subscription and the timer to the delayed
     * runnable.
     */
    @Override
    public void disconnect() {

        final BluetoothGatt gat;
        if (connectionDisposable == null || connectionDisposable.isDisposed()) {
            return;
        }
        hadGoodData = false;

        gat = mGatt;
        final Disposable closing = connectionDisposable;

        // Emitted while the subscription is still live, so the 300 ms sampling can pass this -1
        // respiration and EtCO2 reading on as a last tick, with the floating flag false.
        parsedVital.onNext(new SensorVital(
                null,
                null,
                new VitalWithRank<>(-1, 3),
                null,
                null,
                new VitalWithRank<Float>(-1f, 1),
                null,
                this.getPatientId(),
                new Date(),
                false));

        // Cleared before closing; handlers that fire during teardown find no held GATT, and
        // handleServicesDiscovered falls back to its own callback argument.
        mGatt = null;

        if (gat != null) {
            gat.disconnect();
            gat.close();
        }

        // The runnable compares against the subscription captured above, so a connect() within the
        // 3 s that replaced connectionDisposable is left alone; until then the subscription stays
        // live and another disconnect() repeats the teardown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Emma.this.connectionDisposable != closing) {
                    return;
                }
                Emma.this.isConnected = false;
                Emma.this.connectionDisposable.dispose();
                Emma.this.startedTimeout = false;
                if (Emma.this.timeoutDisposable != null && !Emma.this.timeoutDisposable.isDisposed()) {
                    Emma.this.timeoutDisposable.dispose();
                    Emma.this.timeoutDisposable = null;
                }
            }
        }, 3000);
    }

    //TODO Add timeout to monitor the most recent data for heart rate. If its invalid for x seconds disconnect.
    @Override
    public void connect() {

        // Already linked with a GATT and a live subscription: only reports success on
        // connectionFinished and keeps the existing link.
        if (isConnected && mGatt != null && (connectionDisposable != null && !connectionDisposable.isDisposed())) {
            connectionFinished.onNext(true);
            return;
        }
        // Any other live subscription is dropped first, ending its sampling of parsedVital before
        // the new one replaces it.
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            connectionDisposable.dispose();
        }

        Log.d("EMMA", "Connecting: " + getAddress() + " : " + this + " : " + getId());

        // The callable runs on the main thread when subscribed: it resolves the device from the
        // stored address if setDevice() was not called, marks the sensor connected before the link
        // is up, and starts connectGatt with autoConnect false. It always returns true, so flatMap
        // switches to parsedVital, and an error there ends the ticks quietly instead of failing
        // the subscription.
        connectionDisposable = Observable.fromCallable(() -> {
            Log.d("Masimo", "Device: " + mDevice);
            Log.d("Masimo", "Callback: " + callback);

            if (mDevice == null) {
                mDevice = mBluetoothAdapter.getRemoteDevice(getAddress());
            }

            isConnected = true;
            mGatt = mDevice.connectGatt(mContext, false, callback);

            return true;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(connected -> connected)
                .flatMap(connectedNow -> parsedVital.onErrorResumeNext(Observable.empty()).sample(300, TimeUnit.MILLISECONDS))
                .subscribe(x -> DomainEventPublisher.publish(new SensorTickedEvent(x)));
    }

    /**
     * Every state change is reported on connectionFinished, true only for STATE_CONNECTED.
     * Connected publishes SensorConnectedEvent, resets the retry count and starts discovery on the
     * main thread when the GATT's address matches this sensor; DISCONNECTING runs the full
     * disconnect(), while DISCONNECTED closes the GATT and disposes the subscription at once, with
     * no placeholder or delay.
     */
    @SuppressWarnings("unused")
    private void handleConnectionStateChange(RxBluetoothLECallback.ConnectionStateChange state) {

        connectionFinished.onNext(state.newState == BluetoothProfile.STATE_CONNECTED); //this might pose a problem for connecting to multiple devices;

        if (state.newState == BluetoothProfile.STATE_CONNECTED) {
            this.isConnected = true;

            DomainEventPublisher.publish(new SensorConnectedEvent(getId()));

            connectRetryCount = 0;
            if (state.gatt.getDevice().getAddress().equals(getAddress())) {
                Observable.fromCallable(() -> mGatt.discoverServices())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }

        } else if (state.newState == BluetoothProfile.STATE_DISCONNECTING) {
            this.disconnect();
        } else if(state.newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.e("CONNECTION FAILED", "CONNECTION TO SENSOR FAILED!");
            final BluetoothGatt gat = mGatt;
            mGatt = null;
            if (gat != null) {
                gat.close();
            }
            connectionDisposable.dispose();
            this.isConnected = false;
        }
    }

    /**
     * Second handshake step: enables local notification on the notifying characteristic and writes
     * ENABLE_NOTIFICATION_VALUE to its client configuration descriptor; the result arrives through
     * handleDescriptorWrite.
     */
    @SuppressWarnings("unused")
    private void handleServicesDiscovered(RxBluetoothLECallback.ServicesDiscovered services) {
        // Fall back to the callback's gatt when none is held
        if (mGatt == null) {
            mGatt = services.gatt;
        }

        BluetoothGattCharacteristic characteristic = mGatt.getService(UUID_SERVICE)
                .getCharacteristic(UUID_MASIMO_FROM_EMMA_PROFILE);

        //Enable notifications on the masimo characteristic
        mGatt.setCharacteristicNotification(characteristic, true);

        //This specific descriptor enables notifications
        BluetoothGattDescriptor desc = characteristic.getDescriptor(UUID_UPDATE_DESCRIPTOR);
        desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mGatt.writeDescriptor(desc);
    }

    /**
     * Third step: after a successful descriptor write, looks up the outgoing characteristic on the
     * same service; a failed write, or a GATT already cleared, leaves it unchanged.
     */
    @SuppressWarnings("unused")
    private void handleDescriptorWrite(RxBluetoothLECallback.DescriptorWrite write) {
        if (write.status == BluetoothGatt.GATT_SUCCESS && mGatt != null) {

            mOutgoingCharacteristic = mGatt.getService(UUID_SERVICE)
                    .getCharacteristic(UUID_MASIMO_TO_EMMA_PROFILE);

        }
    }

    @SuppressWarnings("unused")
    private void handleCharacteristicChanged(RxBluetoothLECallback.CharacteristicChanged changed) {

        if (changed.characteristic.getUuid().equals(UUID_MASIMO_FROM_EMMA_PROFILE)) {

            byte[] data = changed.characteristic.getValue();
            // The value is read from index 13, so packets of 13 bytes or fewer are dropped; byte 1
            // then selects the kind, 1 for EtCO2 and 3 for respiration, and any other kind emits
            // nothing.
            if (data == null || data.length <= 13) {
                return;
            }
            String dataToStr = "";
            for (byte dataByte : data) {
                dataToStr += dataByte + ",";
            }

            //EtCO2 data
            if (data[1] == 1) {
                Log.e("EtCO2: " , "" + dataToMmHg(data[13]));
                currentEtco2 = dataToMmHg(data[13]);
                SensorVital vital = new SensorVital(null,
                        null,
                        new VitalWithRank<>(currentResp, 3),
                        null,
                        null,
                        new VitalWithRank<>(currentEtco2, 1),
                        null,
                        this.getPatientId(),
                        new Date(),
                        getIsFloating());
                parsedVital.onNext(vital);
            }

            //Respiration data
            if (data[1] == 3) {
                Log.e("Resp: ", "" + data[13]);
                // Kept as the signed byte, range -128 to 127, whereas EtCO2 goes through
                // dataToMmHg, which reads its byte as unsigned.
                currentResp = data[13];
                parsedVital.onNext(new SensorVital(null,
                        null,
                        new VitalWithRank<>(currentResp, 3),
                        null,
                        null,
                        new VitalWithRank(currentEtco2, 1),
                        null,
                        this.getPatientId(),
                        new Date(),
                        getIsFloating()));
            }
        }
    }

    //convert datapoints to mmHg
    private float dataToMmHg(byte data) {
        // (data + 256) % 256 reads the byte as unsigned 0 to 255 before linear scaling; for
        // example byte -56 gives 200, then 200 / 250 * 25 = 20, and 20 * 760 / 101.325 is about
        // 150.0.
        return (data + 256) % 256 / 250f * 25 * 760 / 101.325f;

    }
}
