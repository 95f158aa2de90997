/*
 * Connects to a Bluetooth LE heart-rate sensor and turns its measurement notifications into
 * SensorTickedEvent publications, at most one per 2 seconds. connect() opens the GATT link. The
 * GATT callback discovers services, enables notifications on the measurement characteristic and
 * parses each notification onto parsedVital. When the link drops, an LE scan starts;
 * advertisements are split into an AD_TYPE map, and a device with this address advertising a
 * complete local name stops the scan and reconnects. disconnect() stops scanning, closes the
 * client and disposes the subscription 3 seconds later.
 */
package com.lanritor.zalrovia.infrastructure.sensors.polarsensor;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PolarSensor extends Sensor {


    private Context context;
    BluetoothGatt mGatt = null;
    /**
     * Client characteristic configuration descriptor; writing the enable value to it asks the
     * sensor to send notifications.
     */
    public static final UUID DESCRIPTOR_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter bluetoothAdapter;
    private Disposable connectionDisposable;
    /**
     * Created once and kept across reconnects, so every connect() subscription reads from this
     * same stream.
     */
    private final PublishSubject<SensorVital> parsedVital = PublishSubject.create();

    /**
     * Constants 0x00 to 0x14 are declared in order, so each one's ordinal equals its code, which
     * getCode relies on; only the last constant breaks that pattern, with code 0xFF and ordinal
     * 21.
     */
    public enum AD_TYPE {
        GAP_ADTYPE_UNKNOWN(0x00), /* Reserved for future use */
        GAP_ADTYPE_FLAGS(0x01), /* Discovery Modes */
        GAP_ADTYPE_16BIT_MORE(0x02), /* 16-bit UUID, more available */
        GAP_ADTYPE_16BIT_COMPLETE(0x03), /* 16-bit UUID, all listed */
        GAP_ADTYPE_32BIT_MORE(0x04), /* 32-bit UUID, more available */
        GAP_ADTYPE_32BIT_COMPLETE(0x05), /* 32-bit UUID, all listed */
        GAP_ADTYPE_128BIT_MORE(0x06), /* 128-bit UUID, more available */
        GAP_ADTYPE_128BIT_COMPLETE(0x07), /* 128-bit UUID, all listed */
        GAP_ADTYPE_LOCAL_NAME_SHORT(0x08), /* Shortened local name */
        GAP_ADTYPE_LOCAL_NAME_COMPLETE(0x09), /* Complete local name */
        GAP_ADTYPE_POWER_LEVEL(0x0A), /*
         * TX Power Level: 0xXX: -127 to +127
         * dBm
         */
        GAP_ADTYPE_OOB_CLASS_OF_DEVICE(0x0B), /* Class of Device */
        GAP_ADTYPE_OOB_SIMPLE_PAIRING_HASHC(0x0C), /* Simple Pairing Hash C */
        GAP_ADTYPE_OOB_SIMPLE_PAIRING_RANDR(0x0D), /* Simple Pairing Randomizer
         * R */
        GAP_ADTYPE_SM_TK(0x0E), /* Security Manager TK Value */
        GAP_ADTYPE_SM_OOB_FLAG(0x0F), /* Security Manager OOB Flags */
        GAP_ADTYPE_SLAVE_CONN_INTERVAL_RANGE(0x10), /*
         * Slave Connection Interval
         * Range
         */
        GAP_ADTYPE_SIGNED_DATA(0x11), /* Signed Data field */
        GAP_ADTYPE_SERVICES_LIST_16BIT(0x12), /* Service Solicitation: list
         * of 16-bit UUIDs */
        GAP_ADTYPE_SERVICES_LIST_128BIT(0x13), /* Service Solicitation: list
         * of 128-bit UUIDs */
        GAP_ADTYPE_SERVICE_DATA(0x14), /* Service Data */
        GAP_ADTYPE_MANUFACTURER_SPECIFIC(0xFF); /* Manufacturer Specific Data */

        private int numVal;

        AD_TYPE(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }
    }


    /**
     * The adapter is fetched once here; connect(), disconnect() and both scan paths use it.
     */
    public PolarSensor(SensorId id, String name, String address, Context context, String serialNumber, boolean isActive, boolean isFloating, PatientId patientId) {

        super(id, name, address, "POLAR_SENSOR", serialNumber, isActive, isFloating, patientId);
        this.context = context;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


    }

    @Override
    public void connect() {
        // Skips reconnecting only while connected with an open client and a live subscription;
        // otherwise it builds a new connection and subscription.
        if (!(isConnected && mGatt != null && connectionDisposable != null && !connectionDisposable.isDisposed())) {
            // The callable runs on the main thread, then the chain switches to parsedVital. An
            // error ends that stream quietly, and sample(2000 ms) forwards only the latest vital
            // of each 2 s window; e.g. notifications every second yield one event every 2 s.
            connectionDisposable = Observable.fromCallable(() -> {
                if (mDevice == null) {
                    mDevice = bluetoothAdapter.getRemoteDevice(this.getAddress());
                }
                // isConnected turns true as soon as the connection is started, not when the
                // callback reports STATE_CONNECTED.
                isConnected=true;

                // API 23 and up request the LE transport explicitly; older levels use the
                // three-argument call.
                if (Build.VERSION.SDK_INT >= 23) {
                    mGatt = mDevice.connectGatt(context, false, bluetoothGattCallback,
                            BluetoothDevice.TRANSPORT_LE);
                } else {
                    mGatt = mDevice.connectGatt(context, false, bluetoothGattCallback);
                }

                return true;

            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter(a -> a)
                    .flatMap(b -> parsedVital
                            .onErrorResumeNext(Observable.empty()).sample(2000L, TimeUnit.MILLISECONDS)).subscribe(vital -> DomainEventPublisher.publish(new SensorTickedEvent(vital)));
        }else{
            // Already connected with a live subscription: only re-signals success.
            connectionFinished.onNext(true);
        }

    }

    @Override
    public void disconnect() {
        if (connectionDisposable != null && !connectionDisposable.isDisposed()) {
            // The client is kept in a local and the field cleared first, so later reads of mGatt
            // see null while this method closes the old client.
            final BluetoothGatt gatt = mGatt;
            mGatt = null;
            // A rescan started by a dropped link is stopped as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                if (scanner != null) {
                    scanner.stopScan(scanCallback);
                }
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
            if(gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            // The subscription outlives the GATT by 3 s. A connect() within that window starts a
            // new connection.
            final Disposable disposable = connectionDisposable;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the disposable stored when disconnect() ran may clear isConnected; if
                    // connect() has replaced it in the meantime, the new connection's flag is left
                    // alone. The old subscription is disposed either way.
                    if (connectionDisposable == disposable) {
                        isConnected = false;
                    }
                    disposable.dispose();
                }
            }, 3000);
        }
    }

    /**
     * -1 is the byte 0xFF and gives the manufacturer-specific constant; codes 0 to 20 index
     * values() directly, e.g. 0x09 gives GAP_ADTYPE_LOCAL_NAME_COMPLETE. Codes 21 to 127 fail the
     * ordinal test, and other negative bytes throw from values() and are caught; both give
     * GAP_ADTYPE_UNKNOWN.
     */
    public static AD_TYPE getCode(byte type) {
        try {
            if (type == -1) {
                return AD_TYPE.GAP_ADTYPE_MANUFACTURER_SPECIFIC;
            } else if (type < AD_TYPE.GAP_ADTYPE_MANUFACTURER_SPECIFIC.ordinal()) {
                return AD_TYPE.values()[type];
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return AD_TYPE.GAP_ADTYPE_UNKNOWN;
    }

    /**
     * Splits an advertisement into length-type-data structures keyed by AD_TYPE; each length byte
     * counts the type byte plus the data. E.g. 02 01 06 03 09 41 42 gives FLAGS {06}, then
     * LOCAL_NAME_COMPLETE {41 42}, ending with i at 7. A later field of the same type overwrites
     * the earlier one, except manufacturer-specific data, which is joined.
     */
    public static HashMap<AD_TYPE, byte[]> advertisementBytes2Map(byte[] data) {

        HashMap<AD_TYPE, byte[]> result = new HashMap<>();

        int i = 0;
        // If an ArrayIndexOutOfBoundsException is thrown, parsing stops and the fields stored so
        // far are returned.
        try {
            // Needs at least three bytes left: a length, a type and one data byte.
            while (i + 2 < data.length) {
                AD_TYPE type = getCode(data[i + 1]);
                // The length byte is signed, so lengths above 127 become negative and, like a zero
                // length, end parsing with what has been gathered; i then points at the type byte,
                // so data starts at i+1.
                int code = data[i++];
                if (code > 0) {
                    byte[] field;
                    if (result.containsKey(type) && type == AD_TYPE.GAP_ADTYPE_MANUFACTURER_SPECIFIC) {
                        // The new data goes in front and the earlier bytes are appended after it.
                        field = new byte[(result.get(type).length) + code - 1];
                        System.arraycopy(data, i + 1, field, 0, code - 1);
                        System.arraycopy(result.get(type), 0, field, code - 1, result.get(type).length);
                        result.put(type, field);

                    } else {
                        field = new byte[code - 1];
                        System.arraycopy(data, i + 1, field, 0, code - 1);
                        result.put(type, field);
                    }

                    i += code;

                } else {
                    return result;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        return result;
    }

    /**
     * Used on API 21 and up; each result's raw scan record goes to processDeviceDiscovered along
     * with the device and RSSI.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        @TargetApi(21)
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            processDeviceDiscovered(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };


    /**
     * Scan path for levels below Lollipop, feeding the same handler.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            processDeviceDiscovered(device, rssi, scanRecord);
        }
    };

    /**
     * The advertisement must carry a complete local name and the device address must equal this
     * sensor's. Scanning stops first so further results do not open more connections, then the
     * previous client is closed and a new one is stored in mGatt.
     */
    private void processDeviceDiscovered(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        HashMap<AD_TYPE, byte[]> dataMap = advertisementBytes2Map(scanRecord);

        if (dataMap.containsKey(AD_TYPE.GAP_ADTYPE_LOCAL_NAME_COMPLETE) && device.getAddress().equals(this.getAddress())) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }


            if (mGatt != null) {
                mGatt.close();
            }
            if (Build.VERSION.SDK_INT >= 23) {
                mGatt = device.connectGatt(context, false, bluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mGatt = device.connectGatt(context, false, bluetoothGattCallback);
            }


        }

    }

    BluetoothDevice mDevice;

    /**
     * Compared with equals against discovered UUIDs; UUID equality is by value, so the upper-case
     * 180D here matches a lower-case UUID from the stack.
     */
    public final UUID HR_MEASUREMENT = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public final UUID HR_SERVICE = UUID.fromString("0000180D-0000-1000-8000-00805f9b34fb");

    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            // Every state change is reported on connectionFinished, true only for STATE_CONNECTED,
            // even when the status is not a success.
            connectionFinished.onNext(newState == BluetoothProfile.STATE_CONNECTED);

            // Services are discovered only after a successful connect; onServicesDiscovered then
            // enables notifications.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                // A dropped link starts a scan; processDeviceDiscovered reconnects when the device
                // advertises again, and disconnect() stops this scan. The old client stays open
                // here and is closed when that reconnect happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
                    if (scanner != null) {
                        scanner.startScan(scanCallback);
                    }
                } else {
                    bluetoothAdapter.startLeScan(leScanCallback);
                }


            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            // Walks every service looking for the heart-rate service, then every characteristic in
            // it for the measurement characteristic.
            List<BluetoothGattService> gattServices = gatt.getServices();
            for (BluetoothGattService gattService : gattServices) {
                if (gattService.getUuid().equals(HR_SERVICE)) {
                    List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {

                        if (characteristic.getUuid().equals(HR_MEASUREMENT)) {
                            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(DESCRIPTOR_CCC);
                            // Both steps are needed: setCharacteristicNotification routes updates
                            // to this callback locally, and the descriptor write asks the sensor
                            // to send them.
                            gatt.setCharacteristicNotification(characteristic, true);
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            gatt.writeDescriptor(descriptor);
                        }
                    }
                }
            }


        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            if (characteristic.getUuid().equals(HR_MEASUREMENT)) {

                byte[] BPM_BUFFER = characteristic.getValue();
                // A flags byte and one rate byte are the minimum; the next check requires a third
                // byte when the rate is 16-bit.
                if (BPM_BUFFER == null || BPM_BUFFER.length < 2) {
                    return;
                }

                //First bit determines flags
                int flag = BPM_BUFFER[0] & 0x01;
                if (BPM_BUFFER.length < flag + 2) {
                    return;
                }
                boolean contact;
                int sensorcontact = 0;
                int energyexpended = 0;
                int rr = 0;
                int energy = 0;
                int beatsPerMinute;
                ArrayList<Integer> rrValues = new ArrayList();

                //get contact status bit
                contact = (BPM_BUFFER[0] & 6) != 0;
                if (contact) {
                    // Holds bits 1 and 2 shifted down, so 1 to 3 when either is set.
                    sensorcontact = (BPM_BUFFER[0] & 6) >> 1;
                }
                //get energy bit
                energyexpended = (BPM_BUFFER[0] & 0x08) >> 3;
                //get rr bit
                rr = (BPM_BUFFER[0] & 0x10) >> 4;
                //if flag = 1 read unit16, else read uint8
                if (flag == 1) {
                    // Little-endian rate: the low byte is masked and the result cut to 16 bits,
                    // e.g. 01 2C 01 gives 0x2C + 0x100 = 300.
                    beatsPerMinute = ((BPM_BUFFER[1] & 0xFF) + (BPM_BUFFER[2] << 8));
                    beatsPerMinute &= 0xffff;
                } else {
                    // E.g. 00 48 gives 72; masking keeps rates from 128 to 255 positive.
                    beatsPerMinute = BPM_BUFFER[1];
                    beatsPerMinute &= 0xff;
                }

                //energy value follows after bpm flag
                int loc = flag + 2;
                // The two energy bytes are read only if both are present; loc then moves past them
                // to the RR data.
                if (energyexpended == 1 && loc + 1 < BPM_BUFFER.length) {
                    energy = (BPM_BUFFER[loc] + (BPM_BUFFER[loc + 1] << 8));
                    loc += 2;
                }

                //rr sensor values follow after energy value, if present
                if (rr == 1) {
                    // Each RR interval is an unsigned little-endian pair, and an odd trailing byte
                    // is skipped. E.g. 10 48 00 04 gives rate 72, then loc 2 and one interval of
                    // 0x0400 = 1024.
                    for (int i = loc; i + 1 < BPM_BUFFER.length; i += 2) {
                        int value = ((BPM_BUFFER[i] & 0xFF) + ((BPM_BUFFER[i + 1] & 0xFF) << 8));
                        rrValues.add(value);
                    }
                }
                // A rate of 0 is published as -1. The rate is the first argument, the next six are
                // null, and the timestamp is taken at parse time.
                parsedVital.onNext(new SensorVital(
                        new VitalWithRank<Integer>(beatsPerMinute == 0 ? -1 : beatsPerMinute, 5), null, null, null, null, null, null,
                        getPatientId(),
                        new Date(),getIsFloating())
                );
            }

        }

        @Override
        public void onDescriptorRead(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
            super.onMtuChanged(gatt, mtu, status);
        }
    };
}
