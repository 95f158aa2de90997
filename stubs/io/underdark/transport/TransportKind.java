// Stand-in for io.underdark.transport.TransportKind of the Underdark peer-to-peer library (not served).
package io.underdark.transport;

public enum TransportKind {
    BLUETOOTH, WIFI
}
