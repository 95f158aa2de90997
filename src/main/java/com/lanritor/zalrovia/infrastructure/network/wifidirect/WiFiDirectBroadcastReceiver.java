/*
 * Handles the two Wi-Fi Direct broadcasts its service registers for: a state change is logged as
 * enabled or not, and a peers change starts an asynchronous peer request whose result is only
 * logged.
 */
package com.lanritor.zalrovia.infrastructure.network.wifidirect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

/**
 * Follows whether Wi-Fi Direct is on and asks for the peer list whenever it changes.
 */
public class WiFiDirectBroadcastReceiver extends BroadcastReceiver {

    private final WifiP2pManager manager;
    private final WifiP2pManager.Channel channel;

    public WiFiDirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // When the extra is absent, the default of -1 matches no state, so it logs as not
            // enabled.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            Log.d("WifiDirect", "enabled: " + (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED));
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action) && manager != null) {
            manager.requestPeers(channel, peers -> {
                for (WifiP2pDevice device : peers.getDeviceList()) {
                    Log.d("WifiDirect", "peer: " + device.deviceName + " " + device.deviceAddress);
                }
            });
        }
    }
}
