// Stand-in for the Garmin ConnectIQ SDK's exception (see ../ConnectIQ.java).
package com.garmin.android.connectiq.exception;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
