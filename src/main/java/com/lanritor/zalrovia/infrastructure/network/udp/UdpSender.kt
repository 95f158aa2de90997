/*
 * Sends one latin1-encoded string as a single UDP datagram to a given address and port, opening a
 * fresh socket for each call.
 */
package com.lanritor.zalrovia.infrastructure.network.udp

import android.util.Log

import io.reactivex.Observable

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.charset.Charset

class UdpSender {

    fun broadcastMessage(sendData: String, ip: String, port: Int):
            Observable<Unit> {

        // defer postpones the socket work until subscription, so it runs on the subscriber's
        // scheduler. Any failure is only logged and the Observable still emits Unit, so callers
        // never receive an error.
        return Observable.defer {
            try {
                // The DatagramSocket is the Java class to create
                // a UDP socket in Java
                DatagramSocket().use { dsocket ->
                dsocket.broadcast = true
                dsocket.reuseAddress = true
                val address = InetAddress.getByName(ip)
                // Enabling broadcast above is what lets this connect and send target a broadcast
                // address such as 255.255.255.255.
                dsocket.connect(address, port)

                val msgPacket = DatagramPacket(
                    sendData.toByteArray(Charset.forName("latin1")),
                    sendData.toByteArray(Charset.forName("latin1")).size,
                    address,
                    port
                )
                // Here, socket is the DatagramSocket object
                dsocket.send(msgPacket)

                dsocket.disconnect()
                dsocket.close()
                }
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "error " + e.toString()
                )
            }

            Observable.just(Unit)
        }
    }

    companion object {
        private val TAG = "SEND"
    }
}
