package com.taldera.sdk;

/**
 * Notification codes used as broadcast actions by the framework.
 */
public class GTNotificationCodes
{
    /**
     * The status of connection to the device
     */
    public static final String GTCONNECTION_ESTABLISHED = "gt-connection-established";

    /**
     * Broadcast by GTEventNotifier.disconnectionOccurred when the Bluetooth link drops.
     */
    public static final String GTCONNECTION_LOST = "gt-connection-lost";

    /**
     * Disconnected from taldera
     */
    public static final String GTCONNECTION_DISCONNECTED = "gt-disconnected";

    /**
     * Logging events
     */
    public static final String GTNOTIFICATIONS_LOGGING_EVENT = "gt-notifications-logging-event";

    /**
     * RSSI events
     */
    public static final String GTNOTIFICATIONS_RSSI_READING_EVENT = "gt-notifications-rssi-event";

    /**
     * Write Failure events
     */
    public static final String GTNOTIFICATIONS_WRITE_ERROR_OCCURED = "gt-notifications-write-error-occured";

    /**
     * Constants only; not instantiable.
     */
    private GTNotificationCodes()
    {
    }
}
