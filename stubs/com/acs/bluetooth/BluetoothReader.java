// Stand-in for com.acs.bluetooth.BluetoothReader of the ACS Bluetooth NFC reader SDK (a device
// library that is not served): holds the listeners; commands reach no device and report false.
package com.acs.bluetooth;

public class BluetoothReader {
    public interface OnCardStatusChangeListener {
        void onCardStatusChange(BluetoothReader reader, int cardStatus);
    }

    public interface OnAuthenticationCompleteListener {
        void onAuthenticationComplete(BluetoothReader reader, int errorCode);
    }

    public interface OnResponseApduAvailableListener {
        void onResponseApduAvailable(BluetoothReader reader, byte[] response, int errorCode);
    }

    /**
     * Stored but never called in this stub; the ACS SDK calls these listeners when the reader
     * reports card status, authentication or APDU responses.
     */
    private OnCardStatusChangeListener cardStatusChangeListener;
    private OnAuthenticationCompleteListener authenticationCompleteListener;
    private OnResponseApduAvailableListener responseApduAvailableListener;

    public void setOnCardStatusChangeListener(OnCardStatusChangeListener listener) {
        cardStatusChangeListener = listener;
    }

    public void setOnAuthenticationCompleteListener(OnAuthenticationCompleteListener listener) {
        authenticationCompleteListener = listener;
    }

    public void setOnResponseApduAvailableListener(OnResponseApduAvailableListener listener) {
        responseApduAvailableListener = listener;
    }

    public boolean enableNotification(boolean enabled) {
        return false;
    }

    public boolean authenticate(byte[] masterKey) {
        return false;
    }

    public boolean transmitEscapeCommand(byte[] command) {
        return false;
    }

    public boolean transmitApdu(byte[] apdu) {
        return false;
    }
}
