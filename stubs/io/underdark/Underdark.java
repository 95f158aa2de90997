// Stand-in for io.underdark.Underdark of the Underdark peer-to-peer library (not served).
// A small working transport over this machine's loopback: each started transport listens on the
// first free port of a range chosen by the app id and links to the peers already listening below
// it. A link sends its node id first, then length-prefixed frames.
package io.underdark;

import android.content.Context;

import io.underdark.transport.Link;
import io.underdark.transport.Transport;
import io.underdark.transport.TransportKind;
import io.underdark.transport.TransportListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Stands in for Underdark's radio transports with TCP sockets. configureTransport ignores the
 * context and which kinds are asked for, and only checks whether any are. Each socket, whether
 * dialled or accepted, becomes a SocketLink. Its reader thread reports the link's start, its
 * frames and its end to the listener through the executor, or on that thread when no executor is
 * given.
 */
public class Underdark {
    static final int PORTS = 16;

    public static Transport configureTransport(int appId, long nodeId, TransportListener listener,
                                               Executor queue, Context context, EnumSet<TransportKind> kinds) {
        // Example: appId 234235 gives 40000 + 14235 = 54235, so ports 54235 to 54250 are tried.
        return new LoopbackTransport(40000 + appId % 20000, nodeId, listener, queue, !kinds.isEmpty());
    }

    static class LoopbackTransport implements Transport {
        private final int basePort;
        private final long nodeId;
        private final TransportListener listener;
        private final Executor queue;
        private final boolean enabled;
        private final List<SocketLink> links = new CopyOnWriteArrayList<>();
        private ServerSocket server;

        LoopbackTransport(int basePort, long nodeId, TransportListener listener, Executor queue, boolean enabled) {
            this.basePort = basePort;
            this.nodeId = nodeId;
            this.listener = listener;
            this.queue = queue;
            this.enabled = enabled;
        }

        @Override
        public synchronized void start() {
            if (!enabled || server != null) {
                return;
            }
            InetAddress loopback = InetAddress.getLoopbackAddress();
            for (int port = basePort; port < basePort + PORTS && server == null; port++) {
                try {
                    server = new ServerSocket(port, 50, loopback);
                } catch (IOException ignored) {
                    // taken by another peer
                }
            }
            if (server == null) {
                return;
            }
            final ServerSocket listening = server;
            final int ownPort = listening.getLocalPort();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the peer on the higher port dials, so each pair of peers gets a single
                    // link.
                    for (int port = basePort; port < ownPort; port++) {
                        try {
                            Socket socket = new Socket();
                            socket.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
                            open(socket);
                        } catch (IOException ignored) {
                            // no peer there
                        }
                    }
                    while (!listening.isClosed()) {
                        try {
                            open(listening.accept());
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "underdark-loopback").start();
        }

        @Override
        public synchronized void stop() {
            if (server == null) {
                return;
            }
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
            for (SocketLink link : links) {
                link.disconnect();
            }
        }

        private void open(Socket socket) throws IOException {
            final SocketLink link = new SocketLink(socket);
            link.output.writeLong(nodeId);
            link.output.flush();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    link.read();
                }
            }, "underdark-link").start();
        }

        private void dispatch(Runnable runnable) {
            if (queue != null) {
                queue.execute(runnable);
            } else {
                runnable.run();
            }
        }

        class SocketLink implements Link {
            final Socket socket;
            final DataOutputStream output;
            long peerId;

            SocketLink(Socket socket) throws IOException {
                this.socket = socket;
                this.output = new DataOutputStream(socket.getOutputStream());
            }

            @Override
            public long getNodeId() {
                return peerId;
            }

            @Override
            public void sendFrame(byte[] data) {
                try {
                    synchronized (output) {
                        output.writeInt(data.length);
                        output.write(data);
                        output.flush();
                    }
                } catch (IOException e) {
                    disconnect();
                }
            }

            @Override
            public void disconnect() {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }

            void read() {
                try {
                    DataInputStream input = new DataInputStream(socket.getInputStream());
                    peerId = input.readLong();
                    links.add(this);
                    dispatch(new Runnable() {
                        @Override
                        public void run() {
                            listener.transportLinkConnected(LoopbackTransport.this, SocketLink.this);
                        }
                    });
                    while (true) {
                        final byte[] frame = new byte[input.readInt()];
                        input.readFully(frame);
                        dispatch(new Runnable() {
                            @Override
                            public void run() {
                                listener.transportLinkDidReceiveFrame(LoopbackTransport.this, SocketLink.this, frame);
                            }
                        });
                    }
                } catch (IOException e) {
                    disconnect();
                    // remove succeeds only once, so a link that ends through stop or a failed send
                    // still reports a single disconnect. A link that failed before its peer id
                    // arrived was never added and reports none.
                    if (links.remove(this)) {
                        dispatch(new Runnable() {
                            @Override
                            public void run() {
                                listener.transportLinkDisconnected(LoopbackTransport.this, SocketLink.this);
                            }
                        });
                    }
                }
            }
        }
    }
}
