/*
 * Receives UDP datagrams on a port in a background loop and republishes each one as a pair of
 * latin1-decoded text and sender address, skipping packets whose sender matches this device's IPv4
 * address. Only one socket loop runs at a time: listen returns a fresh subject that the running
 * loop feeds, and stopListening disposes the loop, which closes the socket.
 */
package com.lanritor.zalrovia.infrastructure.network.udp

import android.util.Log

import com.lanritor.zalrovia.domain.util.AddressUtil
import com.lanritor.zalrovia.presentation.SchedulerProvider

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.nio.charset.Charset

class UdpListener(val schedulerProvider: SchedulerProvider) {

    /**
     * This receive buffer is reused for every packet, so each payload is copied out before the
     * next receive. Datagrams longer than 10000 bytes are cut to this size.
     */
    val message = ByteArray(10000)

    private var isDisconnected = false

    private var listenSubject = PublishSubject.create<Pair<String, String>>()
    private var listenDisposable: Disposable? = null

    fun listen(port: Int): Observable<Pair<String, String>> {
        listenSubject = PublishSubject.create()

        // A new loop starts only when none is running, so a second call keeps the existing socket.
        // The subscriber reads listenSubject on each emission, so packets go only to the subject
        // created by the latest call.
        if (listenDisposable == null || listenDisposable!!.isDisposed) {
            listenDisposable = Observable.create<Pair<String, String>> { emitter ->
                var datagramSocket: DatagramSocket? = null

                try {
                    datagramSocket = DatagramSocket(port)
                    datagramSocket.reuseAddress
                    // Disposing the subscription closes the socket. This unblocks receive with an
                    // exception, which ends the loop through the catch block.
                    emitter.setCancellable { datagramSocket?.close() }
                    val packet = DatagramPacket(message, message.size)
                    isDisconnected = false

                    while (!isDisconnected) {
                        datagramSocket.receive(packet)

                        val localIp = AddressUtil.getIPAddressV4()

                        // Ignore packets sent from this device
                        if (packet.address.hostAddress != localIp) {
                            val data = ByteArray(packet.length)
                            System.arraycopy(message, 0, data, 0, packet.length)

                            emitter.onNext(Pair(String(data, Charset.forName("latin1")), packet.address.hostAddress))
                        }

                    }
                } catch (e: Exception) {
                    Log.e("NetworkSharing", "error " + e.toString())
                    e.printStackTrace()
                } finally {
                    datagramSocket?.disconnect()
                    datagramSocket?.close()
                }
            }
                .subscribeOn(schedulerProvider.newThread)
                .subscribe { listenSubject.onNext(it) }
        }

        return listenSubject
    }

    fun stopListening() {
        if (listenDisposable != null && !listenDisposable!!.isDisposed) {
            listenDisposable!!.dispose()
            isDisconnected = true
        }
    }
}
