/*
 * Drives one Bluetooth pulse oximeter as a Sensor. connect opens an RFCOMM socket, writes a
 * data-format request and checks the one-byte reply against successCode before any reading starts.
 * After that it reads a 4-byte packet every vitalTickMilliseconds, decodes it with
 * PulseOximeterParser as Format8, and publishes the heart rate and oxygen saturation as a
 * SensorTickedEvent through DomainEventPublisher. A failed connection or read publishes a
 * SensorVital of -1 values, then resubscribes the whole chain after 3000 ms. The socket and both
 * streams are shared fields: connectToDevice sets them, readFromDevice reads them and disconnect
 * closes them.
 */
package com.lanritor.zalrovia.infrastructure.sensors.pulseoximeter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PulseOximeter extends Sensor {
    /**
     * Poll period for readFromDevice, set to 200 ms in the constructor, so about five packets are
     * requested per second.
     */
    private final int vitalTickMilliseconds;
    private final int reconnectMilliseconds;
    /**
     * Byte the device must send back after the format request; connectToDevice treats any other
     * value, including -1 at end of stream, as a failed connection.
     */
    private final int successCode;

    /**
     * Format8 decoding builds a fresh state for each packet, so no frame state in this parser
     * carries over between reads.
     */
    private PulseOximeterParser mParser;

    private OutputStream mOutputStream;
    private BluetoothSocket mBluetoothSocket;
    private DataInputStream mInputStream;


    /**
     * Subscription to the connect, read and retry chain. connect checks it so a second chain is
     * not started, and disconnect disposes it before closing the streams.
     */
    private Disposable connectionDisposable;

    /**
     * Service UUID passed to createInsecureRfcommSocketToServiceRecord to open the RFCOMM channel
     * to the device.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Passes a fixed sensor type string up to Sensor and sets the poll period and the expected
     * reply byte.
     */
    public PulseOximeter(SensorId sensorId, String sensorName, String sensorAddress,
                         String bluetoothDeviceAddress, boolean isFloating, boolean isDeviceSync, PatientId
                                 patientId) {
        super(sensorId, sensorName, sensorAddress, "NONIN_SENSOR", bluetoothDeviceAddress, isFloating,
                isDeviceSync, patientId);

        mParser = new PulseOximeterParser();
        reconnectMilliseconds = 1000;
        vitalTickMilliseconds = 200;
        successCode = 6;
    }

    /**
     * Output formats the device can be asked for. getFormatNumber gives the byte that
     * formatSelectDataFormat puts into the request; for example, Format8 gives 8.
     */
    public enum DataFormat {
        Format2,
        Format7,
        Format8,
        Format13;

        public byte getFormatNumber() {
            switch (this) {
                case Format2:
                    return 2;
                case Format7:
                    return 7;
                case Format8:
                    return 8;
                case Format13:
                    return 13;
                default:
                    return 0;
            }
        }
    }

    /**
     * Disposes the chain first so polling stops, then closes the input stream, output stream and
     * socket. Each close has its own try, so one failing close does not stop the others. A field
     * is set to null only after its close succeeds.
     */
    @Override
    public void disconnect() {
        if (this.connectionDisposable != null && !this.connectionDisposable.isDisposed()) {
            this.connectionDisposable.dispose();
        }
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
        } catch (IOException e) {
            // Ignore.
        }
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
        } catch (IOException e) {
            // Ignore.
        }
        try {
            if (mBluetoothSocket != null) {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            }
        } catch (IOException e) {
            // Ignore.
        }
    }

    @Override
    public void connect() {
        // Starts a chain only when the sensor is not connected and no live subscription exists.
        if (!this.isConnected && (this.connectionDisposable == null || this.connectionDisposable.isDisposed())) {
            Log.d("PulseOximeter", "Connecting: " + this.getAddress());

            // Publishes a placeholder of -1 in all five vital slots, each ranked 3, so listeners
            // get a value before the device answers.
            SensorVital initialVitals = new SensorVital(
                    new VitalWithRank<>(-1, 3),
                    new VitalWithRank<>(-1, 3),
                    new VitalWithRank<>(-1, 3),
                    new VitalWithRank<>(-1, 3),
                    new VitalWithRank<>(-1, 3),
                    null,
                    null,
                    getPatientId(),
                    new Date(),
                    getIsFloating());

            DomainEventPublisher.publish(new SensorTickedEvent(initialVitals));

            // connectToDevice emits one Boolean. True switches the chain to the polling stream,
            // and false becomes an error that the handler below takes over. connectionFinished may
            // already have received true from connectToDevice before this result is emitted.
            this.connectionDisposable = this.connectToDevice().flatMap(success -> {
                connectionFinished.onNext(success);
                if (!success) {
                    return Observable.error(new Throwable("Failed to connect!"));
                }
                // readFromDevice wraps a non-null SensorVital on every tick or throws, so get
                // always has a value to unwrap.
                return this.readFromDevice().map(Optional::get);
            }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SensorVital>>() {
                @Override
                public ObservableSource<? extends SensorVital> apply(final Throwable error) throws Exception {
                    // These vitals carry -1 with no rank, which sets them apart from the ranked
                    // placeholder published in connect.
                    SensorVital errorVitals = new SensorVital(
                            new VitalWithRank<>(-1),
                            new VitalWithRank<>(-1),
                            new VitalWithRank<>(-1),
                            new VitalWithRank<>(-1),
                            new VitalWithRank<>(-1),
                            null,
                            null,
                            getPatientId(),
                            new Date(),
                            getIsFloating());

                    // The error vitals are emitted before the error so the subscriber publishes
                    // them. The error then reaches retryWhen, which waits 3000 ms and resubscribes
                    // from connectToDevice. Retries go on without limit until the subscription is
                    // disposed.
                    return Observable.concat(
                            Observable.just(errorVitals),
                            Observable.error(new Throwable("Error!")));
                }
            }).retryWhen(observable -> observable.flatMap(e -> Observable.timer(3000, TimeUnit.MILLISECONDS)))
                    .subscribe(sensorVital -> DomainEventPublisher.publish(new SensorTickedEvent(sensorVital)));

        } else {
            // Already connected or a chain is running: success is reported and no new chain is
            // started.
            connectionFinished.onNext(true);
        }

        Log.d("PulseOximeter", "Done connecting: " + this.getAddress());
    }

    /**
     * Runs when subscribed and blocks that thread on the socket connect and on the reply read. It
     * returns true only when the socket connects and the first byte read after the format request
     * equals successCode. An IOException or a wrong byte gives false.
     */
    private Observable<Boolean> connectToDevice() {

        return Observable.fromCallable(() -> {
            try {
                // Closes any socket left from an earlier attempt, so each retry starts with a
                // fresh socket.
                if (mBluetoothSocket != null) {
                    try {
                        mBluetoothSocket.close();
                    } catch (IOException e) {
                        // Ignore.
                    }
                }
                mBluetoothSocket = BluetoothAdapter.getDefaultAdapter()
                        .getRemoteDevice(getAddress())
                        .createInsecureRfcommSocketToServiceRecord(SPP_UUID);

                Log.d("PulseOximeter", "Connecting..." + "123" + getAddress());
                mBluetoothSocket.connect();
                Log.d("PulseOximeter", "DONE CONNECT");



                if (mBluetoothSocket.isConnected()) {
                    connectionFinished.onNext(true);
                    Log.d("PulseOximeter", "Connected Successfully!" + getAddress());
                    mInputStream = new DataInputStream(mBluetoothSocket.getInputStream());
                    mOutputStream = mBluetoothSocket.getOutputStream();
                    // The format request must be written before the read below, which blocks until
                    // the device sends its reply byte.
                    setDataFormat(DataFormat.Format8);
                    int success = mInputStream.read();
                    if (success == successCode) {
                        Log.d("PulseOximeter", "Success code..." + getAddress());
                    } else {
                        Log.d("PulseOximeter", "Failed to connect...success code is wrong " + getAddress());
                        return false;
                    }
                    return true;
                }

                Log.d("PulseOximeter", "Failed to connect...socket is not connected " + getAddress());
                return false;

            } catch (IOException e) {
                Log.d("PulseOximeter", "Failed to connect...io exception " + getAddress());
                return false;
            }
        });
    }

    /**
     * On each tick, readFully blocks until exactly four bytes arrive. Any exception thrown here
     * ends the stream with an error, which connect turns into error vitals and a retry.
     */
    private Observable<Optional<SensorVital>> readFromDevice() {
        return Observable.interval(vitalTickMilliseconds, TimeUnit.MILLISECONDS)
                .map(tick -> {
                    if (mInputStream == null) {
                        Log.d("PulseOximeter", "InputStream: " + "NULL " + getAddress());
                        throw new Exception("InputStream is null for PulseOximeter: " + getAddress());
                    }

                    byte[] packet = new byte[4];
                    try {
                        mInputStream.readFully(packet);
                    } catch (IOException e) {
                        Log.d("PulseOximeter", "Throwing runtime exception: " + e.getMessage() + " " + getAddress());
                        throw new Exception("Runtime exception: " + e.getMessage() + " " + getAddress());
                    }
                    // parseDataFormat8 always returns a state, so a null result can only come from
                    // the other formats.
                    PulseOximeterState state = mParser.parse(packet, DataFormat.Format8);
                    if (state == null) {
                        throw new Exception("State is null for PulseOximeter: " + getAddress());
                    }

                    Log.d("PulseOximeter", "Read vitals " + getAddress());

                    // Only the display heart rate and display saturation are filled, both ranked
                    // 3; the other vital slots stay null.
                    SensorVital sensorVital = new SensorVital(
                            new VitalWithRank<>(state.getHeartRateForDisplay(), 3),
                            new VitalWithRank<>(state.getOxygenSaturationForDisplay(), 3),
                            null,
                            null,
                            null,
                            null,
                            null,
                            getPatientId(),
                            new Date(),
                            getIsFloating());
                    return new Optional<>(sensorVital);
                });
    }

    /**
     * Sends the six-byte request from formatSelectDataFormat. A write failure is only printed, and
     * connectToDevice still goes on to read a reply.
     */
    private void setDataFormat(DataFormat format) {
        try {
            mOutputStream.write(mParser.formatSelectDataFormat(format));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
