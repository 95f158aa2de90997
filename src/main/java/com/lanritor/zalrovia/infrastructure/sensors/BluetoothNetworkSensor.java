/*
 * A scanned sensor that keeps the BluetoothDevice it came from, alongside the device's name and
 * address.
 */
package com.lanritor.zalrovia.infrastructure.sensors;

import android.bluetooth.BluetoothDevice;

import com.lanritor.zalrovia.domain.network.NetworkSensor;

public class BluetoothNetworkSensor extends NetworkSensor {
    private final BluetoothDevice device;

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Reads the name and address from the device when it is constructed.
     */
    public BluetoothNetworkSensor(BluetoothDevice d, String sensorType, boolean isAvailable) {
        super(d.getName(), d.getAddress(), sensorType, isAvailable);

        this.device = d;
    }
}
