/*
 * Tests the receive side of network sharing end to end over real InfraGraph instances. Messages
 * sent through loopback TCP or UDP, or published directly as ReceivedNetworkMessageNotification,
 * must turn into stored patients, roster and casevac notifications, applied DD1380 edits or
 * out-of-sync notices, and stored platforms. graph() builds each graph's NetworkSharing. Results
 * are observed by waiting on the static notification stream or by polling a repository, because
 * handling may finish after the call that starts it. Settings choose which transports run, and the
 * TCP listener port is a static value set before each graph is built.
 */
package com.lanritor.zalrovia.infrastructure.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.PatientName;

import camera.batman.dd1380commandslibrary.command.ChangeUnitCommand;
import camera.batman.dd1380commandslibrary.command.DD1380CommandsKt;

import com.lanritor.zalrovia.domain.entity.Platform;
import com.lanritor.zalrovia.domain.identity.PlatformId;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommand;
import com.lanritor.zalrovia.domain.interactor.command.platform.CreatePlatformCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.platform.PlatformCommandType;
import com.lanritor.zalrovia.domain.interactor.command.platform.UpdatePlatformCommand;
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler;
import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper;
import com.lanritor.zalrovia.domain.models.PlatformModel;
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification;
import com.lanritor.zalrovia.domain.notification.LanSettingsChangedNotification;
import com.lanritor.zalrovia.domain.notification.Notification;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.OutOfSyncCommandNotification;
import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification;
import com.lanritor.zalrovia.domain.notification.ReceivedNetworkMessageNotification;
import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification;
import com.lanritor.zalrovia.domain.notification.patient.PatientCreatedNotification;
import com.lanritor.zalrovia.domain.valueobject.Casevac;
import com.lanritor.zalrovia.infrastructure.InfraGraph;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster;
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpListenerKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class NetworkSharingTest {

    /**
     * Finds a free port by binding port 0 and closing the socket at once, then stores it as the
     * static TCP listener port. This happens before networkSharing() creates the transports, so
     * the new TcpListener gets that port.
     */
    private InfraGraph graph(boolean tcp, boolean udp) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            TcpListenerKt.setTCP_LISTENER_PORT(socket.getLocalPort());
        }
        // Keys match io getter names. TcpNetworking and UdpNetworking switch the transports on or
        // off, TcpSharingIp aims TCP sharing at loopback so the graph reaches its own listener,
        // and Callsign names this user.
        Map<String, Object> settings = new HashMap<>();
        settings.put("TcpNetworking", tcp);
        settings.put("UdpNetworking", udp);
        settings.put("TcpSharingIp", "127.0.0.1");
        settings.put("Callsign", "Medic1");
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), settings);
        // The NetworkSharing instance is discarded; the tests rely on it handling network-message
        // notifications published from here on.
        graph.networkSharing();
        return graph;
    }

    private static <T extends Notification> T await(Class<T> type, Runnable action) throws InterruptedException {
        return await(type, action, 10);
    }

    /**
     * Subscribes before running the action, so a notification published during it is not missed.
     * poll returns null after the timeout and the cast keeps that null, which callers assert on.
     */
    private static <T extends Notification> T await(Class<T> type, Runnable action, int seconds) throws InterruptedException {
        BlockingQueue<Notification> received = new LinkedBlockingQueue<>();
        Disposable disposable = NotificationPublisherKt.getOnNotificationPublished()
                .filter(type::isInstance).subscribe(received::add);
        try {
            action.run();
            return type.cast(received.poll(seconds, TimeUnit.SECONDS));
        } finally {
            // Disposing in finally stops this queue from collecting from the shared stream once
            // the method ends, even when the action throws.
            disposable.dispose();
        }
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds. It returns quietly on timeout, so the
     * caller's assertion reports the failure.
     */
    private static void awaitPatient(InfraGraph graph, PatientId id) throws InterruptedException {
        for (int i = 0; i < 100 && !graph.patientRepository.checkIfPatientExists(id); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * Returns the first read that has a non-empty patient list. After about ten seconds it returns
     * the current stored state, which may be null or have no patients.
     */
    private static Platform awaitPatientsOn(InfraGraph graph, PlatformId id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Platform platform = graph.platformRepository.platform(id);
            if (platform != null && platform.getPatients() != null && !platform.getPatients().isEmpty()) {
                return platform;
            }
            Thread.sleep(100);
        }
        return graph.platformRepository.platform(id);
    }

    /**
     * Random UUIDs keep each test's patient and document ids distinct.
     */
    private static PatientCreatedNotification newPatient() {
        return new PatientCreatedNotification(new PatientId(UUID.randomUUID().toString()),
                new PatientName("Bravo", "Bravo"), new DD1380DocumentId(UUID.randomUUID().toString(), new java.util.Date(), 0));
    }

    @Test
    public void patientCreatedHereArrivesOverTcpAsAPatient() throws Exception {
        InfraGraph graph = graph(true, false);
        // PatientSharing is not kept. The test expects it to react to the
        // PatientCreatedNotification published below by sending the patient over TCP.
        new PatientSharing(graph.networkingSender(), graph.getTrackedPatientsQueryHandler, graph.io,
                new TalderaBroadcaster(graph.encryptionTool, graph.io, graph.networkUserRepository),
                new TalderaGroupsBroadcaster(graph.encryptionTool, graph.networkUserRepository));
        // A half-second pause before publishing, giving the started transports time to come up.
        Thread.sleep(500);
        PatientCreatedNotification created = newPatient();

        // Waits for the message to be received, then polls, because the patient may be stored
        // after that notification.
        ReceivedNetworkMessageNotification received = await(ReceivedNetworkMessageNotification.class,
                () -> NotificationPublisherKt.publishNotification(created));
        awaitPatient(graph, created.getPatientId());

        assertTrue(graph.patientRepository.checkIfPatientExists(created.getPatientId()));
        // the sender's address, to which NetworkingSender.sendToUser answers
        assertEquals("127.0.0.1", received.getSenderIp());
    }

    @Test
    public void patientSentToASenderOverUdpArrivesAsAPatient() throws Exception {
        InfraGraph graph = graph(false, true);
        Thread.sleep(500);
        PatientCreatedNotification created = newPatient();
        // The message is built by hand from a prefix, the patient's creation time as bytes from
        // dateTimeToBytes, the patient's unique id, the name and the document's unique id.
        java.util.List<Byte> dateBytes = zalrovia.batman.exportlibrary.qr.QRMapperHelper.dateTimeToBytes(created.getPatientId().getCreated().getTime());
        // Copies the boxed bytes into an array. latin1 maps each byte value 0 to 255 to one
        // character, so the bytes survive the String conversion.
        byte[] date = new byte[dateBytes.size()];
        for (int i = 0; i < date.length; i++) date[i] = dateBytes.get(i);
        String message = "20" + new String(date, Charset.forName("latin1")) + created.getPatientId().getUnique() + ",Bravo,"
                + created.getDocId().getUnique();

        // Sent over UDP to loopback, where this graph's own UDP transport receives it.
        graph.networkingSender().sendToUser(message, NetworkSenderType.UDP, null, "127.0.0.1");
        awaitPatient(graph, created.getPatientId());

        assertTrue(graph.patientRepository.checkIfPatientExists(created.getPatientId()));
    }

    @Test
    public void lanPeerThatLinksUpIsKnownByItsCallsign() throws Exception {
        InfraGraph graph = graph(false, false);
        // Set after construction: io reads the settings map on each call, and the notification
        // announces the change to the LAN side.
        graph.settings.put("WifiLanNetworking", true);
        NotificationPublisherKt.publishNotification(new LanSettingsChangedNotification());
        Map<String, Object> peerSettings = new HashMap<>();
        peerSettings.put("WifiLanNetworking", true);
        peerSettings.put("Callsign", "Bravo");
        // The peer is a second graph on the same application with its own settings. Its
        // LanNetworking is built directly rather than through networkingSender().
        InfraGraph peer = new InfraGraph(RuntimeEnvironment.getApplication(), peerSettings);
        LanNetworking peerLan = new LanNetworking(peer.idService, peer.app, peer.encryptionTool, peer.patientSender(),
                peer.editDD1380CommandHandler, peer.networkUserRepository, peer.io);

        try {
            // Polls for about ten seconds for the peer to appear among users with a callsign.
            for (int i = 0; i < 100 && (graph.networkUserRepository.getUsersWithCallsign().isEmpty()); i++) {
                Thread.sleep(100);
            }
            assertEquals(1, graph.networkUserRepository.getUsersWithCallsign().size());
            assertEquals("Bravo", graph.networkUserRepository.getUsersWithCallsign().get(0).getCallsign());
        } finally {
            // Both LAN instances are stopped in finally, so they do not keep running into later
            // tests.
            peerLan.stop();
            graph.networkingSender().getLanNetworking().stop();
        }
    }

    @Test
    public void rosterAndCasevacListsArriveOverTcp() throws Exception {
        InfraGraph graph = graph(true, false);
        Thread.sleep(500);

        // Each await subscribes before sending. Rows and entries must arrive in order, so index 1
        // is the second roster row and index 0 is the first casevac.
        ReceivedRosterNotification roster = await(ReceivedRosterNotification.class, () ->
                new RosterSharing(graph.networkingSender(), graph.io).sendRoster(Arrays.asList(
                        new String[]{"Doe", "John", "1234"}, new String[]{"Roe", "Jane", "5678"})));
        ReceivedCasevacNotification casevac = await(ReceivedCasevacNotification.class, () ->
                new CasevacSharing(graph.networkingSender(), graph.io).sendPlatforms(Arrays.asList(
                        new Casevac("Dustoff 1", "HH-60"), new Casevac("Dustoff 2", ""))));

        assertNotNull(roster);
        assertEquals(2, roster.getRosterStr().size());
        assertEquals("Jane", roster.getRosterStr().get(1)[1]);
        assertNotNull(casevac);
        assertEquals(2, casevac.getCasevacs().size());
        assertEquals("HH-60", casevac.getCasevacs().get(0).getType());
    }

    /**
     * Creating a patient also gives it a document, which is looked up here by patient id.
     */
    private DD1380DocumentId createPatientDocument(InfraGraph graph) {
        PatientId patientId = graph.createPatientQueryHandler.query(
                new com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery(null, null, null)).blockingGet();
        return graph.documentRepository.documentByPatient(patientId).getId();
    }

    /**
     * Encrypts with the shared network key and turns the bytes into a string through latin1, one
     * character per byte, which is the form these tests give received messages.
     */
    private String encrypted(InfraGraph graph, String message) {
        return new String(graph.encryptionTool.encryptWithIV(NetworkSharingKt.NETWORK_KEY, message), Charset.forName("latin1"));
    }

    @Test
    public void dd1380EditWithTheSendersHashIsApplied() throws Exception {
        InfraGraph graph = graph(false, false);
        DD1380DocumentId docId = createPatientDocument(graph);
        ChangeUnitCommand command = new ChangeUnitCommand("2nd Battalion", docId, new java.util.Date());
        // Applies the command to the stored document locally to get the expected result; getFirst
        // takes the document from what getDD1380 returns.
        DD1380Document edited = graph.getUpdatedDD1380FromCommand.getDD1380(command, graph.documentDataStore.getDocument(docId)).getFirst();
        // The hash sent with the command is that of the edited document, so the receiver is
        // expected to apply the edit and announce the update.
        String message = DD1380CommandsKt.generateCommandString('1', command, graph.documentMD5Mapper.generateHash(edited));

        // Published directly as if received over TCP from loopback. Both transports are off, so no
        // socket is involved.
        DocUpdatedFromNetworkNotification updated = await(DocUpdatedFromNetworkNotification.class, () ->
                NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                        encrypted(graph, message), NetworkSenderType.TCP, null, "127.0.0.1")));

        assertNotNull(updated);
        assertEquals("2nd Battalion", graph.documentDataStore.getDocument(docId).getInfo().getUnit());
    }

    @Test
    public void dd1380EditOnAnotherVersionRaisesOutOfSync() throws Exception {
        InfraGraph graph = graph(false, false);
        DD1380DocumentId docId = createPatientDocument(graph);
        ChangeUnitCommand command = new ChangeUnitCommand("2nd Battalion", docId, new java.util.Date());
        // Hash of the document before the edit. The test expects it not to match, which should
        // raise an out-of-sync notice for the sender's address.
        byte[] staleHash = graph.documentMD5Mapper.generateHash(graph.documentDataStore.getDocument(docId));
        String message = DD1380CommandsKt.generateCommandString('1', command, staleHash);

        OutOfSyncCommandNotification outOfSync = await(OutOfSyncCommandNotification.class, () ->
                NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                        encrypted(graph, message), NetworkSenderType.TCP, null, "127.0.0.1")));

        assertNotNull(outOfSync);
        assertEquals("127.0.0.1", outOfSync.getSenderIp());
        // The unit must stay unchanged when the hashes disagree.
        assertFalse("2nd Battalion".equals(graph.documentDataStore.getDocument(docId).getInfo().getUnit()));
    }

    @Test
    public void messageUnderAnotherKeyIsDropped() throws Exception {
        InfraGraph graph = graph(false, false);
        // Same roster payload as in the later parse-failure test, but encrypted under a different
        // key, so any difference in outcome comes from the key.
        String foreign = new String(graph.encryptionTool.encryptWithIV("ANOTHER_KEY_1234", "6Doe\nJohn"), Charset.forName("latin1"));

        // Waits only two seconds; a null result means no roster notification came through.
        ReceivedRosterNotification roster = await(ReceivedRosterNotification.class, () ->
                NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                        foreign, NetworkSenderType.TCP, null, "127.0.0.1")), 2);

        assertEquals(null, roster);
    }

    @Test
    public void messageThatFailsToParseLeavesLaterMessagesHandled() throws Exception {
        InfraGraph graph = graph(false, false);
        // UpdatePlatformCommand cannot read back a time that is not a number, so parsing this throws
        NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                encrypted(graph, "5" + PlatformCommandType.UPDATE_PLATFORM_COMMAND.ordinal() + "0123456789abcdefDustoff,IN,soon"),
                NetworkSenderType.TCP, null, "127.0.0.1"));

        // A valid roster message after the failed one must still produce its notification, which
        // shows handling continues past a parse error.
        ReceivedRosterNotification roster = await(ReceivedRosterNotification.class, () ->
                NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                        encrypted(graph, "6Doe\nJohn"), NetworkSenderType.TCP, null, "127.0.0.1")));

        assertNotNull(roster);
    }

    @Test
    public void platformUpdateWhoseNameHoldsACommaArrivesWithItsStatusAndPatient() throws Exception {
        InfraGraph graph = graph(false, false);
        PlatformId id = new PlatformId(UUID.randomUUID().toString());
        // The platform and the patient both exist before the update arrives.
        new CreatePlatformCommandHandler(graph.platformRepository).execute(new CreatePlatformCommand(id)).blockingGet();
        PatientId patientId = graph.createPatientQueryHandler.query(
                new com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery(null, null, null)).blockingGet();
        // The platform name contains a comma. The message is built from the command's type ordinal
        // and its data, with the same prefix as the other platform messages.
        UpdatePlatformCommand update = new UpdatePlatformCommand(new PlatformModel(
                id, "Dustoff, 2nd", "OUT", new ArrayList<>(Arrays.asList(new PatientModel(patientId))), -1L));

        NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                encrypted(graph, "5" + update.getType().ordinal() + update.getData()), NetworkSenderType.TCP, null, "127.0.0.1"));
        Platform platform = awaitPatientsOn(graph, id);

        // The stored name comes back without the comma, while the status and the patient list
        // arrive intact.
        assertEquals("Dustoff 2nd", platform.getName());
        assertEquals("OUT", platform.getInOrOut());
        assertEquals(Arrays.asList(new PatientModel(patientId)), platform.getPatients());
    }

    @Test
    public void platformListWhoseNameHoldsACommaArrivesWithItsStatusAndPatient() throws Exception {
        InfraGraph graph = graph(false, false);
        PlatformId id = new PlatformId(UUID.randomUUID().toString());
        PatientId patientId = graph.createPatientQueryHandler.query(
                new com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery(null, null, null)).blockingGet();
        // No platform is created first; the list message built by PlatformSharing must create it,
        // together with its patient.
        String list = new PlatformSharing(graph.networkingSender(), new GetPlatformsQueryHandler(graph.platformRepository,
                new PlatformModelMapper()), graph.io).generatePlatformHashMessage(Arrays.asList(new PlatformModel(
                id, "Dustoff, 2nd", "OUT", new ArrayList<>(Arrays.asList(new PatientModel(patientId))), -1L)));

        NotificationPublisherKt.publishNotification(new ReceivedNetworkMessageNotification(
                encrypted(graph, list), NetworkSenderType.TCP, null, "127.0.0.1"));
        Platform platform = awaitPatientsOn(graph, id);

        assertNotNull(platform);
        assertEquals("Dustoff 2nd", platform.getName());
        assertEquals("OUT", platform.getInOrOut());
        assertEquals(Arrays.asList(new PatientModel(patientId)), platform.getPatients());
    }
}
