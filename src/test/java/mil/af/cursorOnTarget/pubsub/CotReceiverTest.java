/*
 * Runs a CotReceiver on a loopback UDP endpoint and sends it datagrams from a separate socket.
 * Parsed events and endpoint errors reach the callback, which fills two blocking queues that each
 * test polls with a timeout. The tests check that a valid event arrives, that swapping the
 * endpoint while running moves reception to the new port, and that unreadable datagrams become
 * endpoint errors without stopping reception. They also cover refusal of a bound port and of a
 * malformed endpoint.
 */
package mil.af.cursorOnTarget.pubsub;

import org.junit.After;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mil.af.cursorOnTarget.CotEvent;
import mil.af.cursorOnTarget.CotPoint;
import mil.af.cursorOnTarget.UnsupportedCotVersionException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The receiver as the app's UdpCotReceiver drives it, on "udp:127.0.0.1:port". */
public class CotReceiverTest {

    private final CotReceiver receiver = new CotReceiver();
    /**
     * Filled from the receiver's side and polled by the test, so a blocking queue with timed poll
     * lets each test wait.
     */
    private final BlockingQueue<CotEvent> events = new LinkedBlockingQueue<>();
    private final BlockingQueue<Object[]> errors = new LinkedBlockingQueue<>();
    private final EventReceivedCallback callback = new EventReceivedCallback() {
        @Override
        public void onEventReceived(CotEvent cotEvent) {
            events.add(cotEvent);
        }

        @Override
        public void onEndpointError(String endpointData, Exception e) {
            // Holds the endpoint data and the exception as a pair.
            errors.add(new Object[] {endpointData, e});
        }
    };

    @After
    public void stop() {
        // Stopping after each test lets the next one bind again.
        receiver.stop();
    }

    private static int freePort() throws Exception {
        // Binding port 0 makes the system pick a free port, which is released when the socket
        // closes and then handed out.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    private static String event(String version, double lat, double lon) {
        return "<?xml version='1.0'?><event version=\"" + version + "\" uid=\"gps-1\" type=\"a-f-G\" how=\"m-g\""
                + " time=\"2024-05-01T13:45:10Z\" start=\"2024-05-01T13:45:10Z\" stale=\"2024-05-01T13:50:10Z\">"
                + "<point lat=\"" + lat + "\" lon=\"" + lon + "\" hae=\"0.0\" le=\"9999999.0\" ce=\"9999999.0\"/></event>";
    }

    private static void send(int port, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    private void connect(int port) throws Exception {
        // The endpoint is added, the receiver started and its state checked before the callback is
        // added.
        receiver.addEndpoint("udp:127.0.0.1:" + port);
        receiver.start();
        assertEquals(ReceiverState.Connected, receiver.getState());
        receiver.addEventReceivedCallback(callback);
    }

    @Test
    public void eventOnLoopbackPortReachesCallbackAsPoint() throws Exception {
        int port = freePort();
        connect(port);

        send(port, event("2.0", 34.5, -117.25));

        CotEvent received = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(received);
        CotPoint point = received.getPoint();
        assertEquals(34.5, point.getLatitude(), 0);
        assertEquals(-117.25, point.getLongitude(), 0);
    }

    @Test
    public void changedPortWhileRunningReceivesOnTheNewPort() throws Exception {
        int oldPort = freePort();
        connect(oldPort);
        int newPort = freePort();

        // The endpoint is swapped without stopping, and the callback added again.
        receiver.clearEndpoints();
        receiver.addEndpoint("udp:127.0.0.1:" + newPort);
        receiver.addEventReceivedCallback(callback);
        assertEquals(ReceiverState.Connected, receiver.getState());

        // The datagram to the old port is sent first; only the new port's event may come, and the
        // 300 ms poll shows nothing follows.
        send(oldPort, event("2.0", 1.0, 1.0));
        send(newPort, event("2.0", 2.0, 3.0));

        CotEvent received = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals(2.0, received.getPoint().getLatitude(), 0);
        assertEquals(null, events.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unreadableDatagramGoesToEndpointErrorAndReceivingGoesOn() throws Exception {
        int port = freePort();
        connect(port);

        String unsupported = event("3.0", 10.0, 20.0);
        send(port, unsupported);
        send(port, "<event version=\"2.0\"");
        send(port, event("2.0", 10.0, 20.0));

        Object[] first = errors.poll(5, TimeUnit.SECONDS);
        assertNotNull(first);
        // The endpoint data passed with the error is the text of the bad datagram.
        assertEquals(unsupported, first[0]);
        assertTrue(first[1] instanceof PubSubException);
        assertTrue(((Exception) first[1]).getCause() instanceof UnsupportedCotVersionException);
        // Errors come in sending order: the truncated datagram gives the second, with an
        // IllegalArgumentException cause.
        Object[] second = errors.poll(5, TimeUnit.SECONDS);
        assertNotNull(second);
        assertTrue(((Exception) second[1]).getCause() instanceof IllegalArgumentException);

        // The valid event sent last still arrives, so reception goes on after errors.
        CotEvent received = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals(10.0, received.getPoint().getLatitude(), 0);
    }

    @Test
    public void documentWhoseRootIsNotAnEventGivesNoEvent() throws Exception {
        int port = freePort();
        connect(port);

        // A well-formed document whose root is not event gives an error, not an event.
        send(port, "<?xml version='1.0'?><message>status ok</message>");
        send(port, event("2.0", 10.0, 20.0));

        Object[] error = errors.poll(5, TimeUnit.SECONDS);
        assertNotNull(error);
        assertTrue(((Exception) error[1]).getCause() instanceof IllegalArgumentException);
        CotEvent received = events.poll(5, TimeUnit.SECONDS);
        assertNotNull(received);
        assertEquals(10.0, received.getPoint().getLatitude(), 0);
    }

    @Test
    public void portInUseLeavesReceiverDisconnected() throws Exception {
        // The socket stays bound through start(), so the receiver cannot bind and stays
        // Disconnected.
        try (DatagramSocket taken = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            receiver.addEndpoint("udp:127.0.0.1:" + taken.getLocalPort());
            receiver.start();
            assertEquals(ReceiverState.Disconnected, receiver.getState());
        }
    }

    @Test(expected = PubSubException.class)
    public void endpointThatIsNotUdpHostPortIsRefused() throws Exception {
        // A port that is not a number is refused when the endpoint is added, before start().
        receiver.addEndpoint("udp:127.0.0.1:port");
    }
}
