/*
 * Tests the Taldera radio listener end to end against a real InfraGraph. Each message is encrypted
 * the way a sending broadcaster would, wrapped as a text-only radio message and passed to
 * onIncomingMessageData. The test then checks the patient or network-user repository for the
 * result. A heartbeat carrying the start of a minimal patient snapshot must create that patient,
 * and a user announcement must add a Taldera user, while one under a different key changes
 * nothing. A third test round-trips a MinimalPatientSnapshot without the radio, to check that
 * vitals rows and treatment names survive.
 */
package com.lanritor.zalrovia.infrastructure.network.taldera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId;
import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQuery;
import com.lanritor.zalrovia.domain.interactor.query.GetMinimalSnapshotQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.valueobject.NetworkUser;
import com.lanritor.zalrovia.infrastructure.InfraGraph;
import com.taldera.sdk.messages.GTMessageData;
import com.taldera.sdk.messages.GTTextOnlyMessageData;
import com.taldera.sdk.user.UserDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TalderaListenerTest {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /**
     * Called once per test, so each test works on its own graph; the callsign "Alpha" set here is
     * also the one the registered user carries.
     */
    private InfraGraph graph() {
        Map<String, Object> settings = new HashMap<>();
        settings.put("Callsign", "Alpha");
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), settings);
        // The user that the application's start registers when it sets the radio's GID
        UserDataStore.getInstance().registerUser("Alpha", 1234L);
        return graph;
    }

    private TalderaListener listener(InfraGraph graph) {
        // The listener gets its own groups broadcaster, built from the graph's encryption tool and
        // user repository, so it decrypts with the same tool the tests encrypt with.
        return new TalderaListener(graph.patientParser, graph.medList, graph.patientService, graph.networkUserRepository,
                new TalderaGroupsBroadcaster(graph.encryptionTool, graph.networkUserRepository), graph.encryptionTool);
    }

    /**
     * A text message as the radio hands it on: encrypted by the sending broadcaster, in a text
     * message's TLV sections.
     */
    private static GTMessageData radioMessage(InfraGraph graph, String text, String key) throws Exception {
        // Latin-1 maps every byte to exactly one char and back, so the ciphertext bytes survive
        // the trip through a String unchanged.
        String encrypted = new String(graph.encryptionTool.encryptWithIV(key, text), LATIN1);
        // The encrypted string goes into a text-only payload, and that payload's serialized bytes
        // become the incoming message body.
        return new GTMessageData(new GTTextOnlyMessageData(encrypted).serializeToBytes(), 1L, null, null);
    }

    @Test
    public void heartbeatSnapshotArrivesAsAPatient() throws Exception {
        InfraGraph graph = graph();
        PatientId sent = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        byte[] snapshot = new GetMinimalSnapshotQueryHandler(graph.patientRepository, graph.documentRepository,
                graph.treatmentDataStore, graph.medList, graph.io).query(new GetMinimalSnapshotQuery(sent)).blockingGet();
        // The id is read out of the snapshot itself and is not yet stored (asserted next), so
        // finding it afterwards can only come from the listener.
        PatientId received = MinimalPatientSnapshot.from(snapshot, graph.medList.getNameList()).item1.getId();
        assertFalse(graph.patientRepository.checkIfPatientExists(received));

        // Only the first 50 bytes of the snapshot follow the "H" prefix, so the listener has to
        // build the patient from that leading part alone; Latin-1 again keeps each byte as one
        // char.
        listener(graph).onIncomingMessageData(radioMessage(graph, "H" + new String(snapshot, 0, 50, LATIN1), TalderaBroadcaster.TALDERA_KEY));

        assertTrue(graph.patientRepository.checkIfPatientExists(received));
    }

    @Test
    public void userAnnouncementAddsAMeshUserAndAnotherKeyIsIgnored() throws Exception {
        InfraGraph graph = graph();
        TalderaListener listener = listener(graph);

        // Both announcements carry an id and a callsign after "I"; only the first is encrypted
        // with the broadcaster's key.
        listener.onIncomingMessageData(radioMessage(graph, "I4242,Medic2", TalderaBroadcaster.TALDERA_KEY));
        listener.onIncomingMessageData(radioMessage(graph, "I4343,Medic3", "ANOTHER_KEY_1234"));

        // Exactly one user shows the message under the other key was dropped; the stored one keeps
        // id 4242 and callsign "Medic2" parsed from the text.
        assertEquals(1, graph.networkUserRepository.getUsers().size());
        NetworkUser user = graph.networkUserRepository.getUsers().get(0);
        assertEquals(4242L, user.getId());
        assertEquals("Medic2", user.getCallsign());
        assertTrue(user.isTaldera());
    }

    @Test
    public void snapshotCarriesTheVitalsRowAndTheMeds() {
        InfraGraph graph = graph();
        PatientId id = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380Document document = graph.documentRepository.documentByPatient(id);
        // One vitals row is added straight to the document's row list; only its pulse, 72, is
        // checked after the round trip.
        document.getSignsAndSymptoms().getRows().add(new DD1380VitalsRow(new DD1380VitalsRowId("row", new Date(), 0), (short) 1,
                document.getId(), new Date(), new Avpu(), 72, 98, 16, new BloodPressure(), null, null, null, new BloodPressure()));
        // The treatments go to the snapshot directly rather than through storage, and their order
        // is the one the last assertion expects back.
        List<DD1380Treatment> meds = Arrays.asList(
                new DD1380Treatment(new DD1380TreatmentId("t1", new Date(), 0), document.getId(), "Morphine"),
                new DD1380Treatment(new DD1380TreatmentId("t2", new Date(), 0), document.getId(), "Fentanyl"));
        // Encoding takes the med list's name map and decoding below takes its name list, both from
        // the same graph.
        byte[] snapshot = new MinimalPatientSnapshot(graph.patientRepository.patient(id), document, meds,
                graph.medList.getNameMap(), "Alpha").getPatientMessageBytes();

        // item2 of the decoded pair is the document; item1, used in the first test, holds the
        // patient.
        DD1380Document received = MinimalPatientSnapshot.from(snapshot, graph.medList.getNameList()).item2;

        assertEquals(1, received.getSignsAndSymptoms().getRows().size());
        assertEquals(Integer.valueOf(72), received.getSignsAndSymptoms().getRows().get(0).getPulse());
        List<String> names = new ArrayList<>();
        // Names are collected in decoded order, so the check covers both content and order.
        for (DD1380Treatment med : received.getMed().getOtherTreatments()) {
            names.add(med.getName());
        }
        assertEquals(Arrays.asList("Morphine", "Fentanyl"), names);
    }
}
