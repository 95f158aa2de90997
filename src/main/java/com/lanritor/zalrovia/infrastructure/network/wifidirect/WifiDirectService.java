/*
 * Constructing it wires up Wi-Fi Direct: it fetches the P2P manager, opens a channel on the main
 * looper, and registers the receiver for state and peer changes on the given context.
 */
package com.lanritor.zalrovia.infrastructure.network.wifidirect;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Opens a Wi-Fi Direct channel and registers the receiver that follows its state and peers.
 */
public class WifiDirectService {

    private final WiFiDirectBroadcastReceiver receiver;

    public WifiDirectService(Context context) {
        WifiP2pManager manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        // Without a P2P service, both the manager and the channel stay null; the receiver is still
        // registered and then only logs state changes.
        WifiP2pManager.Channel channel = manager == null ? null : manager.initialize(context, context.getMainLooper(), null);
        receiver = new WiFiDirectBroadcastReceiver(manager, channel);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
    }
}
