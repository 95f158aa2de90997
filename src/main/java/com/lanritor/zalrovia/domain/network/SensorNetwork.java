/*
 * Two-call contract: one starts a scan, the other stops it.
 */
package com.lanritor.zalrovia.domain.network;

public interface SensorNetwork {
    void startScan();
    void stopScan();
}
