/*
 * Connects to one Bluetooth LE sensor over GATT and turns its heart rate, oxygen saturation and
 * respiration data into SensorVital readings published as domain events. The callback streams
 * subscribed in the constructor drive the handshake (connected state, service discovery,
 * notification descriptor write), then each notified byte array goes to MasimoBleParser, which
 * answers with a map of parameter values or with bytes to write back. Readings flow through
 * parsedVital, which connect() samples every 300 ms into SensorTickedEvents. A reading with
 * neither heart rate nor oxygen saturation starts a 2 s timer that calls disconnect(); a reading
 * with either one cancels it.
 */
package com.lanritor.zalrovia.infrastructure.sensors.masimo;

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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Masimo extends Sensor {

    //MASIMO CONSTANTS
    public static final String MASIMO_FROM_MIGHTY_SAT_PROFILE = "54c21002-a720-4b4f-11e4-9fe20002a5d5";
    /**
     * String forms of the characteristics parsed below: the sensor notifies on FROM, and writes go
     * to TO.
     */
    public static final String MASIMO_TO_MIGHTY_SAT_PROFILE = "54c21001-a720-4b4f-11e4-9fe20002a5d5";
    //Descriptor UUID to start updates
    private static final UUID UUID_UPDATE_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    //Masimo Services
    private static final UUID UUID_SERVICE = UUID.fromString("54c21000-a720-4b4f-11e4-9fe20002a5d5");
    //Masimo Characteristics
    public static final UUID UUID_MASIMO_TO_MIGHTY_SAT_PROFILE = UUID.fromString(MASIMO_TO_MIGHTY_SAT_PROFILE);
    public static final UUID UUID_MASIMO_FROM_MIGHTY_SAT_PROFILE = UUID.fromString(MASIMO_FROM_MIGHTY_SAT_PROFILE);
    BluetoothDevice mDevice;
    private Disposable connectionDisposable;
    private Disposable timeoutDisposable;
    /**
     * Set by startTimeout(); cleared by the next usable reading or by the delayed teardown in
     * disconnect(), which lets the next unusable reading start a fresh timer.
     */
    private boolean startedTimeout = false;

    public final String TAG = this.getClass().getSimpleName();

    /**
     * Null until connect() runs its callable; disconnect() clears it, but the disconnected state
     * only closes it and keeps the reference.
     */
    BluetoothGatt mGatt = null;

    int connectRetryCount = 0;

    boolean hadGoodData = false;

    /**
     * Receives every reading built by the parser listener; connect() samples it at 300 ms, so only
     * the newest reading per window becomes a SensorTickedEvent.
     */
    private final PublishSubject<SensorVital> parsedVital = PublishSubject.create();

    // bluetooth objects
    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothGattCharacteristic mOutgoingCharacteristic;
    Context mContext;

    private final RxBluetoothLECallback callback;
    /**
     * Feeds on raw notification bytes from handleCharacteristicChanged, learns from
     * handleDescriptorWrite that notifications are on, and answers through the listener built in
     * the constructor.
     */
    MasimoBleParser parser;

    // rx objects
    private PublishSubject<SensorVital> dataPipe = PublishSubject.create();
    private final static String DEVICE_PREFIX = "MASIMO_SENSOR";


    /**
     * Wires the four callback streams to the handlers, then builds the parser whose listener turns
     * each parameter map into a SensorVital and writes the parser's outgoing bytes to the device.
     */
    public Masimo(SensorId sensorId, String deviceName,
                  String address,
                  Context context, String serialNumber,
                  boolean isFloating, boolean isPrimary, PatientId patientId) {

        super(sensorId, deviceName, address, DEVICE_PREFIX, serialNumber, isFloating, isPrimary, patientId);

        this.mContext = context;

        callback = new RxBluetoothLECallback();
        callback.connectionStateChange().subscribe(this::handleConnectionStateChange);
        callback.servicesDiscovered().subscribe(this::handleServicesDiscovered);
        callback.descriptorWrite().subscribe(this::handleDescriptorWrite);
        callback.characteristicChanged().subscribe(this::handleCharacteristicChanged);

        parser = new MasimoBleParser(new MasimoBleParser.BleParserListener() {

            @Override
            public void onParameterDataMapAvailable(Map<ParserUtils.VitalTypes,MasimoParamData> paramDataMap) {

                // A missing map entry counts the same as a value of -1 in the checks below.
                MasimoParamData respirationData = paramDataMap.get(ParserUtils.VitalTypes.RESPIRATION_RATE);
                MasimoParamData heartRateData = paramDataMap.get(ParserUtils.VitalTypes.HEART_RATE);
                MasimoParamData oxygenSturationData = paramDataMap.get(ParserUtils.VitalTypes.OXYGEN_SATURATION);

                try {
                    // Neither heart rate nor oxygen saturation usable: emits an all -1 reading,
                    // respiration included, signals unexpectedDisconnect, and starts the 2 s
                    // disconnect timer unless one is already counting, then returns without the
                    // normal reading.
                    if ((heartRateData == null || heartRateData.getValue() == -1.0f)
                            && (oxygenSturationData == null || oxygenSturationData.getValue() == -1.0f)) {

                        parsedVital.onNext(new SensorVital(
                                new VitalWithRank<>(-1, 1),
                                new VitalWithRank<>(-1, 1),
                                new VitalWithRank<>(-1, 1),
                                null,
                                null,
                                null,
                                null,
                                getPatientId(),
                                new Date(),
                                false));

                        unexpectedDisconnect.onNext(true);

                        if (!startedTimeout) {
                            startTimeout();
                        }
                        return;
                    } else if ((heartRateData != null && heartRateData.getValue() != -1)
                            || (oxygenSturationData != null && oxygenSturationData.getValue() != -1.0f)) {
                        // This condition is the negation of the first one, so it holds whenever
                        // execution reaches it; hadGoodData is set here and reset only in
                        // disconnect().
                        hadGoodData = true;
                    }

                    // A usable reading stops any pending disconnect timer.
                    startedTimeout = false;
                    if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                        timeoutDisposable.dispose();
                    }

                    // Values are truncated to int, so 72.9 becomes 72; a missing heart rate or
                    // oxygen saturation becomes -1, while a missing respiration becomes null.
                    parsedVital.onNext(new SensorVital(
                            new VitalWithRank<>((heartRateData == null) ? -1 : (int) heartRateData.getValue(), 1),
                            new VitalWithRank<>((oxygenSturationData == null) ? -1 : (int) oxygenSturationData.getValue(), 1),
                            (respirationData == null) ? null : new VitalWithRank((int) respirationData.getValue(), 1),
                            null,
                            null,
                            null,
                            null,
                            getPatientId(),
                            new Date(),
                            getIsFloating())); //isFloating
                } catch (NullPointerException npe) {
                    // The incomplete reading is dropped and parsedVital stays open for later
                    // readings.
                    Log.e(Masimo.this.TAG, "Incomplete reading", npe);
                    npe.printStackTrace();
                }
            }

            // Bytes the parser asks to send are dropped until handleDescriptorWrite has looked up
            // the outgoing characteristic.
            @Override
            public void onSendMessage(byte[] data) {
                if (mOutgoingCharacteristic != null) {
                    mOutgoingCharacteristic.setValue(data);
                    mGatt.writeCharacteristic(mOutgoingCharacteristic);
                }
            }
        });
    }

    public void setDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    /**
     * Restarts a 2 s countdown to disconnect(), cancelling any earlier one.
     */
    public void startTimeout() {
        startedTimeout = true;
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }

        // The timer fires on the main thread, like connect() and the delayed teardown in disconnect().
        timeoutDisposable = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(l -> this.disconnect());
    }

    /**
     * Does nothing without a live connection subscription; otherwise closes the GATT at once, with
     * no disconnect() call on it and no placeholder reading, and leaves isConnected, the
     * subscription and the timer to the delayed runnable.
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

        // Cleared before closing, so handlers firing during teardown find no held GATT.
        mGatt = null;

        if (gat != null) {
            gat.close();
        }

        // Disposal waits 10 s. Until then connectionDisposable is still live, so disconnect() runs
        // again if called; a connect() in that window starts a new connection, which is left alone.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Masimo.this.connectionDisposable != closing) {
                    return;
                }
                Masimo.this.isConnected = false;
                Masimo.this.connectionDisposable.dispose();
                Masimo.this.startedTimeout = false;
                if (Masimo.this.timeoutDisposable != null && !Masimo.this.timeoutDisposable.isDisposed()) {
                    Masimo.this.timeoutDisposable.dispose();
                    Masimo.this.timeoutDisposable = null;
                }
            }
        }, 10000);
    }

    //TODO Add timeout to monitor the most recent data for heart rate. If its invalid for x seconds disconnect.
    @Override
    public void connect() {

        // Already linked with a GATT and a live subscription: reports success and keeps the
        // current link.
        if (isConnected && mGatt != null && (connectionDisposable != null && !connectionDisposable.isDisposed())) {
            if (isConnected) {
                connectionFinished.onNext(true);
            }
            return;
        }
        // A leftover live subscription is disposed so its sampling of parsedVital ends before the
        // new one is created.
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            connectionDisposable.dispose();
        }

        Log.d("PulseOximeter", "Connecting: " + getAddress() + " : " + this + " : " + getId());

        // Runs on the main thread when subscribed: resolves the device from the address if none is
        // held, marks the sensor connected before the link is up, and starts connectGatt with
        // autoConnect false. The true result lets flatMap switch to sampling parsedVital, and an
        // error there ends the ticks instead of failing the subscription.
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
     * Connected publishes SensorConnectedEvent, resets the retry count and starts discovery when
     * the GATT's address matches this sensor; DISCONNECTING runs disconnect(), and DISCONNECTED
     * tears down at once.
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
            connectionDisposable.dispose();
            this.isConnected = false;
            if(mGatt != null){
                mGatt.close();
            }
            // Status 0x101 only adds a log line; every disconnected state is otherwise handled the
            // same way.
            if(state.status == 0X101){
                Log.e("ERROR", "GATT ERROR");
            }
            // With mDevice cleared, the next connect() resolves the device again from
            // getAddress().
            mDevice = null;
        }
    }

    /**
     * Enables notification locally and writes ENABLE_NOTIFICATION_VALUE to the notifying
     * characteristic's configuration descriptor; skipped when neither a held GATT nor the
     * callback's GATT is available.
     */
    @SuppressWarnings("unused")
    private void handleServicesDiscovered(RxBluetoothLECallback.ServicesDiscovered services) {
        // Fall back to the callback's gatt when none is held
        if (mGatt == null) {
            mGatt = services.gatt;
        }
        if (mGatt != null) {

            BluetoothGattCharacteristic characteristic = mGatt.getService(UUID_SERVICE)
                    .getCharacteristic(UUID_MASIMO_FROM_MIGHTY_SAT_PROFILE);

            //Enable notifications on the masimo characteristic
            mGatt.setCharacteristicNotification(characteristic, true);

            //This specific descriptor enables notifications
            BluetoothGattDescriptor desc = characteristic.getDescriptor(UUID_UPDATE_DESCRIPTOR);
            desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mGatt.writeDescriptor(desc);
        }
    }

    /**
     * Caches the outgoing characteristic before telling the parser, so any onSendMessage that the
     * parser triggers already finds it; a failed write does neither.
     */
    @SuppressWarnings("unused")
    private void handleDescriptorWrite(RxBluetoothLECallback.DescriptorWrite write) {
        if (write.status == BluetoothGatt.GATT_SUCCESS && mGatt != null) {

            mOutgoingCharacteristic = mGatt.getService(UUID_SERVICE)
                    .getCharacteristic(UUID_MASIMO_TO_MIGHTY_SAT_PROFILE);
            parser.onDescriptorWrite();
        }
    }

    /**
     * Only notifications from the notifying characteristic are used, and their bytes go to the
     * parser with no length check.
     */
    @SuppressWarnings("unused")
    private void handleCharacteristicChanged(RxBluetoothLECallback.CharacteristicChanged changed) {

        if (changed.characteristic.getUuid().equals(UUID_MASIMO_FROM_MIGHTY_SAT_PROFILE)) {

            byte[] data = changed.characteristic.getValue();

            parser.parseData(data);
        }
    }
}
