// Stand-in for io.underdark.transport.TransportListener of the Underdark peer-to-peer library (not served).
package io.underdark.transport;

public interface TransportListener {
    interface ActivityCallback {
        void accept(Object activity);
    }

    void transportNeedsActivity(Transport transport, ActivityCallback callback);

    void transportLinkConnected(Transport transport, Link link);

    void transportLinkDisconnected(Transport transport, Link link);

    void transportLinkDidReceiveFrame(Transport transport, Link link, byte[] frameData);
}
