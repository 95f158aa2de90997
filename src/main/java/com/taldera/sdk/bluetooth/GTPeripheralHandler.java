/*
 * Manages one Bluetooth LE GATT link to a device, from connecting through a chain of setup steps
 * to streaming command packets and receiving data. connect opens the link. The connection callback
 * starts service discovery. retrieveCharacteristics matches characteristics against the UUID set
 * for the current device type, then reads the protocol version characteristic. That read queues
 * descriptor writes, which run one at a time until the last completion tells the listener setup is
 * done. Commands are split into packets that go out one write at a time, each successful write
 * callback starting the next. Incoming read notifications go to ChunkProcessor, and keep-alive
 * notifications can trigger a get-message request; currentPacket and pendingPackets are shared
 * across threads under the lock on this instance.
 */
package com.taldera.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.taldera.sdk.GTEventNotifier;
import com.taldera.sdk.TaldeRa;
import com.taldera.sdk.commands.GTCommand;
import com.taldera.sdk.commands.GTCommandCenter;
import com.taldera.sdk.packets.GTPacket;
import com.taldera.sdk.responses.ChunkProcessor;
import com.taldera.sdk.types.GTCommandCodeConstants;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;

/**
 * Holds state for a single device at a time: every path that ends a link goes through disconnect,
 * which resets all of it.
 */
class GTPeripheralHandler {
    /**
     * Every call to these methods in this class is posted through TaldeRa.runOnUiThread.
     * didRetrieveAllCharacteristics fires only once the last descriptor write completes, not when
     * the characteristics are first found.
     */
    public interface GTPeripheralListener {
        void didConnect(BluetoothDevice bluetoothDevice);
        void didRetrieveAllCharacteristics();
        void didDisconnect();
        void failedToConnect();
        void failedToDiscoverServices();
        void failedToRetrieveAllCharacteristics();
    }

    /**
     * Matched in retrieveCharacteristics only when the device type is V1.
     */
    private static final UUID keepAliveUuidV1 = java.util.UUID.fromString("f0ab2b18-ebfa-f96f-28da-076c35a521db");
    private static final UUID writeUuidV1 = java.util.UUID.fromString("f0abb20a-ebfa-f96f-28da-076c35a521db");
    private static final UUID readUuidV1 = java.util.UUID.fromString("f0abb20b-ebfa-f96f-28da-076c35a521db");
    private static final UUID protocolVersionUuidV1 = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

    /**
     * protocolVersionUuidMesh is the same string as protocolVersionUuidV1, so the check in
     * onCharacteristicRead against the V1 constant matches either device type.
     */
    private static final UUID keepAliveUuidMesh = java.util.UUID.fromString("12762b18-df5e-11e6-bf01-fe55135034f3");
    private static final UUID writeUuidMesh = java.util.UUID.fromString("1276b20a-df5e-11e6-bf01-fe55135034f3");
    private static final UUID readUuidMesh = java.util.UUID.fromString("1276b20b-df5e-11e6-bf01-fe55135034f3");
    private static final UUID protocolVersionUuidMesh = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");


    /**
     * Assigned both by connect and by every GATT callback that receives a gatt, so it follows the
     * object the stack reports.
     */
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic keepAliveCharacteristic;
    private BluetoothGattCharacteristic protocolVersionCharacteristic;
    /**
     * The head stays in the queue while its write is in flight; onDescriptorWrite removes it, so
     * peek and element always name the current write.
     */
    private Queue<BluetoothGattDescriptor> descriptorQueue;

    /**
     * Null whenever no command is being written; it is read and replaced under the lock on this,
     * together with currentPacket.
     */
    private ArrayList<GTPacket> pendingPackets;
    private GTPacket currentPacket;
    private Context context;

    private ChunkProcessor chunkProcessor;
    private GTPeripheralListener listener;

    /**
     * Last command posted by sendCommand; its packets are appended to or copied into
     * pendingPackets.
     */
    private GTCommand command;

    /**
     * Set true only by a successful connection callback that still has a device, and cleared by
     * every failure and disconnect path.
     */
    private boolean connected;

    /**
     * Created with the no-argument Handler, so it binds to the looper of the thread that
     * constructs this object, and every sendCommand runnable runs on that thread.
     */
    private Handler handler;

    public GTPeripheralHandler(Context context, GTPeripheralListener listener) {
        this.context = context;
        this.listener = listener;
        this.chunkProcessor = new ChunkProcessor(context);
        this.descriptorQueue = new LinkedList<>();
        this.handler = new Handler();
    }


    /**
     * writeCharacteristic is set during retrieveCharacteristics, before the descriptors are
     * written, so this can return true before the listener hears didRetrieveAllCharacteristics.
     */
    public boolean isReady() {
        return device != null && writeCharacteristic != null && connected;
    }


    public void connect(final BluetoothDevice bluetoothDevice) {
        // Clears any earlier link and its characteristic references first. gatt is assigned as
        // soon as connectGatt returns, so disconnect can also close a pending attempt.
        disconnect();

        device = bluetoothDevice;
        // device is set synchronously, but gatt is only assigned once the UI runnable runs, so it
        // can still be null just after connect returns; the connection callback checks device to
        // spot a cancelled attempt.
        TaldeRa.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // autoConnect is true, so Android waits for the device to come into range instead
                // of failing fast on the first attempt.
                gatt = bluetoothDevice.connectGatt(context, true, gattCallback);
            }
        });
    }

    public void disconnect() {
        if (gatt != null) {
            // close releases the GATT client itself rather than only dropping the link, so the
            // next connect starts from a new connectGatt call.
            gatt.close();
            GTEventNotifier.getInstance().log("CLOSING BLUETOOTH CONNECTION");
        }

        gatt = null;
        connected = false;
        device = null;
        readCharacteristic = null;
        writeCharacteristic = null;
        keepAliveCharacteristic = null;
        protocolVersionCharacteristic = null;
        // Cleared under the same lock that sendCommand and writeNextPacket use, because those run
        // on other threads and could otherwise see one field cleared and not the other.
        synchronized (this) {
            currentPacket = null;
            pendingPackets = null;
        }
        // A new queue drops any descriptors still waiting from the old link, so a later setup
        // cannot write to stale descriptor objects.
        descriptorQueue = new LinkedList<>();
    }


    /**
     * Example: two commands posted back to back. The first finds no write in flight and starts
     * writing; the second finds currentPacket set and its packets are appended behind the first
     * command's remaining packets.
     */
    public void sendCommand(final GTCommand commandToSend) {

        int delay = 0;
        // DELETE LAST MESSAGE commands are written after a short delay
        if (commandToSend.commandCode.equals(GTCommandCodeConstants.gtDeleteLastMessageCommandCode)) {
            // Milliseconds passed to postDelayed; every other command is posted with no delay.
            delay = 150;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Queues the command. A command posted while another is still writing is written
                // after that command's remaining packets.
                synchronized (GTPeripheralHandler.this) {
                    command = commandToSend;
                    GTEventNotifier.getInstance().debugLog("\n\n****** Writing Command ******\n\n" + commandToSend.toString() + "************************************");
                    // When either field is null the list is replaced rather than appended to, so
                    // packets left over after a failed write are dropped when the next command
                    // arrives.
                    if (currentPacket != null && pendingPackets != null) {
                        pendingPackets.addAll(command.packets);
                    } else {
                        pendingPackets = new ArrayList<>(command.packets);
                        writeNextPacket();
                    }
                }
            }
        }, delay);
    }


    /*==========================================================================
        PRIVATE METHODS
    ==========================================================================*/

    private void writeNextPacket() {
        // Called from sendCommand and from each successful write callback, and expects
        // pendingPackets to be non-null. Each call writes at most one packet and takes it off the
        // list.
        synchronized (this) {
            // An empty list means the command is finished: currentPacket becomes null and the list
            // is cleared, so the next sendCommand starts a fresh list.
            currentPacket = pendingPackets.size() > 0 ? pendingPackets.get(0) : null;

            if (currentPacket == null) {
                pendingPackets = null;
            } else {
                // currentPacket is the element at index 0, so removing by object takes off the
                // head.
                pendingPackets.remove(currentPacket);

                if (TaldeRa.isInDebugMode()) {
                    GTEventNotifier.getInstance().writingPacket(currentPacket.data);
                }

                if (writeCharacteristic != null && gatt != null) {
                    writeCharacteristic.setValue(currentPacket.data);
                    // A false return means the stack refused the write, so no write callback will
                    // come. Both fields are cleared so the rest of the command is dropped and the
                    // next sendCommand starts over.
                    if (!gatt.writeCharacteristic(writeCharacteristic)) {
                        currentPacket = null;
                        pendingPackets = null;
                    }
                } else {
                    // With no link or write characteristic the remaining packets are discarded
                    // rather than kept for a later connection.
                    currentPacket = null;
                    pendingPackets = null;
                }
            }

        }
    }

    private void discoverServices() {
        if (gatt != null) {
            // The result arrives asynchronously in onServicesDiscovered, which continues into
            // retrieveCharacteristics.
            gatt.discoverServices();
        }
    }

    private void retrieveCharacteristics() {
        if (gatt != null) {
            // Every service is scanned, so if several services hold a matching UUID the last one
            // found is kept.
            List<BluetoothGattService> services = gatt.getServices();

            GTEventNotifier.getInstance().log(String.format(Locale.US, "DISCOVERED %d SERVICES", services.size()));

            // Read at discovery time, so the device type must already be set on
            // GTConnectionManager by then.
            GTConnectionManager.GTDeviceType deviceType = GTConnectionManager.getInstance().getDeviceType();

            for (BluetoothGattService service : services) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                switch (deviceType) {
                    case V1:
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            if (characteristic.getUuid().equals(keepAliveUuidV1)) {
                                GTEventNotifier.getInstance().debugLog("FOUND KEEP ALIVE CHARACTERISTIC");
                                // setCharacteristicNotification only enables delivery on the
                                // Android side; the device-side descriptors are written later
                                // through descriptorQueue.
                                gatt.setCharacteristicNotification(characteristic, true);
                                keepAliveCharacteristic = characteristic;
                            } else if (characteristic.getUuid().equals(readUuidV1)) {
                                GTEventNotifier.getInstance().debugLog("FOUND READ CHARACTERISTIC");
                                gatt.setCharacteristicNotification(characteristic, true);
                                readCharacteristic = characteristic;
                            } else if (characteristic.getUuid().equals(writeUuidV1)) {
                                GTEventNotifier.getInstance().debugLog("FOUND WRITE CHARACTERISTIC");
                                gatt.setCharacteristicNotification(characteristic, true);
                                writeCharacteristic = characteristic;
                            } else if (characteristic.getUuid().equals(protocolVersionUuidV1)) {
                                GTEventNotifier.getInstance().log("FOUND BLUETOOTH PROTOCOL VERSION CHARACTERISTIC");
                                // Notifications are not enabled here; this characteristic is only
                                // read once, to move on to descriptor setup.
                                protocolVersionCharacteristic = characteristic;
                            }
                        }
                        break;
                    case MESH:
                        for (BluetoothGattCharacteristic characteristic : characteristics) {
                            if (characteristic.getUuid().equals(keepAliveUuidMesh)) {
                                GTEventNotifier.getInstance().debugLog("FOUND KEEP ALIVE CHARACTERISTIC");
                                gatt.setCharacteristicNotification(characteristic, true);
                                keepAliveCharacteristic = characteristic;
                            } else if (characteristic.getUuid().equals(readUuidMesh)) {
                                GTEventNotifier.getInstance().debugLog("FOUND READ CHARACTERISTIC");
                                gatt.setCharacteristicNotification(characteristic, true);
                                readCharacteristic = characteristic;
                            } else if (characteristic.getUuid().equals(writeUuidMesh)) {
                                GTEventNotifier.getInstance().debugLog("FOUND WRITE CHARACTERISTIC");
                                gatt.setCharacteristicNotification(characteristic, true);
                                writeCharacteristic = characteristic;
                            } else if (characteristic.getUuid().equals(protocolVersionUuidMesh)) {
                                GTEventNotifier.getInstance().log("FOUND BLUETOOTH PROTOCOL VERSION CHARACTERISTIC");
                                protocolVersionCharacteristic = characteristic;
                            }
                        }
                        break;
                }
            }

            // All four are required. Example: if the keep-alive characteristic is missing, the
            // listener gets failedToRetrieveAllCharacteristics and no read is issued, so
            // descriptor setup never starts.
            if (keepAliveCharacteristic != null && readCharacteristic != null && writeCharacteristic != null && protocolVersionCharacteristic != null) {
                GTEventNotifier.getInstance().log("SUCCESSFULLY RETRIEVED ALL CHARACTERISTICS");
                GTEventNotifier.getInstance().log("READING BLUETOOTH PROTOCOL CHARACTERISTIC");
                // The setup chain continues in onCharacteristicRead when this read completes.
                gatt.readCharacteristic(protocolVersionCharacteristic);
            } else {
                GTEventNotifier.getInstance().log("FAILED TO RETRIEVE ALL CHARACTERISTICS");

                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.failedToRetrieveAllCharacteristics();
                        }
                    }
                });
            }
        }
    }

    /**
     * Every descriptor of the characteristic is given a value now and queued; the values are
     * written later, one per callback.
     */
    private void queueDescriptorWrites(BluetoothGattCharacteristic characteristic) {
        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
            byte[] data = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;

            // the read characteristic needs to have indications enabled not notifications
            if (characteristic == readCharacteristic) {
                data = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
            }

            descriptor.setValue(data);
            descriptorQueue.add(descriptor);
        }
    }

    /**
     * Starts the chain without removing the head; onDescriptorWrite removes it and writes the
     * next, so only one descriptor write is outstanding at a time.
     */
    private void writeNextDescriptor() {
        if (descriptorQueue.size() > 0) {
            gatt.writeDescriptor(descriptorQueue.peek());
        }
    }


    /*==========================================================================
        CALLBACKS
    ==========================================================================*/

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            super.onConnectionStateChange(bluetoothGatt, status, newState);

            // Taken from the callback so that gatt is set even if the connect runnable has not yet
            // assigned it.
            gatt = bluetoothGatt;
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                final BluetoothDevice connectedDevice = device;
                if (connectedDevice == null) {
                    // disconnect() was called while the attempt was pending, so the link is closed.
                    disconnect();
                    return;
                }
                connected = true;
                String address = connectedDevice.getAddress();
                GTEventNotifier.getInstance().log("CONNECTED TO TALDERA: " + address);
                // Discovery is started before the listener hears didConnect, so discovery results
                // can arrive while the UI runnable is still queued.
                discoverServices();

                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.didConnect(connectedDevice);
                        }
                    }
                });
            } else if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_FAILURE) {
                connected = false;
                GTEventNotifier.getInstance().log("CONNECTION TO TALDERA FAILED");
                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.failedToConnect();
                        }
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && status == 62) {
                connected = false;
                GTEventNotifier.getInstance().log("BLUETOOTH TOLD US CONNECTION FAILED");
                disconnect();
                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.didDisconnect();
                        }
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
                GTEventNotifier.getInstance().log("BLUETOOTH TOLD US ABOUT A DISCONNECT.  Status: " + status);
                // Closing and clearing the characteristics makes isReady false until a new
                // connection completes setup.
                disconnect();
                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.didDisconnect();
                        }

                        GTEventNotifier.getInstance().disconnectionOccurred();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
            super.onServicesDiscovered(gatt, status);
            // The parameter shadows the field, hence the qualified name when refreshing the stored
            // handle.
            GTPeripheralHandler.this.gatt = gatt;

            if (status == BluetoothGatt.GATT_SUCCESS) {
                retrieveCharacteristics();
            } else {
                GTEventNotifier.getInstance().log(String.format(Locale.US, "ERROR DISCOVERING SERVICES WITH STATUS: %d", status));

                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.failedToDiscoverServices();
                        }
                    }
                });
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (TaldeRa.isInDebugMode()) {
                    GTEventNotifier.getInstance().log("SUCCESSFULLY WROTE PACKET");
                }
                // Marks the packet that was just written before writeNextPacket replaces
                // currentPacket with the next one.
                currentPacket.successfullySent = true;
                writeNextPacket();
            } else {
                GTEventNotifier.getInstance().writeError(String.format(Locale.US, "ERROR WRITING PACKET - STATUS: %d", status));
                synchronized (GTPeripheralHandler.this) {
                    // Only currentPacket is cleared; pendingPackets stays, so the next sendCommand
                    // sees no write in flight and replaces the leftover list.
                    currentPacket = null;
                }

                // Only this status is treated as a lost link; any other failed write just stops
                // the chain and leaves the connection open.
                if (status == 0x85) {
                    disconnect();
                    TaldeRa.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.didDisconnect();
                            }

                            GTEventNotifier.getInstance().disconnectionOccurred();
                        }
                    });
                }
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // The value read is not used here; completing the read is what starts descriptor
            // setup. Queue order makes the read characteristic's descriptors go first, then write,
            // then keep-alive.
            if (characteristic.getUuid().equals(protocolVersionUuidV1)) {
                queueDescriptorWrites(readCharacteristic);
                queueDescriptorWrites(writeCharacteristic);
                queueDescriptorWrites(keepAliveCharacteristic);
                writeNextDescriptor();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // Reference comparisons against the stored characteristics, so notifications from any
            // other characteristic are ignored.
            if (characteristic == readCharacteristic) {
                byte[] data = characteristic.getValue();
                if (TaldeRa.isInDebugMode()) {
                    GTEventNotifier.getInstance().receivedPacket(data);
                }
                // Each notification is passed on as a raw chunk, with no parsing or buffering in
                // this class.
                chunkProcessor.registerIncomingReadChunk(data);
            } else if (characteristic == keepAliveCharacteristic) {
                byte[] data = characteristic.getValue();
                // Example: a value of 0x00 or an empty array is ignored, while a first byte of
                // 0x01 triggers sendGetMessageRequest.
                if (data != null && data.length > 0 && data[0] != 0) {
                    if (TaldeRa.isInDebugMode()) {
                        GTEventNotifier.getInstance().receivedKeepAlive(data);
                    }
                    GTCommandCenter.getInstance().sendGetMessageRequest();
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            // The head is removed whatever the status, so a failed descriptor write still moves on
            // to the next one.
            descriptorQueue.remove();

            if (descriptorQueue.size() > 0) {
                // element throws on an empty queue, which the size check above rules out.
                gatt.writeDescriptor(descriptorQueue.element());
            } else {
                // An empty queue means every descriptor has been written, which is the last step
                // before the link is ready for commands.
                TaldeRa.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GTEventNotifier.getInstance().log("FINISHED WRITING ALL THE DESCRIPTORS");

                        if (listener != null) {
                            listener.didRetrieveAllCharacteristics();
                        }
                    }
                });
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            // The RSSI value and its status are forwarded unchanged to the notifier.
            GTEventNotifier.getInstance().rssiReceived(rssi, status);
        }
    };
}
