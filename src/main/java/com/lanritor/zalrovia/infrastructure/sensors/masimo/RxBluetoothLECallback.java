/*
 * Bridges Android GATT callbacks into RxJava streams. Each overridden callback wraps its arguments
 * in a small immutable event object and pushes it into its own PublishSubject, which is exposed
 * through a matching Observable getter. A PublishSubject replays nothing, so a subscriber sees
 * only events raised after it subscribes; subscriptions should be in place before the GATT
 * operation that triggers them. The subjects are never completed or errored here.
 */
package com.lanritor.zalrovia.infrastructure.sensors.masimo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBluetoothLECallback extends BluetoothGattCallback {

    /**
     * One subject per callback type; the subjects share no state, so nothing here coordinates
     * ordering across different streams.
     */
    private PublishSubject<ConnectionStateChange> connectionStateChangeSubject = PublishSubject.create();
    private PublishSubject<ServicesDiscovered> servicesDiscoveredSubject = PublishSubject.create();
    private PublishSubject<DescriptorWrite> descriptorWriteSubject = PublishSubject.create();
    private PublishSubject<CharacteristicChanged> characteristicChangedSubject = PublishSubject.create();

    /**
     * Returned as an Observable, so the declared type gives callers no onNext.
     */
    public Observable<ConnectionStateChange> connectionStateChange() {
        return connectionStateChangeSubject;
    }

    public Observable<ServicesDiscovered> servicesDiscovered() {
        return servicesDiscoveredSubject;
    }

    public Observable<DescriptorWrite> descriptorWrite() {
        return descriptorWriteSubject;
    }

    public Observable<CharacteristicChanged> characteristicChanged() {
        return characteristicChangedSubject;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Status and newState are passed on unchecked, so a failed connection still arrives as an
        // event and subscribers must inspect both values.
        connectionStateChangeSubject.onNext(new ConnectionStateChange(gatt, status, newState));
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        servicesDiscoveredSubject.onNext(new ServicesDiscovered(gatt, status));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Fires for every descriptor write whatever its status; subscribers must filter by
        // descriptor and status.
        descriptorWriteSubject.onNext(new DescriptorWrite(gatt, descriptor, status));
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        characteristicChangedSubject.onNext(new CharacteristicChanged(gatt, characteristic));
    }

    /**
     * Holds the callback arguments in public final fields; each of the other event classes below
     * follows the same pattern for its own callback.
     */
    public static final class ConnectionStateChange {

        public final BluetoothGatt gatt;
        public final int status;
        public final int newState;

        public ConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            this.gatt = gatt;
            this.status = status;
            this.newState = newState;
        }
    }

    public static final class ServicesDiscovered {

        public final BluetoothGatt gatt;
        public final int status;

        public ServicesDiscovered(BluetoothGatt gatt, int status) {
            this.gatt = gatt;
            this.status = status;
        }
    }

    public static final class DescriptorWrite {

        public final BluetoothGatt gatt;
        public final BluetoothGattDescriptor descriptor;
        public final int status;

        public DescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            this.gatt = gatt;
            this.descriptor = descriptor;
            this.status = status;
        }
    }

    public static final class CharacteristicChanged {

        public final BluetoothGatt gatt;
        public final BluetoothGattCharacteristic characteristic;

        public CharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            this.gatt = gatt;
            this.characteristic = characteristic;
        }
    }
}
