// Stand-in for the Garmin ConnectIQ SDK's watch handle (see ConnectIQ.java).
package com.garmin.android.connectiq;

public class IQDevice {
    public enum IQDeviceStatus { NOT_PAIRED, NOT_CONNECTED, CONNECTED, UNKNOWN }

    private final String friendlyName;

    public IQDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
