/*
 * Sends one string per subscription by opening a fresh socket to the given host on the shared
 * listener port, swallowing any failure.
 */
package com.lanritor.zalrovia.infrastructure.network.tcp

import android.util.Log

import io.reactivex.Observable

import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.Socket

class TcpSender {
    fun sendMessageOnAddress(message: String, address: String): Observable<String> {
        return Observable.defer {
            val clientSocket = Socket()
            try {
                // open a socket connection
                clientSocket.connect(InetSocketAddress(address, TCP_LISTENER_PORT), 100000)
                Log.d("connected", "Client socket - " + clientSocket.isConnected)
                val outToServer = DataOutputStream(clientSocket.getOutputStream())
                outToServer.writeBytes(message)
                // Closing the stream also closes the socket, giving the listener the end of stream
                // its readBytes waits for.
                outToServer.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // close the socket connection.
            clientSocket.close()

            // Emits an empty string whether or not the send succeeded.
            Observable.just("")
        }
    }

}
