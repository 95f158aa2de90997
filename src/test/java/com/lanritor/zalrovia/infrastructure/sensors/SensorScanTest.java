/*
 * Tests the Bluetooth sensor scan of AndroidSensorNetwork under Robolectric. The scan helper
 * writes the preferences the scan uses and sets the shadow adapter's paired devices. It collects
 * every SensorScannedEvent from the domain event publisher as "TYPE:name" and polls until the
 * caller's condition holds. One test expects the demo test sensors and a paired Nonin; the other
 * expects a paired device with no name not to keep the Nonin from being found.
 */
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
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class SensorScanTest {

    /**
     * Pairs the given devices, scans until done holds for the sensors found (at most 5 s) and
     * returns them as "TYPE:name".
     */
    private static Set<String> scan(boolean demoMode, Predicate<Set<String>> done, BluetoothDevice... paired)
            throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the scan starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("demo_mode", demoMode)
                .putBoolean("wifi connect", false)
                .putString("bluetooth_connection_type", app.getString(com.lanritor.zalrovia.R.string.normal_bluetooth))
                .commit();
        // Paired devices come from the shadow adapter; each call replaces the whole bonded set.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(paired)));
        // A concurrent set, because events may be delivered on other threads while this thread
        // polls it.
        Set<String> found = ConcurrentHashMap.newKeySet();
        Disposable events = DomainEventPublisher.onEventPublished()
                .filter(event -> event instanceof SensorScannedEvent)
                .subscribe(event -> found.add(((SensorScannedEvent) event).getSensor().getType() + ":"
                        + ((SensorScannedEvent) event).getSensor().getName()));
        AndroidSensorNetwork network = new AndroidSensorNetwork(new ZalroviaIO(app), new WifiDirectService(app),
                new NetworkSensorListener(new SchedulerProvider()));

        network.startScan();
        // 50 checks 100 ms apart give the 5 s limit; the set is returned even if done never held,
        // and the asserts then print it as their message.
        for (int i = 0; i < 50 && !done.test(found); i++) {
            Thread.sleep(100);
        }
        // The scan is stopped and the subscription disposed before returning, so no event reaches
        // the set afterwards.
        network.stopScan();
        events.dispose();
        return found;
    }

    private static BluetoothDevice pairedDevice(String address, String name) {
        // The device comes from the shadowed adapter, so its name can be set, including to null.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void scanFindsTheTestSensorsAndAPairedNonin() throws Exception {
        // Waits for at least four entries; demo mode adds the test sensors next to the paired
        // Nonin.
        Set<String> found = scan(true, sensors -> sensors.size() >= 4, pairedDevice("00:1C:05:00:00:01", "Nonin_3150"));

        assertTrue(found.toString(), found.contains("DEMO_SENSOR:Test Sensor 1"));
        assertTrue(found.toString(), found.contains("DEMO_SENSOR:Test Sensor 3"));
        assertTrue(found.toString(), found.contains("NONIN_SENSOR:Nonin_3150"));
    }

    @Test
    public void aPairedDeviceWithoutANameDoesNotStopTheScan() throws Exception {
        // Demo mode is off, so only paired devices can appear; the condition waits for the Nonin
        // in spite of the nameless device paired with it.
        Set<String> found = scan(false, sensors -> sensors.contains("NONIN_SENSOR:Nonin_3150"),
                pairedDevice("00:1C:05:00:00:02", null), pairedDevice("00:1C:05:00:00:01", "Nonin_3150"));

        assertTrue(found.toString(), found.contains("NONIN_SENSOR:Nonin_3150"));
    }
}
