/*
 * Tests NFC handling in two layers. NfcListener turns NDEF intents into strings and routes them by
 * their first character onto per-kind streams, plus one stream for every read; the first test
 * feeds it tag intents and records what each stream emits. The other two tests skip the listener.
 * They publish an NFC notification straight into the global notification publisher on a full
 * InfraGraph and wait, through await, for the domain notification that follows. They then check
 * the stored commands or the document.
 */
package com.lanritor.zalrovia.infrastructure.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;

import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand;
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand;

import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification;
import com.lanritor.zalrovia.domain.notification.MedCreatedNotification;
import com.lanritor.zalrovia.domain.notification.Notification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.infrastructure.InfraGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class NfcTest {

    /**
     * With null text the intent carries no NDEF messages at all, which the listener reports as
     * "EMPTY" on its catch-all stream.
     */
    private static Intent tagRead(String text) {
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        if (text != null) {
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NfcUtils.createRecord(text))});
        }
        return intent;
    }

    @Test
    public void eachPayloadPrefixTakesItsOwnPath() {
        // All five streams are subscribed before any intent is handled, so the shared list records
        // emissions in the order they happen.
        NfcListener listener = new NfcListener(null);
        List<String> read = new ArrayList<>();
        listener.onNfcPatientRead().subscribe(s -> read.add("patient:" + s));
        listener.onNfcMedRead().subscribe(s -> read.add("med:" + s));
        listener.onNfcSensorRead().subscribe(s -> read.add("sensor:" + s));
        listener.onNfcRosterRead().subscribe(s -> read.add("roster:" + s));
        listener.onNfcRead().subscribe(s -> read.add("any:" + s));

        listener.handleIntent(tagRead("PNEW"));
        listener.handleIntent(tagRead("Manalgesic,Morphine"));
        listener.handleIntent(tagRead("SDS00:11:22:33:44:55"));
        listener.handleIntent(tagRead("RDoe,John"));
        listener.handleIntent(tagRead("Xunknown"));
        listener.handleIntent(tagRead(null));

        // For each known prefix the specific stream fires first with the prefix removed, and then
        // the catch-all fires with the full text; an unknown prefix reaches only the catch-all.
        assertEquals(java.util.Arrays.asList(
                "patient:NEW", "any:PNEW",
                "med:analgesic,Morphine", "any:Manalgesic,Morphine",
                "sensor:DS00:11:22:33:44:55", "any:SDS00:11:22:33:44:55",
                "roster:Doe,John", "any:RDoe,John",
                "any:Xunknown",
                "any:EMPTY"), read);
    }

    /**
     * Subscribes before running the action, so a notification published synchronously inside it is
     * not missed, then waits up to 10 s for the first one of the requested type; a timeout gives
     * null, which the callers' assertNotNull catches.
     */
    private static <T extends Notification> T await(Class<T> type, Runnable action) throws InterruptedException {
        BlockingQueue<Notification> received = new LinkedBlockingQueue<>();
        Disposable disposable = NotificationPublisherKt.getOnNotificationPublished()
                .filter(type::isInstance).subscribe(received::add);
        try {
            action.run();
            return type.cast(received.poll(10, TimeUnit.SECONDS));
        } finally {
            // The publisher is reached through a static accessor, so the subscription is disposed
            // even when the action throws, keeping it from collecting notifications in later
            // tests.
            disposable.dispose();
        }
    }

    @Test
    public void medTagLogsTheListedMedOnThePatientsDocument() throws Exception {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        // Called before anything is published, since the rest of the test depends on the graph
        // reacting to NFC notifications.
        graph.nfcMessageHandlers();
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380DocumentId docId = graph.documentRepository.documentByPatient(patientId).getId();

        // The med tag text is published for the new patient, and the wait ends on the
        // MedCreatedNotification that results.
        MedCreatedNotification created = await(MedCreatedNotification.class, () -> NotificationPublisherKt.publishNotification(
                new NfcMedMessageReceivedNotification("analgesic,Morphine,IV,10 mg", patientId)));

        assertNotNull(created);
        boolean logged = false;
        for (DD1380EditCommand command : graph.commandDataStore.commandsByDocId(docId)) {
            // |= keeps the flag true once any command stored for the document is a
            // LogMedTreatmentCommand with med number 0.
            logged |= command instanceof LogMedTreatmentCommand
                    && ((LogMedTreatmentCommand) command).getMedNum() == 0;
        }
        assertTrue(logged);
    }

    @Test
    public void rosterTagWithoutAPatientCreatesOneWithTheRosterInfo() throws Exception {
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), new HashMap<>());
        graph.nfcMessageHandlers();

        // A null patient id means no patient is given, so the test expects a new document,
        // announced through DocUpdatedFromNetworkNotification.
        DocUpdatedFromNetworkNotification updated = await(DocUpdatedFromNetworkNotification.class, () ->
                NotificationPublisherKt.publishNotification(new NfcRosterMessageReceivedNotification(
                        "Doe,John,1234,D1234,M,Army,1st Bn", null)));

        assertNotNull(updated);
        // The comma-separated surname and given name come back joined as "Doe, John", and the last
        // field of the tag text becomes the unit.
        assertEquals("Doe, John", graph.documentDataStore.getDocument(updated.getDocId()).getInfo().getName());
        assertEquals("1st Bn", graph.documentDataStore.getDocument(updated.getDocId()).getInfo().getUnit());
    }
}
