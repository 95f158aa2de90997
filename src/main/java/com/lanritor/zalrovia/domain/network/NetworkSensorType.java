/*
 * String constants for three connection kinds: Bluetooth, Bluetooth LE and Wi-Fi.
 */
package com.lanritor.zalrovia.domain.network;

public class NetworkSensorType {
    public static final String BLUETOOTH = "BLUETOOTH";
    public static final String BLUETOOTH_LE = "BLUETOOTH_LE";
    public static final String WIFI = "WIFI";
}
