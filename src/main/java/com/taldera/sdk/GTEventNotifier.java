/*
 * Collects the SDK's diagnostic output and events and passes them on to the app. The logging
 * methods build one text line and hand it to logMessage, which writes it to Android's Log and also
 * posts a local broadcast carrying the message and a log number. Connection loss, write errors and
 * RSSI readings go out as local broadcasts under action strings from GTNotificationCodes. Posting
 * and broadcasting need the Context and main-thread Handler that TaldeRa.setApplicationToken
 * stores. A single instance is reached through getInstance.
 */
package com.taldera.sdk;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.SequenceNumberGenerator;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

public class GTEventNotifier
{
    /**
     * Keys for the Intent extras: the RSSI broadcast carries two ints under kRSSIValue and
     * kRSSIStatus, and the logging broadcast carries the text under kMessage and an int under
     * kLogNumber.
     */
    public static final String kRSSIValue = "value";
    public static final String kRSSIStatus = "status";
    public static final String kMessage = "message";
    public static final String kLogNumber = "logNumber";

    private GTEventNotifier()
    {
    }

    /**
     * Get the singleton instance
     *
     * @return The event notifier instance
     */
    public static GTEventNotifier getInstance()
    {
        // The holder class is initialized once, on first access, so every caller gets the same
        // object and it is built only when first needed.
        return GTEventNotifier.InstanceHolder.instance;
    }

    public void disconnectionOccurred()
    {
        // This broadcast goes out on the calling thread. Only the log line that follows is posted
        // to the main thread.
        Utils.sendLocalBroadcast(TaldeRa.getContext(), GTNotificationCodes.GTCONNECTION_LOST);
        logMessage("BLUETOOTH DISCONNECTED");
    }

    public void receivedKeepAlive(byte[] packetValue)
    {
        logMessage(String.format("RECEIVED KEEP ALIVE: %s", Utils.bytesToHexString(packetValue)));
    }

    public void commandStarting(GTCommand command)
    {
        logMessage(String.format("COMMAND %d STARTING: %s", command.sequenceNumber, command.log));
    }

    public void receivedPacket(byte[] packetValue)
    {
        logMessage(String.format("RECEIVED PACKET: %s", Utils.bytesToHexString(packetValue)));
    }

    public void writeError(final String errorMsg)
    {
        logMessage(String.format("PERIPHERAL WRITE ERROR: %s", errorMsg));

        // Needs TaldeRa.setApplicationToken to have run first. Before that the handler is null,
        // and post throws NullPointerException.
        TaldeRa.getUiThreadHandler().post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Posting moves the broadcast onto the main looper, whatever thread
                        // reported the write error.
                        Utils.sendLocalBroadcast(TaldeRa.getContext(), GTNotificationCodes.GTNOTIFICATIONS_WRITE_ERROR_OCCURED);
                    }
                }
        );
    }

    public void rssiReceived(final int rssiValue, final int rssiStatus)
    {
        TaldeRa.getUiThreadHandler().post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Receivers read the reading back with getIntExtra, using kRSSIValue and
                        // kRSSIStatus.
                        Intent localIntent = new Intent(GTNotificationCodes.GTNOTIFICATIONS_RSSI_READING_EVENT);
                        localIntent.putExtra(kRSSIValue, rssiValue);
                        localIntent.putExtra(kRSSIStatus, rssiStatus);
                        LocalBroadcastManager.getInstance(TaldeRa.getContext()).sendBroadcast(localIntent);
                    }
                }
        );
    }

    public void writingPacket(byte[] packetValue)
    {
        logMessage(String.format("WRITING PACKET: %s", Utils.bytesToHexString(packetValue)));
    }

    public void log(String message)
    {
        logMessage(message);
    }

    public void debugLog(String message)
    {
        // setApplicationToken sets debugMode to false, so these messages are dropped after setup
        // unless the flag changes.
        if (TaldeRa.isInDebugMode())
        {
            logMessage(message);
        }
    }

    public void logEncryptionInfo(String message)
    {
        // Both conditions must hold: debug mode is on and GTConfig allows encryption logging.
        if (TaldeRa.isInDebugMode() && GTConfig.shouldLogEncryptionInfo())
        {
            logMessage(message);
        }
    }

    private void logMessage(final String message)
    {
        // Splitting on newline gives each line its own Log entry. The broadcast below still
        // carries the whole message unsplit.
        String[] multilineMessage = message.split("\\n");
        for(String line: multilineMessage) {
            Log.i("GTEventNotifier", line);
        }

        TaldeRa.getUiThreadHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // The number is drawn inside the posted Runnable, so numbers follow the order in
                // which the main thread runs the posts, not the order of the logMessage calls.
                int logNumber = SequenceNumberGenerator.newLogNumber();

                Intent localIntent = new Intent(GTNotificationCodes.GTNOTIFICATIONS_LOGGING_EVENT);
                localIntent.putExtra(kMessage, message);
                localIntent.putExtra(kLogNumber, logNumber);
                LocalBroadcastManager.getInstance(TaldeRa.getContext()).sendBroadcast(localIntent);
            }
        });
    }

    private static class InstanceHolder
    {
        private static final GTEventNotifier instance = new GTEventNotifier();
    }
}
