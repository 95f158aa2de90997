/*
 * Checks that an AtakSender built over a new graph answers a PatientChangedNotification for a
 * newly created patient with exactly one broadcast carrying the patient action, whose "data" extra
 * contains the patient's unique id.
 */
package com.lanritor.zalrovia.infrastructure.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification;
import com.lanritor.zalrovia.infrastructure.InfraGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AtakSenderTest {

    @Test
    public void changedPatientIsBroadcastToAtakAsJson() {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        // Creates a patient from an all-null query; blockingGet waits until the id is available.
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        // The sender is not kept. The test expects it to act on notifications published after it
        // is built, so it must exist before the publish below.
        new AtakSender(graph.app, new GetPatientQueryHandler(graph.patientRepository, graph.patientModelMapper),
                graph.getDD1380DocumentQueryHandler, graph.getTrackedPatientsQueryHandler);

        NotificationPublisherKt.publishNotification(new PatientChangedNotification(false, patientId));

        List<Intent> patients = new ArrayList<>();
        // Robolectric records the broadcasts the application sends. Filtering by action ignores
        // any others, and a count of one shows that one change gives one broadcast.
        for (Intent intent : shadowOf(graph.app).getBroadcastIntents()) {
            if ("com.afrl.batman.zalrovia.atak.PATIENT_ACTION".equals(intent.getAction())) patients.add(intent);
        }
        assertEquals(1, patients.size());
        // Only checks that the payload text includes the unique id, not its full structure.
        assertTrue(patients.get(0).getStringExtra("data").contains(patientId.getUnique()));
    }
}
