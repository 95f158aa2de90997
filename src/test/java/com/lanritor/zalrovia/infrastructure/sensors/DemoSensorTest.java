package com.lanritor.zalrovia.infrastructure.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientVital;

import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.event.SensorTickedHandler;
import com.lanritor.zalrovia.domain.identity.SensorId;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.domain.service.NotificationService;
import com.lanritor.zalrovia.infrastructure.InfraGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class DemoSensorTest {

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
        new SensorTickedHandler(graph.vitalService, new NotificationService(graph.patientRepository, graph.io, SILENT));
        Sensor sensor = graph.sensorFactory.create(new SensorId("demo-1", new Date(), 0), "Test Sensor", "00:11:22:33:44:55",
                "DEMO_SENSOR", "1", false, patientId, false);

        sensor.connect();
        sensor.disconnect();

        PatientVital vitals = graph.patientRepository.patient(patientId).getVitals();
        assertEquals(70, (int) vitals.getHr().getValue());
        assertEquals(92, (int) vitals.getSpo2().getValue());
        assertEquals(15, (int) vitals.getResp().getValue());
    }

    @Test
    public void factoryBuildsNoSensorForATypeItDoesNotKnow() {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());

        assertNull(graph.sensorFactory.create(new SensorId("ms-1", new Date(), 0), "MightySat", "00:11:22:33:44:55",
                "MS", "1", false, null, false));
    }
}
