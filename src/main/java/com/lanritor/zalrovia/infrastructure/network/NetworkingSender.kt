/*
 * Sends outgoing text over the transports that PatientTrackingIO reports as enabled. sendMessage
 * broadcasts on every enabled transport, while sendToUser replies only over the transport named by
 * the incoming message's type.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.infrastructure.network.tcp.TcpNetworking
import com.lanritor.zalrovia.infrastructure.network.udp.UdpNetworking
import io.underdark.transport.Link

class NetworkingSender(val lanNetworking: LanNetworking,
                       val tcpNetworking: TcpNetworking,
                       val udpNetworking: UdpNetworking,
                       val trackingIO: PatientTrackingIO) {
    fun sendMessage(message: String) {
        // Either the Bluetooth or the Wi-Fi flag enables LAN. The checks are independent, so one
        // message may go out on several transports or on none.
        if (trackingIO.isBluetoothLanNetworking || trackingIO.isWifiLanNetworking)
            lanNetworking.broadcastBytesCommand(message)

        if (trackingIO.isTcpNetworking)
            tcpNetworking.sendMessage(message)

        if (trackingIO.isUdpNetworking)
            udpNetworking.broadcastMessage(message)
    }

    /**
     * LAN needs a link, and TCP and UDP need a sender IP; the value the type requires must be
     * non-null or !! throws. TALDERA sends nothing.
     */
    fun sendToUser(message: String, type: NetworkSenderType, link: Link?, senderIp: String?) {
        when (type) {
            NetworkSenderType.LAN -> lanNetworking.sendToUser(message, link!!)
            NetworkSenderType.TCP -> tcpNetworking.sendToUser(message, senderIp!!)
            NetworkSenderType.UDP -> udpNetworking.sendToUser(message, senderIp!!)
            NetworkSenderType.TALDERA -> {}
        }
    }
}
