/*
 * Tests sensor drivers and the connection loop against a full InfraGraph. One test gives a demo
 * sensor a new patient's id, starts SensorService's continuous connect and polls until the ticks
 * show up as that patient's vitals. Another checks that the sensor factory maps each type string
 * to its driver class and gives null for an unknown type. The last two swap RxJava's computation
 * scheduler for a TestScheduler, so connect passes run only as the test advances virtual time.
 * With it they check that disconnectAll stops reconnecting, and that a failed Zephyr connect is
 * retried without ever being reported as connected.
 */
package com.lanritor.zalrovia.infrastructure.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientVital;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.SensorTickedHandler;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.service.NotificationService;
import com.lanritor.zalrovia.domain.service.SensorService;
import com.lanritor.zalrovia.infrastructure.InfraGraph;
import com.lanritor.zalrovia.infrastructure.sensors.emma.Emma;
import com.lanritor.zalrovia.infrastructure.sensors.masimo.Masimo;
import com.lanritor.zalrovia.infrastructure.sensors.networksensor.UdpNetworkSensor;
import com.lanritor.zalrovia.infrastructure.sensors.nfc_reader.NfcReader;
import com.lanritor.zalrovia.infrastructure.sensors.polarsensor.PolarSensor;
import com.lanritor.zalrovia.infrastructure.sensors.pulseoximeter.PulseOximeter;
import com.lanritor.zalrovia.infrastructure.sensors.wvsm.WVSM;
import com.lanritor.zalrovia.infrastructure.sensors.zephyr.Biopatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import android.bluetooth.BluetoothAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class DemoSensorTest {

    /**
     * Its alert and med methods do nothing and its settings-change subject never emits, so the
     * notification service can run in tests without showing anything.
     */
    private static final NotificationBuilder SILENT = new NotificationBuilder() {
        private final PublishSubject<String> changes = PublishSubject.create();

        @Override
        public PublishSubject<String> getOnNotificaitonSettingsChange() {
            return changes;
        }

        @Override
        public void createAlertNotification(List<String> patientsWithAlerts) {
        }

        @Override
        public void removeNotification() {
        }

        @Override
        public void showMedNotification(String medName) {
        }
    };

    @Test
    public void demoSensorTicksBecomeTheAttachedPatientsVitals() {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        // Constructed only for its side effects, since the reference is not kept; it has to exist
        // before the sensor starts ticking.
        new SensorTickedHandler(graph.vitalService, new NotificationService(graph.patientRepository, graph.io, SILENT));
        // The patientId passed here is the patient whose vitals are checked below.
        Sensor sensor = graph.sensorFactory.create(new SensorId("demo-1", new Date(), 0), "Test Sensor", "00:11:22:33:44:55",
                "DEMO_SENSOR", "1", false, patientId, false);

        // Added to the repository before connectAllContinuously, so the connect loop has the
        // sensor to work on.
        graph.sensorRepository.add(sensor);

        // as the app's DomainService does at start
        new SensorService(graph.sensorRepository, graph.sensorFactory).connectAllContinuously();
        // Waits in real time, up to 10 s, until a heart rate appears; if none arrives in time the
        // loop just ends and the assertions run on whatever is stored.
        long end = System.currentTimeMillis() + 10000;
        while (graph.patientRepository.patient(patientId).getVitals().getHr() == null && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        sensor.disconnect();

        PatientVital vitals = graph.patientRepository.patient(patientId).getVitals();
        // The demo sensor's readings are expected as 70 heart rate, 92 SpO2 and 15 respiration.
        assertEquals(70, (int) vitals.getHr().getValue());
        assertEquals(92, (int) vitals.getSpo2().getValue());
        assertEquals(15, (int) vitals.getResp().getValue());
    }

    @Test
    public void factoryBuildsTheDriverOfEachTypeAndNoneForAPrinter() {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        // Each row pairs a type string with the driver class the factory must build for it; the
        // type also has to come back unchanged from getSensorType.
        Object[][] drivers = {
                {"EMMA_SENSOR", Emma.class}, {"MASIMO_SENSOR", Masimo.class}, {"NONIN_SENSOR", PulseOximeter.class},
                {"POLAR_SENSOR", PolarSensor.class}, {"NFC_READER", NfcReader.class}, {"ZEPHYR_SENSOR", Biopatch.class},
                {"WVSM", WVSM.class}, {"UDP_NETWORK_SENSOR", UdpNetworkSensor.class}};

        for (Object[] driver : drivers) {
            Sensor sensor = graph.sensorFactory.create(new SensorId("s-" + driver[0], new Date(), 0), "Sensor",
                    "00:11:22:33:44:55", (String) driver[0], "disconnected", false, null, false);
            assertEquals(driver[1], sensor.getClass());
            assertEquals(driver[0], sensor.getSensorType());
        }
        // A type outside the table gets no driver at all.
        assertNull(graph.sensorFactory.create(new SensorId("wp-1", new Date(), 0), "Wireless Printer", "00:11:22:33:44:55",
                "UNKNOWN", "disconnected", false, null, false));
    }

    @Test
    public void sensorsDisconnectedAllAreNotReconnectedByTheContinuousConnect() {
        // A TestScheduler never runs work on its own; only advanceTimeBy moves its clock and fires
        // what falls due.
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler now gets the test clock, so the timers of
        // the connect loop run on it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
            Sensor sensor = graph.sensorFactory.create(new SensorId("demo-2", new Date(), 0), "Test Sensor", "00:11:22:33:44:66",
                    "DEMO_SENSOR", "disconnected", true, null, false);
            graph.sensorRepository.add(sensor);
            SensorService sensorService = new SensorService(graph.sensorRepository, graph.sensorFactory);
            sensorService.connectAllContinuously();
            // One virtual second is enough for the first pass to connect the sensor.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertTrue(sensor.isConnected);

            // after the loop's second pass, whose connect is still 0.5 s off
            clock.advanceTimeBy(4500, TimeUnit.MILLISECONDS);
            sensorService.disconnectAll();
            // A full virtual minute lets the pending connect and any later passes fire; the sensor
            // has to stay disconnected through all of them.
            clock.advanceTimeBy(1, TimeUnit.MINUTES);

            assertFalse(sensor.isConnected);
        } finally {
            // Restored in finally, so later tests get the real computation scheduler even after a
            // failed assertion.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    @Test
    public void zephyrThatFailsToConnectIsNotReportedConnectedAndIsTriedAgain() throws IOException {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
            Sensor sensor = graph.sensorFactory.create(new SensorId("zephyr-1", new Date(), 0), "BioHarness", "00:11:22:33:44:77",
                    "ZEPHYR_SENSOR", "disconnected", true, null, false);
            graph.sensorRepository.add(sensor);
            List<Boolean> reported = new ArrayList<>();
            // Records every connection result the sensor reports, so both the failed tries and the
            // final success can be checked.
            sensor.onConnectionFinished().subscribe(reported::add);
            // the BioHarness is switched off: its serial link does not connect
            BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77")
                    .createRfcommSocketToServiceRecord(UUID.randomUUID()).close();

            new SensorService(graph.sensorRepository, graph.sensorFactory).connectAllContinuously();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // After one virtual second the first connect has failed, so the sensor is not marked
            // connected.
            assertFalse(sensor.isConnected);

            // past the loop's second pass, which asks the sensor to connect again
            clock.advanceTimeBy(5500, TimeUnit.MILLISECONDS);
            // After 6.5 virtual seconds, and the retry from the second pass, no true has been
            // reported yet.
            assertFalse(reported.contains(true));

            // switched on: the next try, 3 s after the last, connects
            ShadowBluetoothDevice.reset();
            clock.advanceTimeBy(4, TimeUnit.SECONDS);
            // Four more seconds cover the next try: the sensor is connected and its latest report
            // is true.
            assertTrue(sensor.isConnected);
            assertEquals(Boolean.TRUE, reported.get(reported.size() - 1));
            sensor.disconnect();
        } finally {
            // Restored in finally, as in the test above, so the test clock does not leak into
            // later tests.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }
}
