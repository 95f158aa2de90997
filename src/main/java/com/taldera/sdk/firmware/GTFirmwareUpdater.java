package com.taldera.sdk.firmware;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.GTNotificationCodes;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.commands.GTError;
import com.taldera.sdk.exceptions.GTFirmwareFileDataException;
import com.taldera.sdk.interfaces.GTErrorListener;
import com.taldera.sdk.responses.GTResponse;
import com.taldera.sdk.responses.SystemInfoResponseData;
import com.taldera.sdk.types.GTDataTypes;
import com.taldera.sdk.utils.GTConfig;
import com.taldera.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class contains logic to perform the over-the-air firmware file writing to the taldeRa Pro.
 * Once instantiated, the firmware writing is started using the {@link #startFirmwareUpdate()} method
 */
public class GTFirmwareUpdater {

    /**
     * Listener that is updated by the GTFirmwareUpdater after it has received data back from the
     * taldeRa Pro device for any number of interactions.
     */
    public interface GTFirmwareUpdaterListener {
        /**
         * Informs the listener of a change in the firmware update state
         *
         * @param state the new firmware updater state
         */
        void onFirmwareWritingStateUpdated(FirmwareUpdateState state);

        /**
         * Before each firmware write command is sent to the taldeRa Pro, this method will
         * return a value signalling how much progress has been made by the firmware updater to write
         * the new firmware file to the device.
         *
         * @param progress in range [0,1] progress thus far
         */
        void onFirmwareWriteProgressUpdated(float progress);
    }

    /**
     * The states of the GTFirmwareUpdater
     */
    public enum FirmwareUpdateState {
        INACTIVE,
        INITIALIZING,
        WRITING,
        ABORT,
        FINALIZING,
        WAITING_FOR_REBOOT,
        WAITING_FOR_REBOOT_TIMEOUT,
        UPDATE_FAILED,
        UPDATE_SUCCEEDED;

        @Override
        public String toString() {
            switch (this) {
                case INACTIVE:
                    return "INACTIVE";
                case INITIALIZING:
                    return "INITIALIZING";
                case WRITING:
                    return "WRITING";
                case ABORT:
                    return "ABORT";
                case FINALIZING:
                    return "FINALIZING";
                case WAITING_FOR_REBOOT:
                    return "WAITING_FOR_REBOOT";
                case WAITING_FOR_REBOOT_TIMEOUT:
                    return "WAITING_FOR_REBOOT_TIMEOUT";
                case UPDATE_FAILED:
                    return "UPDATE_FAILED";
                case UPDATE_SUCCEEDED:
                    return "UPDATE_SUCCEEDED";
                default:
                    return null;
            }
        }
    }


    private GTFirmwareVersion version;
    private byte[] firmwareData;
    private GTFirmwareUpdaterListener listener;
    private Context context;

    private FirmwareUpdateState state;
    private GTCommandCenter commandCenter;
    private Handler handler;
    private GTCommand initCommand;
    private int totalCommandCount;
    private ArrayList<GTCommand> pendingCommands;
    private GTCommand currentWriteCommand;
    private GTCommand finalizeCommand;

    /**
     * Handles a failed or missing response to a firmware write command.  If the command may be
     * retried, it is put back at the front of the pending commands and sent again, otherwise the
     * firmware update is aborted.
     * <p>
     * This handler is simply here to act as a closure to only share the current command's instance to
     * perform the retry operation if it fails.
     */
    private interface FirmwareResponseHandler {
        void handleResponse(GTResponse response);
    }

    /**
     * The receiver that listens for incoming disconnect broadcasts and aborts the update if the
     * disconnect happens while initializing, writing or finalizing.
     */
    private final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GTEventNotifier.getInstance().log(String.format("DETECTED DISCONNECT WHILE IN STATE: %s", state.toString()));

            switch (state) {

                case INITIALIZING:
                case FINALIZING:
                    setState(FirmwareUpdateState.ABORT);
                    break;
                case WRITING:
                    setState(FirmwareUpdateState.ABORT);
                    break;
            }
        }
    };

    /**
     * The receiver that listens for incoming connection established broadcasts.  This allows the
     * firmware updater to send a query to the most recently connected device to verify if the
     * update was successful or not.
     */
    private final BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GTEventNotifier.getInstance().log(String.format("RECONNECT DETECTED WHILE IN STATE: %s", state.toString()));

            switch (state) {
                case WAITING_FOR_REBOOT_TIMEOUT:
                case WAITING_FOR_REBOOT:
                    // query the sdk to get the information about the new device firmware version
                    GTCommandCenter.getInstance().sendGetSystemInfo(new GTCommandCenter.GTSystemInfoResponseListener() {
                        @Override
                        public void onResponse(SystemInfoResponseData systemInfoResponseData) {
                            if (systemInfoResponseData.getFirmwareVersion().equals(version)) {
                                setState(FirmwareUpdateState.UPDATE_SUCCEEDED);
                            } else {
                                setState(FirmwareUpdateState.UPDATE_FAILED);
                            }
                        }
                    }, new GTErrorListener() {
                        @Override
                        public void onError(GTError error) {
                            Log.w(getClass().getSimpleName(), error.toString());
                            setState(FirmwareUpdateState.UPDATE_FAILED);
                        }
                    });
                    break;


            }

        }
    };

    /**
     * Moves the updater to {@link FirmwareUpdateState#WAITING_FOR_REBOOT_TIMEOUT} once the timeout
     * provided by {@link GTConfig#firmwareRebootTimeoutMilliseconds()} has elapsed after a reboot
     * was awaited.
     */
    private final Runnable rebootTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            setState(FirmwareUpdateState.WAITING_FOR_REBOOT_TIMEOUT);
        }
    };

    /**
     * Creates an updater that writes the given firmware to the taldeRa Pro
     *
     * @param firmwareUpdateData version and data of the firmware to write
     * @param updaterListener    callback to monitor the progress of the writing procedure
     */
    public GTFirmwareUpdater(FirmwareUpdateData firmwareUpdateData, GTFirmwareUpdaterListener updaterListener) throws GTFirmwareFileDataException {
        version = firmwareUpdateData.getVersion();
        firmwareData = firmwareUpdateData.getData();
        listener = updaterListener;

        context = TaldeRa.getContext();
        state = FirmwareUpdateState.INACTIVE;
        commandCenter = GTCommandCenter.getInstance();
        handler = new Handler();

        // reject missing or oversized firmware data
        if (null == firmwareData || firmwareData.length > 500000) {
            throw new GTFirmwareFileDataException("Invalid firmware file");
        }

    }

    /**
     * Sets the listener that responds to the firmware writing state changes
     *
     * @param listener the new listener.
     */
    public void setFirmwareUpdaterListener(GTFirmwareUpdaterListener listener) {
        this.listener = listener;
    }

    /**
     * Kick off the firmware upgrading procedure.
     */
    public void startFirmwareUpdate() {
        if (null != version && null != firmwareData && firmwareData.length > 0) {
            if (state == FirmwareUpdateState.INACTIVE) {
                setState(FirmwareUpdateState.INITIALIZING);
            }
        }
    }

    /**
     * Aborts the firmware update by sending the abort command.
     */
    public void stopFirmwareUpdate() {
        setState(FirmwareUpdateState.ABORT);
    }

    public FirmwareUpdateState getFirmwareUpdateState() {
        return state;
    }

    /**
     * Simple state machine that monitors current state and updates state in an ordered manner,
     * ignoring a state transition request that is invalid (out of order)
     *
     * @param newState state request to transition too
     */
    private synchronized void setState(FirmwareUpdateState newState) {

        if (isValidTransition(newState)) {
            state = newState;
            notifyStateChanged();
        }
    }

    /**
     * Simple verification check to whether or not it is valid to transition from the current state to
     * the state requested by parameter "newState".
     *
     * @param newState newState to move too
     * @return true if the state is a valid transition from current state
     */
    private boolean isValidTransition(FirmwareUpdateState newState) {

        if (state == FirmwareUpdateState.INACTIVE && newState != FirmwareUpdateState.INITIALIZING) {
            return false;
        } else if (state == FirmwareUpdateState.ABORT && newState != FirmwareUpdateState.UPDATE_FAILED) {
            return false;
        } else if (state == FirmwareUpdateState.UPDATE_FAILED && newState != FirmwareUpdateState.INACTIVE) {
            return false;
        } else return state != FirmwareUpdateState.UPDATE_SUCCEEDED || newState == FirmwareUpdateState.INACTIVE;

    }

    /**
     * Implements the necessary operations in the taldeRa Pro SDK in response to a state change into
     * the new state.
     */
    private void notifyStateChanged() {
        GTEventNotifier.getInstance().log(String.format("FIRMWARE UPDATER STATE CHANGED TO: %s", state.toString()));

        if (null != listener) {
            listener.onFirmwareWritingStateUpdated(state);
        }

        switch (state) {
            case INACTIVE:
                handler.removeCallbacks(rebootTimeoutRunnable);
                Utils.unregisterForLocalBroadcast(context, disconnectReceiver);
                Utils.unregisterForLocalBroadcast(context, reconnectReceiver);
                break;

            case INITIALIZING:
                Utils.registerForLocalBroadcast(context, disconnectReceiver, GTNotificationCodes.GTCONNECTION_LOST);

                // set up write commands
                startInitialization();
                break;
            case WRITING:
                sendNextWriteCommand();
                break;
            case ABORT:
                // make sure any pending commands are aborted
                if (null != initCommand) {
                    initCommand.responseReceived = true;
                    initCommand.invalidateTimeout();
                }

                if (null != currentWriteCommand) {
                    currentWriteCommand.responseReceived = true;
                    currentWriteCommand.invalidateTimeout();
                }

                if (null != finalizeCommand) {
                    finalizeCommand.responseReceived = true;
                    finalizeCommand.invalidateTimeout();
                }

                // let the writing loop exit on the next loop
                pendingCommands = null;


                commandCenter.queueCommand(FirmwareCommandBuilder.abortFirmwareUpdate(version));

                GTEventNotifier.getInstance().log("FIRMWARE UPDATE WAS ABORTED");

                setState(FirmwareUpdateState.UPDATE_FAILED);
                break;

            case FINALIZING:
                finalizeCommand = FirmwareCommandBuilder.finalizeFirmwareUpdate(version);

                finalizeCommand.responseListener = new GTCommand.GTCommandResponseListener() {
                    @Override
                    public void onResponse(GTResponse response) {
                        // only move to the next state on positive response
                        if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE) {
                            setState(FirmwareUpdateState.WAITING_FOR_REBOOT);
                        } else {
                            setState(FirmwareUpdateState.ABORT);
                        }
                    }
                };

                commandCenter.queueCommand(finalizeCommand);

                GTEventNotifier.getInstance().log("SENDING FINALIZE FIRMWARE UPDATE!");

                break;

            case WAITING_FOR_REBOOT:
                handler.postDelayed(rebootTimeoutRunnable, GTConfig.firmwareRebootTimeoutMilliseconds());

                Utils.registerForLocalBroadcast(context, reconnectReceiver, GTNotificationCodes.GTCONNECTION_ESTABLISHED);
                break;
            case UPDATE_FAILED:
            case UPDATE_SUCCEEDED:
                setState(FirmwareUpdateState.INACTIVE);
                break;
        }
    }

    /**
     * Builds the firmware write commands on a worker thread and then queues the command that
     * initiates the firmware update.
     */
    private void startInitialization() {
        new Thread() {
            @Override
            public void run() {

                byte[][] writeCommandBytes = Utils.splitDataIntoChunks(firmwareData,
                        GTConfig.firmwarePacketDataPayloadByteLimit());

                totalCommandCount = writeCommandBytes.length;

                final ArrayList<GTCommand> commands = new ArrayList<>(totalCommandCount);

                GTEventNotifier.getInstance().log(String.format(Locale.US,
                        "Firmware Update Initializing %s File Byte Count: %d WriteCommandCount: %d",
                        version.toString(), firmwareData.length, totalCommandCount));

                initCommand = FirmwareCommandBuilder.initiateFirmwareUpdate(totalCommandCount, firmwareData.length);


                // first write all the commands to the queue
                for (byte[] commandPayloadBytes : writeCommandBytes) {
                    if (state != FirmwareUpdateState.INITIALIZING) {
                        return;
                    }

                    commands.add(FirmwareCommandBuilder.writeFirmware(commandPayloadBytes));
                }

                initCommand.responseListener = new GTCommand.GTCommandResponseListener() {
                    @Override
                    public void onResponse(GTResponse response) {

                        // only move to the next state on positive response
                        if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE) {
                            setState(FirmwareUpdateState.WRITING);
                        } else {
                            setState(FirmwareUpdateState.ABORT);
                        }
                    }
                };

                initCommand.errorListener = new GTErrorListener() {
                    @Override
                    public void onError(GTError error) {
                        setState(FirmwareUpdateState.ABORT);
                    }
                };

                synchronized (GTFirmwareUpdater.this) {
                    if (state != FirmwareUpdateState.INITIALIZING) {
                        return;
                    }
                    pendingCommands = commands;
                    commandCenter.queueCommand(initCommand);
                }
            }
        }.start();
    }

    /**
     * Sends the next write command in the list.  Sending the next command is triggered from the
     * response to the previous command but can also be triggered by a retry of a failed
     * write command.
     */
    private void sendNextWriteCommand() {

        if (pendingCommands.size() > 0) {
            currentWriteCommand = pendingCommands.remove(0);

            // the command captured for a possible retry
            final GTCommand command = currentWriteCommand;

            final FirmwareResponseHandler responseHandler = new FirmwareResponseHandler() {
                @Override
                public void handleResponse(GTResponse response) {

                    // if wrote command failed, or timed out, try again IF possible
                    if (command.shouldRetry()) {
                        command.prepareForNextAttempt();

                        // abort the command center's current command
                        commandCenter.abortCurrentCommand();

                        // put command back into list to be retried
                        pendingCommands.add(0, command);
                        sendNextWriteCommand();
                    } else {
                        setState(FirmwareUpdateState.ABORT);
                    }
                }
            };


            currentWriteCommand.responseListener = new GTCommand.GTCommandResponseListener() {
                @Override
                public void onResponse(GTResponse response) {

                    if (null != response) {
                        if (response.getResponseCode() == GTDataTypes.GTCommandResponseCode.POSITIVE) {
                            // if we have more, then we send next, else we are done and move to next state
                            if (pendingCommands.size() > 0) {

                                // we got here, we are good to go
                                GTEventNotifier.getInstance().log("RESPONSE : " + response.toString());
                                sendNextWriteCommand();
                            } else {
                                setState(FirmwareUpdateState.FINALIZING);
                            }

                            return;
                        } else {
                            // response code was either error or failure for some reason
                            GTEventNotifier.getInstance().log("FIRMWARE UPDATE FAILED!");
                        }
                    } else {
                        GTEventNotifier.getInstance().log("FIRMWARE UPDATE FAILED!");
                    }

                    responseHandler.handleResponse(response);
                }
            };

            currentWriteCommand.errorListener = new GTErrorListener() {
                @Override
                public void onError(GTError error) {
                    responseHandler.handleResponse(null);
                }
            };

            int firmwareCommandIndex = totalCommandCount - pendingCommands.size() - 1;
            currentWriteCommand.name = "FIRMWARE DATA: " + firmwareCommandIndex;
            currentWriteCommand.log = "FIRMWARE DATA: " + firmwareCommandIndex;


            float progress = firmwareCommandIndex / (float) totalCommandCount;

            GTEventNotifier.getInstance().log("FIRMWARE PROGRESS: " + progress + " WRITE COMMAND: " + (firmwareCommandIndex + 1) + "/" + totalCommandCount);

            // track write progress with listener
            if (null != listener) {
                listener.onFirmwareWriteProgressUpdated(progress);
            }


            commandCenter.queueCommand(currentWriteCommand);
        }
    }
}
