// Stand-in for com.acs.bluetooth.BluetoothReaderGattCallback of the ACS Bluetooth NFC reader SDK
// (a device library that is not served): passes GATT connection changes to its listener.
package com.acs.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

public class BluetoothReaderGattCallback extends BluetoothGattCallback {
    public interface OnConnectionStateChangeListener {
        void onConnectionStateChange(BluetoothGatt gatt, int state, int newState);
    }

    private OnConnectionStateChangeListener listener;

    public void setOnConnectionStateChangeListener(OnConnectionStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (listener != null) {
            listener.onConnectionStateChange(gatt, status, newState);
        }
    }
}
