// Stand-in for the Garmin ConnectIQ SDK's exception (see ../ConnectIQ.java).
package com.garmin.android.connectiq.exception;

public class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException(String message) {
        super(message);
    }
}
