/*
 * Keeps the single Bluetooth link to the radio as a peripheral handler that is created on first
 * use, on a holder-class singleton. writeCommand hands commands to the handler only while it
 * reports ready; otherwise it only logs the command's name. The private listener turns handler
 * callbacks into SDK reactions. Once all characteristics are found, it broadcasts that the
 * connection is established and lets the command center resume its queue. On disconnect, the
 * command center requeues its pausable commands.
 */
package com.taldera.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.GTNotificationCodes;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.utils.Utils;

/**
 * The one Bluetooth link to a taldeRa. Commands are written through a {@link GTPeripheralHandler};
 * what the radio sends back comes in through the handler's ChunkProcessor.
 */
public class GTConnectionManager
{
    public enum GTDeviceType
    {
        V1, MESH
    }

    private GTPeripheralHandler peripheralHandler;
    /**
     * Nothing in this class assigns this again, so getDeviceType returns MESH here.
     */
    private GTDeviceType deviceType = GTDeviceType.MESH;

    /**
     * The JVM loads the holder class only on the first getInstance call, which gives lazy,
     * thread-safe creation of the one instance.
     */
    private static class InstanceHolder
    {
        private static final GTConnectionManager INSTANCE = new GTConnectionManager();
    }

    public static GTConnectionManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    private GTConnectionManager()
    {
    }

    /**
     * Must be called on a thread with a Looper (the peripheral handler posts to it).
     */
    public void connect(BluetoothDevice device)
    {
        // The handler is created once and reused for later connects, so its listener is bound at
        // the first connect.
        if (peripheralHandler == null)
        {
            peripheralHandler = new GTPeripheralHandler(TaldeRa.getContext(), peripheralListener);
        }
        peripheralHandler.connect(device);
    }

    public void disconnect()
    {
        if (peripheralHandler != null)
        {
            peripheralHandler.disconnect();
            // The disconnected broadcast goes out right after asking the handler to disconnect,
            // not when didDisconnect arrives. With no handler, nothing is sent.
            Utils.sendLocalBroadcast(TaldeRa.getContext(), GTNotificationCodes.GTCONNECTION_DISCONNECTED);
        }
    }

    public boolean isConnected()
    {
        // Both a handler and a true isReady are needed; before the first connect this is false.
        return peripheralHandler != null && peripheralHandler.isReady();
    }

    public GTDeviceType getDeviceType()
    {
        return deviceType;
    }

    public void writeCommand(GTCommand command)
    {
        // When not connected, this method hands the command nowhere and records it only in a log
        // line.
        if (isConnected())
        {
            peripheralHandler.sendCommand(command);
        }
        else
        {
            GTEventNotifier.getInstance().log("NOT CONNECTED, COMMAND WAITS: " + command.name);
        }
    }

    private final GTPeripheralHandler.GTPeripheralListener peripheralListener = new GTPeripheralHandler.GTPeripheralListener()
    {
        @Override
        public void didConnect(BluetoothDevice bluetoothDevice)
        {
        }

        @Override
        public void didRetrieveAllCharacteristics()
        {
            // Readiness is announced only once all characteristics are retrieved, not at
            // didConnect, which does nothing. Only then does the command center resume sending.
            Utils.sendLocalBroadcast(TaldeRa.getContext(), GTNotificationCodes.GTCONNECTION_ESTABLISHED);
            GTCommandCenter.getInstance().connectionReady();
        }

        @Override
        public void didDisconnect()
        {
            // A lost link sends pending commands back to the queue through connectionLost. No
            // disconnected broadcast is sent from here.
            GTCommandCenter.getInstance().connectionLost();
        }

        @Override
        public void failedToConnect()
        {
            GTEventNotifier.getInstance().log("FAILED TO CONNECT");
        }

        @Override
        public void failedToDiscoverServices()
        {
            GTEventNotifier.getInstance().log("FAILED TO DISCOVER SERVICES");
        }

        @Override
        public void failedToRetrieveAllCharacteristics()
        {
            GTEventNotifier.getInstance().log("FAILED TO RETRIEVE ALL CHARACTERISTICS");
        }
    };
}
