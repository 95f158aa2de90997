// Stand-in for io.underdark.transport.Link of the Underdark peer-to-peer library (not served):
// a connection to one peer that carries whole frames.
package io.underdark.transport;

public interface Link {
    long getNodeId();

    void sendFrame(byte[] data);

    void disconnect();
}
