package com.lanritor.zalrovia.infrastructure.sensors;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.preference.PreferenceManager;

import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.SensorScannedEvent;
import com.lanritor.zalrovia.infrastructure.network.wifidirect.WifiDirectService;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.NetworkSensorListener;
import com.lanritor.zalrovia.presentation.SchedulerProvider;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class SensorScanTest {

    @Test
    public void scanFindsTheTestSensorsAndAPairedNonin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("demo_mode", true)
                .putBoolean("wifi connect", false)
                .putString("bluetooth_connection_type", app.getString(com.lanritor.zalrovia.R.string.normal_bluetooth))
                .commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice nonin = adapter.getRemoteDevice("00:1C:05:00:00:01");
        shadowOf(nonin).setName("Nonin_3150");
        shadowOf(adapter).setBondedDevices(Collections.singleton(nonin));
        Set<String> found = ConcurrentHashMap.newKeySet();
        Disposable events = DomainEventPublisher.onEventPublished()
                .filter(event -> event instanceof SensorScannedEvent)
                .subscribe(event -> found.add(((SensorScannedEvent) event).getSensor().getType() + ":"
                        + ((SensorScannedEvent) event).getSensor().getName()));
        AndroidSensorNetwork network = new AndroidSensorNetwork(new ZalroviaIO(app), new WifiDirectService(app),
                new NetworkSensorListener(new SchedulerProvider()));

        network.startScan();
        for (int i = 0; i < 50 && found.size() < 4; i++) {
            Thread.sleep(100);
        }
        network.stopScan();
        events.dispose();

        assertTrue(found.toString(), found.contains("DEMO_SENSOR:Test Sensor 1"));
        assertTrue(found.toString(), found.contains("DEMO_SENSOR:Test Sensor 3"));
        assertTrue(found.toString(), found.contains("NONIN_SENSOR:Nonin_3150"));
    }

    @Test
    public void aPairedDeviceWithoutANameDoesNotStopTheScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("wifi connect", false)
                .putString("bluetooth_connection_type", app.getString(com.lanritor.zalrovia.R.string.normal_bluetooth))
                .commit();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice nameless = adapter.getRemoteDevice("00:1C:05:00:00:02");
        shadowOf(nameless).setName(null);
        BluetoothDevice nonin = adapter.getRemoteDevice("00:1C:05:00:00:01");
        shadowOf(nonin).setName("Nonin_3150");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(nameless, nonin)));
        Set<String> found = ConcurrentHashMap.newKeySet();
        Disposable events = DomainEventPublisher.onEventPublished()
                .filter(event -> event instanceof SensorScannedEvent)
                .subscribe(event -> found.add(((SensorScannedEvent) event).getSensor().getType() + ":"
                        + ((SensorScannedEvent) event).getSensor().getName()));
        AndroidSensorNetwork network = new AndroidSensorNetwork(new ZalroviaIO(app), new WifiDirectService(app),
                new NetworkSensorListener(new SchedulerProvider()));

        network.startScan();
        for (int i = 0; i < 50 && !found.contains("NONIN_SENSOR:Nonin_3150"); i++) {
            Thread.sleep(100);
        }
        network.stopScan();
        events.dispose();

        assertTrue(found.toString(), found.contains("NONIN_SENSOR:Nonin_3150"));
    }
}
