package com.taldera.sdk.commands;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.MeshAckTracker;
import com.taldera.sdk.MeshPostKeyExchangeResender;
import com.taldera.sdk.bluetooth.GTConnectionManager;
import com.taldera.sdk.types.GTCommandCodeConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * GTCommandQueue is used for storing, prioritizing, and writing commands to taldeRa.  Currently one
 * command is written at a time and is blocked from sending the next command until a response has been received.
 */
class GTCommandQueue {
    /**
     * Internal list of commands that are to be sent.
     */
    private final ArrayList<GTCommand> commandList = new ArrayList<>();

    /**
     * The current command being processed.
     */
    public GTCommand currentCommand;

    /**
     * The time that the last 'GET MESSAGE' command has been attempted
     */
    public long lastGetMessageTime;

    private GTDataRateLimiter rateLimiter = new GTDataRateLimiter();

    public GTCommandQueue() {
        rateLimiter.initialize();
    }

    /**
     * Insert the command into the correct position within the queue based on priority.
     *
     * @param command
     */
    private void insertByPriority(GTCommand command) {
        synchronized (commandList) {

            // A null command is dropped without error.
            if (command == null) {
                return;
            }

            for (int i = 0; i < commandList.size(); i++) {
                GTCommand testCommand = commandList.get(i);
                // Strictly greater keeps equal priorities first-in first-out. For example,
                // inserting 2 into [3, 2, 0] gives [3, 2, new 2, 0].
                if (command.queuePriority > testCommand.queuePriority) {
                    commandList.add(i, command);
                    return;
                }
            }
            commandList.add(command);
        }
    }


    public void enqueue(GTCommand command) {
        enqueue(command, command.queuePriority);
    }

    public void enqueue(GTCommand command, int queuePriority) {
        if (command != null) {
            command.queuePriority = queuePriority;
            insertByPriority(command);
            sendNext();
        }
    }

    public void enqueueAll(ArrayList<GTCommand> commands) {
        for (GTCommand command : commands) {
            // Each command keeps its own priority. sendNext runs once after all are inserted, so
            // the highest priority goes first.
            insertByPriority(command);
        }

        sendNext();
    }

    public void enqueueAll(ArrayList<GTCommand> commands, int queuePriority) {
        for (GTCommand command : commands) {
            command.queuePriority = queuePriority;
            insertByPriority(command);
        }

        sendNext();
    }

    /**
     * Re-inserts the current command at the front of the queue so it is the first command to be retried.
     */
    public void requeuePausableCommands() {
        synchronized (commandList) {
            //If we have a command in process and it isn't pausable, proceed without re-queuing it
            if (currentCommand != null && currentCommand.responseReceived == false && currentCommand.isPausable) {
                currentCommand.invalidateTimeout();
                commandList.add(0, currentCommand);
                GTEventNotifier.getInstance().log(String.format("REINSERTING INCOMPLETE COMMAND: %s TO FRONT OF QUEUE.", currentCommand.name));
                currentCommand = null;
            }

            //Remove all non-pausable commands from the queue.
            ArrayList<GTCommand> pausableCommands = new ArrayList<>();
            // Non-pausable queued commands are discarded here without any error callback.
            for (GTCommand command : commandList) {
                if (command.isPausable) {
                    pausableCommands.add(command);
                }
            }

            //Add pausable commands (including the current command we just reinserted, if applicable) back to the front of the list in their original order
            //Because we are removing all elements and adding them in order, we should always begin with the current command if there is one
            commandList.clear();
            commandList.addAll(pausableCommands);
        }
    }

    private boolean canSendNext() {
        boolean hasCommandToSend;
        boolean currentCommandReceivedResponse;

        synchronized (commandList) {
            hasCommandToSend = commandList.size() > 0;

            //Do not send the next command if we have a Send Message command in queue and we have an unanswered ACK
            if (MeshAckTracker.getInstance().isWaitingForAck() && hasCommandToSend && commandList.get(0) instanceof GTSendMessageCommand) {
                return false;
            }

            //Do not send the next Send Message command while there are messages waiting to be resent after a key exchange
            if (MeshPostKeyExchangeResender.hasMessagesToResend() && hasCommandToSend && commandList.get(0) instanceof GTSendMessageCommand) {
                return false;
            }
        }

        //We should only wait for current command response if we actually have a current command
        currentCommandReceivedResponse = currentCommand == null || currentCommand.responseReceived;

        return hasCommandToSend && currentCommandReceivedResponse;
    }

    public void sendNext() {
        GTCommand next = null;
        synchronized (commandList) {
            if (canSendNext()) {
                next = commandList.remove(0);
                currentCommand = next;
            }
        }
        if (next != null) {
            // A rate-limited command gets an error and is skipped. The recursive sendNext then
            // tries the next one, once per skipped command.
            if (rateLimiter.isRateLimitExceeded(currentCommand)) {
                if (currentCommand.errorListener != null) {
                    currentCommand.errorListener.onError(GTError.dataRateLimitExceeded());
                }
                currentCommand = null;
            }
            if (currentCommand != null) {
                GTEventNotifier.getInstance().commandStarting(currentCommand);
                writeCurrentCommand();
            } else {
                sendNext();
            }
        }
    }

    /**
     * Writes the current command being processed.
     */
    private void writeCurrentCommand() {
        // Without packets nothing is written and currentCommand stays set.
        if (currentCommand != null && currentCommand.packets != null) {
            if (currentCommand.commandCode.equals(GTCommandCodeConstants.gtGetMessageCommandCode)) {
                //Update the last time we sent a GET MESSAGE command
                lastGetMessageTime = System.currentTimeMillis();
            }

            //Start the write timeout countdown
            currentCommand.initiateWriteTimeoutCountdown();

            GTConnectionManager.getInstance().writeCommand(currentCommand);
        }
    }

    /**
     * Used to resume and continue processing the command queue if it has been suspended/blocked.
     */
    public void resumeQueue() {
        sendNext();
    }

    public List<GTSendMessageCommand> removeKeyExchangeRequestsFor(long gid) {
        List<GTSendMessageCommand> removedKeyExchanges = new ArrayList<>();
        synchronized (commandList) {
            for (GTCommand command : commandList) {
                if (command instanceof GTSendMessageCommand) {
                    GTSendMessageCommand messageCommand = (GTSendMessageCommand) command;
                    if (messageCommand.isKeyExchangeRequest()) {
                        if (messageCommand.getReceiverGID() == gid) {
                            removedKeyExchanges.add(messageCommand);
                        }
                    }
                }
            }
            // Removal happens after the loop, so the list is not changed while being iterated.
            commandList.removeAll(removedKeyExchanges);
        }
        return removedKeyExchanges;
    }
}
