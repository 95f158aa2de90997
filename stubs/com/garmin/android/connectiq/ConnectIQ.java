// Stand-in for the Garmin ConnectIQ mobile SDK (com.garmin.android.connectiq), which is not served.
// The watch is a device: this stand-in has no watch attached. It reports the SDK ready, lists no
// connected devices and answers every send or launch as "device not connected".
package com.garmin.android.connectiq;

import android.content.Context;

import com.garmin.android.connectiq.exception.InvalidStateException;
import com.garmin.android.connectiq.exception.ServiceUnavailableException;

import java.util.ArrayList;
import java.util.List;

public class ConnectIQ {
    public enum IQConnectType { WIRELESS, TETHERED }

    public enum IQSdkErrorStatus { GCM_NOT_INSTALLED, GCM_UPGRADE_NEEDED, SERVICE_ERROR }

    public enum IQMessageStatus { SUCCESS, FAILURE_DEVICE_NOT_CONNECTED }

    public enum IQOpenApplicationStatus { PROMPT_SHOWN_ON_DEVICE, APP_IS_NOT_INSTALLED, UNKNOWN_FAILURE }

    public interface ConnectIQListener {
        void onSdkReady();

        void onInitializeError(IQSdkErrorStatus status);

        void onSdkShutDown();
    }

    public interface IQDeviceEventListener {
        void onDeviceStatusChanged(IQDevice device, IQDevice.IQDeviceStatus status);
    }

    public interface IQApplicationEventListener {
        void onMessageReceived(IQDevice device, IQApp app, List<Object> message, IQMessageStatus status);
    }

    public interface IQSendMessageListener {
        void onMessageStatus(IQDevice device, IQApp app, IQMessageStatus status);
    }

    public interface IQOpenApplicationListener {
        void onOpenApplicationResponse(IQDevice device, IQApp app, IQOpenApplicationStatus status);
    }

    private static ConnectIQ instance;

    public static ConnectIQ getInstance(Context context, IQConnectType type) {
        if (instance == null) {
            instance = new ConnectIQ();
        }
        return instance;
    }

    public void initialize(Context context, boolean autoUI, ConnectIQListener listener) {
        // Calls onSdkReady at once, inside initialize, whereas the Garmin SDK reports readiness
        // later, once its service is bound.
        listener.onSdkReady();
    }

    public List<IQDevice> getConnectedDevices() throws InvalidStateException, ServiceUnavailableException {
        return new ArrayList<>();
    }

    public void registerForDeviceEvents(IQDevice device, IQDeviceEventListener listener) throws InvalidStateException {
        listener.onDeviceStatusChanged(device, IQDevice.IQDeviceStatus.NOT_CONNECTED);
    }

    public void unregisterForDeviceEvents(IQDevice device) throws InvalidStateException {
    }

    /**
     * The listener is dropped, so no watch message ever arrives, unlike the SDK, which passes
     * incoming messages to it.
     */
    public void registerForAppEvents(IQDevice device, IQApp app, IQApplicationEventListener listener) throws InvalidStateException {
    }

    public void sendMessage(IQDevice device, IQApp app, Object message, IQSendMessageListener listener)
            throws InvalidStateException, ServiceUnavailableException {
        listener.onMessageStatus(device, app, IQMessageStatus.FAILURE_DEVICE_NOT_CONNECTED);
    }

    public void openApplication(IQDevice device, IQApp app, IQOpenApplicationListener listener)
            throws InvalidStateException, ServiceUnavailableException {
        // Launching reports UNKNOWN_FAILURE at once, with no prompt shown on any watch.
        listener.onOpenApplicationResponse(device, app, IQOpenApplicationStatus.UNKNOWN_FAILURE);
    }
}
