// Stand-in for io.underdark.transport.Transport of the Underdark peer-to-peer library (not served).
package io.underdark.transport;

public interface Transport {
    void start();

    void stop();
}
