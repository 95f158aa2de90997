/*
 * Receives UDP datagrams on port 2001 on a background thread and turns each accepted one into a
 * published SensorTickedEvent. connect() starts the dataLoop runnable only while the volatile
 * connected flag is false. disconnect() clears that flag and closes the shared socket, which ends
 * the loop. Each datagram is decoded by WVSMParser and checked against the first device identity
 * seen. Its ECG samples are then added to a rolling window that is sent with every vital.
 */
package com.lanritor.zalrovia.infrastructure.sensors.wvsm;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalWithRank;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.entity.Vital;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorTickedEvent;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital;

import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.channels.DatagramChannel;
import java.util.Date;

public class WVSM extends Sensor {

    public WVSM(SensorId id, String name, String address, String serialNumber, boolean isConnected, PatientId patientId) {
        super(id, name, address, "WVSM", serialNumber, false, isConnected, patientId);
    }

    /**
     * Volatile because disconnect() runs on a caller's thread while the loop thread sets and reads
     * this socket; closing it unblocks a pending receive.
     */
    volatile DatagramSocket receiveSocket;
    BehaviorSubject<Vital> dataPipe = BehaviorSubject.create();
    volatile boolean connected = false;

    @Override
    public void connect() {
        // Reports success before the flag is checked, so a repeat call still answers the caller
        // without starting a second receive thread.
        connectionFinished.onNext(true);
        if (!connected) {
            connected = true;
            new Thread(dataLoop).start();
        }
    }

    @Override
    public void disconnect() {
        connected = false;
        // Copying to a local and nulling the field first lets the loop's finally block see that
        // this socket was already released, so it skips its own disconnect().
        DatagramSocket socket = receiveSocket;
        receiveSocket = null;
        if (socket != null)
            socket.close();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Cap on the ECG window; with the parser's 230 samples per packet the window holds 460 after
     * two packets and stays at 510 from the third on.
     */
    final int NUM_SAMPLES = 510;

    Runnable dataLoop = new Runnable() {
        @Override
        public void run() {
            DatagramSocket socket = null;
            try {
                final DatagramChannel datagramChannel = DatagramChannel.open();
                socket = datagramChannel.socket();
                receiveSocket = socket;
                // Address reuse has to be set before bind to apply to this socket.
                socket.setBroadcast(true);
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(2001));
                // The buffer is always 512 bytes, so the parser's length check always passes and
                // only the leading zero byte decides whether fields are decoded.
                byte receiveData[] = new byte[512];
                DatagramPacket sndPkt = new DatagramPacket(receiveData, receiveData.length);
                // Once the socket is closed, receive throws a SocketException, which the inner
                // catch handles; this check then ends the loop.
                while (isConnected() && !socket.isClosed()) {

                    try {
                        socket.receive(sndPkt);

                        WVSMState sample = WVSMParser.parse(receiveData);

                        if (sample!= null) {
                            // The first decoded packet fixes deviceID, uniqueID and medicalID for
                            // the life of this object; -1 marks a value not yet set.
                            if(deviceID ==-1) {
                                deviceID = sample.deviceID;
                            }
                            if(uniqueID == -1) {
                                uniqueID = sample.uniqueID;
                            }
                            if(medicalID == -1) {
                                medicalID = sample.medicalID;
                            }
                            // Packets whose identity differs from the latched one are dropped
                            // without publishing anything.
                            if(deviceID == sample.deviceID && uniqueID == sample.uniqueID
                                    && medicalID == sample.medicalID) {

                                // append the new samples, keeping at most NUM_SAMPLES
                                short[] tenSamples = sample.ECGData;
                                // Example: an empty window plus 230 samples gives 230, and a
                                // second packet gives 460; both cases are plain concatenation.
                                if(ecgData.length + tenSamples.length < NUM_SAMPLES) {
                                    short[] data = new short[ecgData.length + tenSamples.length];
                                    for(int i = 0; i < ecgData.length; i++) {
                                        data[i] = ecgData[i];
                                    }
                                    for(int i = 0; i < tenSamples.length; i++) {
                                        data[ecgData.length + i] = tenSamples[i];
                                    }
                                    ecgData = data;
                                }
                                else {
                                    short[] data = new short[NUM_SAMPLES];
                                    // Example: 460 held plus 230 new is 690, so drop is 180;
                                    // ecgData[180..459] moves to data[0..279] and the new samples
                                    // fill data[280..509]. A sum of exactly 510 lands here with
                                    // drop 0.
                                    int drop = ecgData.length + tenSamples.length - NUM_SAMPLES;
                                    for(int i = drop; i < ecgData.length; i++) {
                                        data[i-drop] = ecgData[i];
                                    }
                                    for(int i = 0; i < tenSamples.length; i++) {
                                        data[NUM_SAMPLES - tenSamples.length + i] = tenSamples[i];
                                    }
                                    ecgData = data;
                                }

                                SensorVital vital = new SensorVital(
                                        new VitalWithRank<>(sample.heartRate, 2),
                                        new VitalWithRank<>(sample.sp02, 2),
                                        null,
                                        new VitalWithRank<>(sample.diastolicBP, 2),
                                        new VitalWithRank<>(sample.systolicBP, 2),
                                        null,
                                        new VitalWithRank<>(ecgData, 2),
                                        getPatientId(),
                                        new Date(),
                                        getIsFloating());
                                // Published on the receive thread, once per accepted packet,
                                // carrying the whole current window.
                                DomainEventPublisher.publish(new SensorTickedEvent(vital));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                socket.close();

            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (socket != null)
                    socket.close();
                // Runs only when disconnect() has not already released this socket, for example
                // when open or bind fails, so the connected flag is reset and a later connect()
                // can start a new loop.
                if (receiveSocket == socket)
                    disconnect();
            }
        }
    };

    int deviceID = -1;
    int uniqueID = -1;
    long medicalID = -1;

    short[] ecgData = new short[0];

}
