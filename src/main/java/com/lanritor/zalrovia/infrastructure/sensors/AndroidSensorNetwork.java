/*
 * Discovers nearby sensors by merging several sources into one stream and publishing each find as
 * a SensorScannedEvent. Each source reads its ZalroviaIO setting only when it is subscribed, so a
 * changed setting takes effect on the next pass. Bonded Bluetooth and BLE devices are classified
 * by name into the type strings AndroidSensorFactory switches on. WVSM units are found by
 * listening for UDP packets on a fixed port, and network sensors come from the
 * NetworkSensorListener. startScan does nothing while a scan is live, and stopScan ends every
 * source at once.
 */
package com.lanritor.zalrovia.infrastructure.sensors;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorScannedEvent;
import com.lanritor.zalrovia.domain.network.NetworkSensor;
import com.lanritor.zalrovia.domain.network.SensorNetwork;
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WifiDirectService;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AndroidSensorNetwork implements SensorNetwork {

    private ZalroviaIO io;
    /**
     * Non-null and not disposed only while a scan is running, which is the state startScan and
     * stopScan test.
     */
    private Disposable scanDisposable;
    private WifiDirectService wifiDirectService;
    private NetworkSensorListener networkSensorListener;
    /**
     * Shared between scanBluetoothLE, which sets it, and the dispose hook in startScan, which must
     * stop the same callback the adapter was started with.
     */
    private BluetoothAdapter.LeScanCallback currentCallback;
    /**
     * Fixed UDP port on which scanForWVSM listens for WVSM packets.
     */
    private static final int WVSM_PORT = 2001;

    public AndroidSensorNetwork(ZalroviaIO io, WifiDirectService wifiDirectService, NetworkSensorListener networkSensorListener) {
        this.io = io;
        this.wifiDirectService = wifiDirectService;
        this.networkSensorListener = networkSensorListener;
    }

    @Override
    public void startScan() {
        if (scanDisposable == null || scanDisposable.isDisposed()) {
            // The demo list and the paired Bluetooth, BLE and WVSM scans (each as its settings
            // allow) run again 5 seconds after each pass completes; network sensors are reported
            // as the listener finds them. Every sensor is published as a SensorScannedEvent.
            scanDisposable = Observable.merge(generateDemoSensors(), scanForBluetoothDevices(), scanBluetoothLE(), scanForWVSM(WVSM_PORT))
                    .repeatWhen(completed -> completed.delay(5, TimeUnit.SECONDS))
                    .mergeWith(scanForNetworkSensor())
                    .doOnDispose(() -> {
                        // Disposing during the 5-second BLE window would otherwise leave the
                        // adapter scanning, because the timer that calls stopLeScan never fires.
                        BluetoothAdapter.getDefaultAdapter().stopLeScan(currentCallback);
                    })
                    .subscribe(sensor -> DomainEventPublisher.publish(new SensorScannedEvent(sensor)));
        }
    }

    @Override
    public void stopScan() {
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        // Cleared even when already disposed, so the next startScan always builds a new
        // subscription.
        scanDisposable = null;
    }

    public Observable<NetworkSensor> generateDemoSensors() {
        // Deferred so the setting is read again on each repeat pass instead of once when the scan
        // starts.
        return Observable.defer(() -> {
            List<NetworkSensor> sensors = new ArrayList<>();

            if (io.isShowTestSensors()) {
                for (int i = 0; i < 3; i++) {
                    String address = (i + 1) + ".0.0.0";
                    sensors.add(new NetworkSensor("Test Sensor " + (i + 1), address, "DEMO_SENSOR", false));
                }
            }

            return Observable.fromIterable(sensors);
        });
    }


    public Observable<NetworkSensor> scanForBluetoothDevices() {
        return Observable.defer(() -> {
            if (io.isScanForNormalBluetooth()) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Only paired devices are listed; this source performs no discovery, so an
                // unpaired classic device never appears.
                Set<BluetoothDevice> myListOfadapters = bluetoothAdapter.getBondedDevices();
                List<NetworkSensor> adapterNames = new ArrayList<>();
                for (BluetoothDevice device : myListOfadapters) {
                    // BLUETOOTH is the default type and has no case in
                    // AndroidSensorFactory.create, so such a device yields a null sensor there
                    // unless a name prefix below changes its type.
                    NetworkSensor ns = new NetworkSensor(device.getName(), device.getAddress(), "BLUETOOTH", false);

                    // Both tests check for a null name first, because a bonded device can report
                    // no name.
                    if (device.getName() != null && device.getName().startsWith("BH")) {
                        ns = new NetworkSensor(device.getName(), device.getAddress(), "ZEPHYR_SENSOR", false);
                    } else if (device.getName() != null && device.getName().startsWith("Nonin_")) {
                        ns = new NetworkSensor(device.getName(), device.getAddress(), "NONIN_SENSOR", false);
                    }

                    adapterNames.add(ns);
                }
                return Observable.fromIterable(adapterNames);
            } else {
                return Observable.empty();
            }
        });
    }

    public Observable<NetworkSensor> scanBluetoothLE() {
        return Observable.defer(() -> {
            if (io.isScanForBluetoothLE()) {
                Log.d("AndroidSensorNetwork", "Scan for BLE");
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // The adapter calls the LE callback on its own thread while the timer runs on
                // another, so the list is synchronized.
                List<NetworkSensor> adapterNames = Collections.synchronizedList(new ArrayList<>());

                currentCallback = (device, rssi, scanRecord) -> {
                    device.getName();

                    // The first two tests are independent of each other and of the Polar/ACR pair,
                    // so one device can be added more than once; the distinct step below keeps the
                    // first entry per address.
                    if (device.getName() != null && device.getName().equals("MightySat")) {
                        NetworkSensor ns = new BluetoothNetworkSensor(device, "MASIMO_SENSOR", false);
                        adapterNames.add(ns);
                        Log.d("AndroidSensorNetwork", "Sensor: " + ns.getAddress());
                    }

                    if (device.getName() != null && device.getName().contains("EMMA")) {
                        NetworkSensor ns = new BluetoothNetworkSensor(device, "EMMA_SENSOR", false);
                        adapterNames.add(ns);
                        Log.d("AndroidSensorNetwork", "Sensor: " + ns.getAddress());
                    }

                    if (device.getName() != null && device.getName().startsWith("Polar")) {
                        NetworkSensor ns = new BluetoothNetworkSensor(device, "POLAR_SENSOR", false);
                        adapterNames.add(ns);
                        Log.d("AndroidSensorNetwork", "Sensor: " + ns.getAddress());
                    } else if (device.getName() != null && device.getName().startsWith("ACR")) {
                        NetworkSensor ns = new BluetoothNetworkSensor(device, "NFC_READER", false);
                        adapterNames.add(ns);
                    }
                };

                // Results are collected for 5000 ms and then emitted all at once.
                bluetoothAdapter.startLeScan(currentCallback);

                return Observable.timer(5000, TimeUnit.MILLISECONDS)
                        .flatMap(timeElapsed -> {
                            bluetoothAdapter.stopLeScan(currentCallback);
                            // Iterating a synchronizedList requires holding its lock, so the list
                            // is copied under the lock and the copy is emitted. distinct also
                            // removes repeat callbacks from the same device.
                            synchronized (adapterNames) {
                                return Observable.fromIterable(new ArrayList<>(adapterNames)).distinct(NetworkSensor::getAddress);
                            }
                        });
            } else {
                return Observable.empty();
            }
        });
    }

    public Observable<NetworkSensor> scanForWVSM(int port) {

        return Observable.defer(() -> {
            if (io.isScanForWifi()) {


                DatagramSocket c = null;

                List<NetworkSensor> sensors = new ArrayList<>();

                try {
                    // Reuse must be set before bind to take effect; it lets a later pass bind the
                    // port again soon after this socket closes.
                    c = DatagramChannel.open().socket();
                    c.setBroadcast(true);
                    c.setReuseAddress(true);
                    c.bind(new InetSocketAddress("0.0.0.0", port));

                    // Only the sender's address is used, so the 512-byte payload is never read.
                    byte[] message = new byte[512];
                    DatagramPacket p = new DatagramPacket(message, message.length);

                    // With no packet for 5 seconds, receive throws SocketTimeoutException, an
                    // IOException. The catch below then ends the loop, and the sensors already
                    // collected are still emitted.
                    c.setSoTimeout(5000);

                    // Keep listening until 3 seconds pass without a new sensor
                    Date start = new Date();
                    Date current = new Date();
                    String address;

                    // The 3000 ms window is checked only after each receive returns. Example: a
                    // sensor found at 0 s resets start, and a repeat packet from it at 3.5 s ends
                    // the loop; if no packet arrives, the 5-second timeout ends it instead.
                    while ((current.getTime() - start.getTime()) < 3000) {
                        Log.d("FindWifiSensors", "Tick");
                        c.receive(p);
                        Log.d("FindWifiSensors", "Recieved packet");
                        // This is InetAddress.toString() output in "host/ip" form, so the host
                        // part is empty when no name is resolved.
                        address = p.getAddress().toString();
                        Log.d("FindWifiSensors", "Address: " + address);

                        boolean existsInList = false;

                        for (NetworkSensor s : sensors) {
                            if (address.equals(s.getAddress())) {
                                existsInList = true;
                            }
                        }

                        if (!existsInList) {
                            NetworkSensor sensor = new NetworkSensor("WVSM@" + address, address, "WVSM", false);
                            sensors.add(sensor);
                            // Restarting the window only on a new address means repeat packets
                            // from known units do not extend the scan.
                            start = new Date();
                        }

                        current = new Date();
                    }
                } catch (SocketException e) {
                    Log.d("FindWifiSensors", "Socket Exception: " + e.getMessage());
                    e.printStackTrace();
                } catch (UnknownHostException e) {
                    Log.d("FindWifiSensors", "UnknownHostException: " + e.getMessage());
                    e.printStackTrace();
                } catch (java.io.IOException ioe) {
                    Log.d("FindWifiSensors", "IOException: " + ioe.getMessage());
                } catch (Exception e) {
                    Log.d("FindWifiSensors", "Exception: " + e.getMessage());
                } finally {
                    Log.d("FindWifiSensors", "Finally");
                    if (c != null) {
                        // The socket is closed on every path, so the port is free for the next
                        // pass 5 seconds later.
                        c.close();
                    }
                }

                return Observable.fromIterable(sensors);
            } else {
                return Observable.empty();
            }
        }).observeOn(Schedulers.newThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<NetworkSensor> scanForNetworkSensor() {
        return Observable.defer(() -> {
            // The listener's sensorId becomes the address, which AndroidSensorFactory later passes
            // to UdpNetworkSensor.
            return networkSensorListener.foundSensors()
                    .map(sensor -> new NetworkSensor(sensor.sensorName, sensor.sensorId, "UDP_NETWORK_SENSOR", false));
        });
    }
}
