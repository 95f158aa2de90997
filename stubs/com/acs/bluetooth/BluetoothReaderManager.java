// Stand-in for com.acs.bluetooth.BluetoothReaderManager of the ACS Bluetooth NFC reader SDK (a
// device library that is not served). Without the reader's own protocol no reader is ever
// detected on a GATT connection, so the listener is not called.
package com.acs.bluetooth;

import android.bluetooth.BluetoothGatt;

public class BluetoothReaderManager {
    public interface OnReaderDetectionListener {
        void onReaderDetection(BluetoothReader reader);
    }

    private OnReaderDetectionListener listener;

    public void setOnReaderDetectionListener(OnReaderDetectionListener listener) {
        this.listener = listener;
    }

    public boolean detectReader(BluetoothGatt gatt, BluetoothReaderGattCallback callback) {
        return false;
    }
}
