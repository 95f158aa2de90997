/*
 * Drives a Bluetooth card reader and turns tag payloads into app notifications. connect() opens a
 * GATT link, and the reader manager detects the reader on it. The detection handler then enables
 * notifications, installs the reader listeners and authenticates; an escape command follows once
 * authentication succeeds. Each card arrival requests a header block, whose response sets
 * dataLength and schedules further block reads. The response listener joins blocks in storedData
 * until a full payload can be emitted on nfcDataFound, and the connect subscription dispatches it
 * to medication, sensor or roster notifications. Timed steps go through one main-looper Handler
 * and share storedData, headerData, dataLength and GET_DATA.
 */
package com.lanritor.zalrovia.infrastructure.sensors.nfc_reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import zalrovia.batman.dd1380library.id.PatientId;

import com.acs.bluetooth.BluetoothReader;
import com.acs.bluetooth.BluetoothReaderGattCallback;
import com.acs.bluetooth.BluetoothReaderManager;
import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.infrastructure.nfc.NfcMedMessageReceivedNotification;
import com.lanritor.zalrovia.infrastructure.nfc.NfcRosterMessageReceivedNotification;
import com.lanritor.zalrovia.infrastructure.nfc.NfcSensorMessageReceivedNotification;
import com.lanritor.zalrovia.infrastructure.nfc.NfcSensorMessageReceivedWithoutPatientNotification;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

public class NfcReader extends Sensor {

    Context context;

    BluetoothGatt bluetoothGatt;

    BluetoothDevice device;

    BluetoothReaderGattCallback gattCallback;

    BluetoothReader bluetoothReader;

    private PublishSubject<String> nfcDataFound = PublishSubject.create();

    Handler handler;

    public NfcReader(SensorId id, String name, String address, Context context, String serialNumber, boolean isActive, boolean isFloating, PatientId patientId) {
        super(id, name, address, "NFC_READER", serialNumber, isActive, isFloating, patientId);
        this.context = context;
        // Delayed reader commands are posted on this main-looper handler, so they run on the main
        // thread in the order of their due times.
        handler = new Handler(context.getMainLooper());

    }

    // Authentication key for the reader
    private static final byte[] ACR1255J1_MASTER_KEY = {
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
            (byte) 0x00,
    };

    /**
     * Transmitted by the authentication-complete listener only when the error code maps to an
     * empty string, which getErrorString gives for code 0 alone.
     */
    private static final byte[] AUTO_POLLING_START = {(byte) 0xE0, 0x00, 0x00, 0x40,
            0x01};
    private static final byte[] AUTO_POLLING_STOP = {(byte) 0xE0, 0x00, 0x00, 0x40,
            0x00};
    /**
     * Shared command template: index 3 is overwritten before every send, with 4 for the header
     * read and block*4 for later reads, so its content at any moment reflects the last send that
     * ran.
     */
    private static final byte[] GET_DATA = {(byte) 0xFF, (byte) 0xB0, 0x00, 0x00, (byte) 0x10};


    /**
     * Holds response bytes decoded as Latin-1; that charset turns each byte into one char, so the
     * string length counts bytes and can be compared with dataLength.
     */
    String storedData = "";

    /**
     * True only between the header request and its response, so that next response goes through
     * handleFirstData instead of being appended directly.
     */
    boolean headerData = false;
    /**
     * Taken from a single header byte, so it ranges 0 to 255; it sets both how many follow-up
     * reads are scheduled and where emitted payloads are cut.
     */
    int dataLength = 0;

    private Observable<String> onNfcDataFound() {
        return nfcDataFound;
    }

    /**
     * Replaced in each connect(); the connection listener reads this field when the link comes up,
     * so it uses the manager whose detection listener was just installed.
     */
    BluetoothReaderManager bluetoothReaderManager = new BluetoothReaderManager();


    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();



    /**
     * Builds a fresh GATT callback for each connect. Every state change emits on
     * connectionFinished, true only for STATE_CONNECTED. A connected link starts reader detection
     * with this callback, and a disconnected one closes and clears bluetoothGatt so the next
     * connect() finds no open client.
     */
    private void createGattCallback(){
        gattCallback = new BluetoothReaderGattCallback();

        gattCallback.setOnConnectionStateChangeListener(new BluetoothReaderGattCallback.OnConnectionStateChangeListener() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt gatt, final int state, final int newState) {
                // A non-success status clears isConnected first; if the new state is
                // STATE_CONNECTED, the branch below sets it back to true.
                if (state != BluetoothGatt.GATT_SUCCESS) {
                    isConnected = false;
                }

                connectionFinished.onNext(newState == BluetoothProfile.STATE_CONNECTED);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    bluetoothReaderManager.detectReader(gatt, gattCallback);
                    isConnected = true;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    isConnected = false;
                    if (bluetoothGatt != null) {
                        bluetoothGatt.close();
                        bluetoothGatt = null;
                    }
                }
            }
        });
    }



    private Disposable connectionDisposable;

    @Override
    public void connect() {
        // Reconnects unless already connected with a live subscription; in that case the else
        // branch only re-signals success on connectionFinished.
        if (!(isConnected && connectionDisposable != null && !connectionDisposable.isDisposed())) {
            Log.d("PulseOximeter", "Connecting: " + getAddress() + " : " + this + " : " + getId());
            // The callable runs on the main thread through subscribeOn and returns true, so the
            // filter passes and flatMap switches to the payload stream.
            connectionDisposable = Observable.fromCallable(() -> {
                if (device == null) {
                    device = bluetoothAdapter.getRemoteDevice(this.getAddress());
                }
                // A new subject is made on every connect(); flatMap reads the field only after the
                // callable returns, so the new subscription listens to this new subject.
                nfcDataFound = PublishSubject.create();
                createGattCallback();
                bluetoothReaderManager = new BluetoothReaderManager();
                bluetoothReaderManager.setOnReaderDetectionListener(new BluetoothReaderManager.OnReaderDetectionListener() {
                    @Override
                    public void onReaderDetection(BluetoothReader reader) {
                        bluetoothReader = reader;
                        bluetoothReader.enableNotification(true);
                        setupReaderListeners();
                        // setupReaderListeners() runs before authenticate(), so the
                        // authentication-complete listener is in place when the reply arrives; the
                        // call itself waits 500 ms on the handler.
                        handler.postDelayed(() -> {
                            bluetoothReader.authenticate(ACR1255J1_MASTER_KEY);
                        }, 500);
                    }
                });

                // Any earlier GATT client is disconnected and closed first, so one reader instance
                // keeps at most one open client.
                if(bluetoothGatt != null){
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
                bluetoothGatt = device.connectGatt(context, false, gattCallback);
                return true;
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                    .filter(a -> a).flatMap(b -> {
                        return onNfcDataFound();
            }).subscribe(s -> {
                        Log.e("NFC DATA FOUND!", s);
                        // Payloads shorter than three chars are dropped; otherwise the first three
                        // are skipped and the next char picks the notification. E.g. "xyzS42"
                        // gives payload "S42" and publishes "42" as a sensor message, with or
                        // without the patient id depending on getPatientId(). Exactly three chars
                        // give an empty payload, which matches no branch.
                        if (s.length() < 3) {
                            return;
                        }
                        String payload = s.substring(3);

                        if(payload.startsWith("M")){
                            NotificationPublisherKt.publishNotification(new NfcMedMessageReceivedNotification(payload.substring(1),getPatientId()));
                        }
                        if(payload.startsWith("S")){
                            if(getPatientId() != null) {
                                NotificationPublisherKt.publishNotification(new NfcSensorMessageReceivedNotification(payload.substring(1), getPatientId()));
                            }else{
                                NotificationPublisherKt.publishNotification(new NfcSensorMessageReceivedWithoutPatientNotification(payload.substring(1)));
                            }
                        }
                        if(payload.startsWith("R")){
                            NotificationPublisherKt.publishNotification(new NfcRosterMessageReceivedNotification(payload.substring(1),getPatientId()));
                        }
            });
        } else if (isConnected) {
            connectionFinished.onNext(true);
        }
    }

    @Override
    public void disconnect() {
        // Only the link is disconnected here; the connection callback closes and nulls
        // bluetoothGatt when STATE_DISCONNECTED is reported.
        if(bluetoothGatt != null){
            bluetoothGatt.disconnect();
        }
        isConnected = false;
        if (connectionDisposable != null) {
            // Disposing ends the payload subscription, so later nfcDataFound items are no longer
            // dispatched.
            connectionDisposable.dispose();
        }
        connectionDisposable = null;
    }

    public void setupReaderListeners(){
        // getErrorString returns an empty string only for code 0, so the escape command is sent
        // 100 ms later only on success.
        bluetoothReader.setOnAuthenticationCompleteListener((bluetoothReader1, errorCode) -> {
            if(this.getErrorString(errorCode).equals("")) {
                handler.postDelayed(() -> {
                            bluetoothReader1.transmitEscapeCommand(AUTO_POLLING_START);
                        }, 100);
            }
        });

        bluetoothReader.setOnResponseApduAvailableListener((reader, responseApdu, statusCode) -> {
            // Responses shorter than two bytes carry no status pair and are ignored.
            if (responseApdu == null || responseApdu.length < 2) {
                return;
            }
            // Strip the two status bytes
            byte[] val = Arrays.copyOf(responseApdu,responseApdu.length-2);

            if(headerData) {
                val = handleFirstData(val);

                storedData = "";
                headerData = false;

                // A header too short to parse yields null, so no further reads are scheduled for
                // this card.
                if (val == null) {
                    return;
                }

                handler.postDelayed(() -> {
                    // Reads blocks 2 to dataLength/16+2, 200 ms apart after a 100 ms wait. E.g.
                    // dataLength 40 gives blocks 2, 3 and 4 at 0, 200 and 400 ms, with GET_DATA[3]
                    // set to 8, 12 and 16. A byte counter suffices because dataLength is at most
                    // 255, giving at most block 17.
                    for (byte c = 2;c < (dataLength/16)+3; c++) {

                        final byte block = c;
                        handler.postDelayed(() -> {
                            // The index is set inside each delayed task, just before its own send,
                            // since all tasks share one array.
                            GET_DATA[3] = (byte) (block*4);
                            reader.transmitApdu(GET_DATA);
                        }, (c - 2) * 200L);
                    }
                },100);
            }

            storedData = storedData + new String(val, Charset.forName("latin1"));

            // Once more than dataLength chars are stored, the first dataLength are emitted and the
            // rest is kept; e.g. dataLength 40 and 48 stored chars emit 40 and keep 8. Exactly
            // dataLength chars emit nothing until another response arrives.
            if(storedData.length() > dataLength){
                nfcDataFound.onNext(storedData.substring(0, dataLength));
                storedData = storedData.substring(dataLength);
            }
        });

        bluetoothReader.setOnCardStatusChangeListener(new BluetoothReader.OnCardStatusChangeListener() {
            @Override
            public void onCardStatusChange(final BluetoothReader reader, final int sta) {
                // Status 2 starts a new read through getHeaderData; any other status is only
                // logged.
                if (sta == 2) {
                    Log.e("NFC CARD","PRESENT");

                    getHeaderData();
                } else {
                    Log.e("NFC CARD","ABSENT");

                }
            }
        });


    }

    // Parses the header of the first data block and returns the remaining bytes
    private byte[] handleFirstData(byte[] value) {
        // value[0] is kept as type, value[1] as length. A length byte of 0xFF means a two-byte
        // big-endian length follows, e.g. 0xFF 0x01 0x02 gives 258 and moves the offset to 4. At
        // least four more bytes must follow the length field, or null is returned.
        if (value.length < 2) {
            return null;
        }
        byte type = value[0];

        int len = value[1] & 0xFF;
        int offset = 2;
        if (len == 0xFF) {
            if (value.length < 4) {
                return null;
            }
            len = ((value[2] & 0xFF) << 8) + (value[3] & 0xFF);
            offset = 4;
        }
        if (value.length < offset + 4) {
            return null;
        }

        storedData = storedData + "Type: " + type + "\n";
        storedData = storedData + "Length: " + len + "\n";


        storedData = storedData + "Header: " + toHexString(new byte[]{value[offset++]}) + "\n";
        int recordTypeLength = value[offset++] & 0xFF;
        storedData = storedData + "Type Length: " + recordTypeLength + "\n";
        // This single byte is the only source of dataLength, so payloads are limited to 255 chars.
        dataLength = value[offset++] & 0xFF;
        storedData = storedData + "Payload Length: " + dataLength + "\n";

        storedData = storedData + "Record Type Index: " + value[offset++] + "\n";
        // Returns null if the record type would run past the end of the block.
        if (offset + recordTypeLength > value.length) {
            return null;
        }
        byte[] recordType = new byte[recordTypeLength];
        for (int i = 0; i < recordTypeLength; offset++, i++) {
            recordType[i]= value[offset];
        }
        storedData = storedData + "Record Type String: " + toHexString(recordType) + "\n";
        return Arrays.copyOfRange(value, offset-1, value.length);
    }

    /**
     * Clears the buffer, arms headerData and, after 100 ms, requests with GET_DATA[3] set to 4,
     * the value the follow-up loop would use for block 1; the response listener then routes the
     * reply to handleFirstData.
     */
    private void getHeaderData() {
        handler.postDelayed(() -> {
            storedData = "";
            headerData = true;
            GET_DATA[3] = 4;
            bluetoothReader.transmitApdu(GET_DATA);
        }, 100);
    }

    /**
     * Status 0 gives the hex dump of the response, or an empty string for a null or empty array;
     * any other code gives the text from getErrorString.
     */
    private String getResponseString(final byte[] responseApdu, final int statusCode) {
        String response = null;

        if (statusCode == 0) {
            if (responseApdu != null && responseApdu.length > 0) {
                response = toHexString(responseApdu);
            } else {
                response = "";
            }
        } else {
            response = getErrorString(statusCode);
        }

        return (response);
    }

    /**
     * Converts a byte array to a hex string.
     *
     * @param   array       Byte array.
     *
     * @return  Hex string.
     */
    public static String toHexString(final byte[] array) {
        String string;
        int value;

        string = "";

        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Masking with 0xFF makes negative bytes 0 to 255, so 0xFF prints as FF rather
                // than as a sign-extended value.
                value = array[i] & 0xFF;

                String hexString = Integer.toHexString(value);
                // Pads single-digit values so every byte takes two digits plus a space; e.g.
                // {0x0A, (byte) 0xFF} gives "0A FF " with a trailing space.
                if (hexString.length() == 1) {
                    hexString = '0' + hexString;
                }

                string += hexString.toUpperCase(Locale.US) + ' ';
            }
        }

        return (string);
    }

    /**
     * Maps reader error codes to messages. 0 maps to an empty string, which the authentication
     * listener treats as success, and any code not listed gives "Unknown error.".
     */
    private String getErrorString(final int errorCode) {
        String errorString = null;

        if (errorCode == 0) {
            errorString = "";
        } else if (errorCode == 1) {
            errorString = "The checksum is invalid.";
        } else if (errorCode == 2) {
            errorString = "The data length is invalid.";
        } else if (errorCode == 3) {
            errorString = "The command is invalid.";
        } else if (errorCode == 4) {
            errorString = "The command ID is unknown.";
        } else if (errorCode == 5) {
            errorString = "The card operation failed.";
        } else if (errorCode == 6) {
            errorString = "Authentication is required.";
        } else if (errorCode == 7) {
            errorString = "The battery is low.";
        } else if (errorCode == 1000) {
            errorString = "Error characteristic is not found.";
        } else if (errorCode == 1001) {
            errorString = "Write command to reader is failed.";
        } else if (errorCode == 1002) {
            errorString = "Timeout.";
        } else if (errorCode == 8) {
            errorString = "Authentication is failed.";
        } else if (errorCode == 1005) {
            errorString = "Undefined error.";
        } else if (errorCode == 1006) {
            errorString = "Received data error.";
        } else if (errorCode == 1007) {
            errorString = "The command failed.";
        } else {
            errorString = "Unknown error.";
        }

        return (errorString);
    }

}
