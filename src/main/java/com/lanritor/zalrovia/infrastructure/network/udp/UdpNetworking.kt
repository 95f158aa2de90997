/*
 * Connects the UDP listener and sender to app notifications. It starts or stops listening when the
 * UDP setting changes, publishes each received datagram as a network-message notification, and
 * encrypts outgoing text before sending it to one address or to broadcast. Each start also
 * schedules a one-off hash broadcast after 10 seconds and a platform-hash notification after 15
 * seconds.
 */
package com.lanritor.zalrovia.infrastructure.network.udp

import zalrovia.batman.encryptionlibrary.EncryptionTool

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.notification.ReceivedNetworkMessageNotification
import com.lanritor.zalrovia.domain.notification.SendPlatformHashNotification
import com.lanritor.zalrovia.domain.notification.UdpSettingsChangedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.infrastructure.network.NETWORK_KEY
import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType
import com.lanritor.zalrovia.infrastructure.network.PatientSender
import com.lanritor.zalrovia.presentation.SchedulerProvider

import io.reactivex.Observable

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class UdpNetworking(
    private val trackingIO: PatientTrackingIO,
    internal val patientSender: PatientSender,
    private val schedulerProvider: SchedulerProvider,
    private val encryptionTool: EncryptionTool
) {

    /**
     * The same port is used for both listening and sending, so instances of this code send to the
     * port they themselves listen on.
     */
    private var port = 1234
    private var udpListener = UdpListener(SchedulerProvider())
    private var udpSender = UdpSender()
    /**
     * This is the IPv4 limited broadcast address, which delivers to every host on the local
     * network segment.
     */
    private var broadcastIp = "255.255.255.255"

    init {
        if (trackingIO.isUdpNetworking) {
            start()
        }

        // This runs on every settings change, so start may be called while already listening. In
        // that case it reuses the open socket and schedules both timers again.
        onNotificationPublished
            .filter { it is UdpSettingsChangedNotification }
            .subscribe {
                if (trackingIO.isUdpNetworking) {
                    start()
                } else {
                    stop()
                }
            }

    }

    fun start() {
        udpListener.listen(port)
            .subscribeOn(schedulerProvider.newThread)
            .subscribe {
                // The third argument is null, and the second element of the pair, the sender's
                // address, is passed last.
                publishNotification(
                    ReceivedNetworkMessageNotification(
                        it.first,
                        NetworkSenderType.UDP,
                        null,
                        it.second
                    )
                )
            }

        Observable.timer(10L, TimeUnit.SECONDS)
            .subscribe {
                patientSender.getHash(object : PatientSender.Listener {
                    override fun sendPatientMessage(message: String) {
                        broadcastMessage(message)
                    }
                })
            }

        Observable.timer(15L, TimeUnit.SECONDS)
            .subscribe {
                publishNotification(SendPlatformHashNotification(null))
            }
    }

    fun stop() {
        udpListener.stopListening()
    }

    fun broadcastMessage(message: String) {
        sendToUser(message, broadcastIp)
    }

    fun sendToUser(message: String, ip: String) {
        val encrypted = encryptionTool.encryptWithIV(NETWORK_KEY, message)
        // Latin1 maps each byte to exactly one character and back, so UdpSender's latin1 encoding
        // sends exactly the encrypted bytes.
        val sendMsg = String(encrypted, Charset.forName("latin1"))

        udpSender.broadcastMessage(sendMsg, ip, port)
            .subscribeOn(schedulerProvider.newThread)
            .observeOn(schedulerProvider.newThread)
            .subscribe()
    }
}
