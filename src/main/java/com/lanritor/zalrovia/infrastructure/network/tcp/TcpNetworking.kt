/*
 * Connects the TCP listener and sender to the app's notification bus: incoming messages are
 * republished as ReceivedNetworkMessageNotification, and outgoing text is encrypted and sent to
 * the configured IP. Networking starts at construction if the settings enable it. Every
 * TcpSettingsChangedNotification refreshes the target IP and starts or stops networking. Each
 * start also schedules the patient hash to be sent after ten seconds and a
 * SendPlatformHashNotification after fifteen.
 */
package com.lanritor.zalrovia.infrastructure.network.tcp

import zalrovia.batman.encryptionlibrary.EncryptionTool

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.notification.ReceivedNetworkMessageNotification
import com.lanritor.zalrovia.domain.notification.SendPlatformHashNotification
import com.lanritor.zalrovia.domain.notification.TcpSettingsChangedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.infrastructure.network.NETWORK_KEY
import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType
import com.lanritor.zalrovia.infrastructure.network.PatientSender
import com.lanritor.zalrovia.presentation.SchedulerProvider

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class TcpNetworking(
        private val tcpListener: TcpListener,
        private val trackingIO: PatientTrackingIO,
        internal val patientSender: PatientSender,
        private val schedulerProvider: SchedulerProvider,
        private val encryptionTool: EncryptionTool
    ){

    private var tcpSender: TcpSender = TcpSender()
    /**
     * Target for sendMessage; read once here and again on each settings change.
     */
    private var ip: String = trackingIO.tcpSharingIp

    init {
        if(trackingIO.isTcpNetworking()){
            start()
        }

        onNotificationPublished
                .filter{it is TcpSettingsChangedNotification}
                .subscribe {
                    ip = trackingIO.tcpSharingIp
                    // Calling start() while already listening reuses the running server, but the
                    // earlier subscription stops receiving because listen() hands out a new
                    // subject, and both timers run again.
                    if(trackingIO.isTcpNetworking()) start() else stop()
                }
    }

    fun start(){
        val listener = tcpListener.listen()

        listener
                .subscribeOn(schedulerProvider.newThread)
                .subscribe {
                    val (message, sender) = it
                    publishNotification(ReceivedNetworkMessageNotification(
                                                            message,
                                                            NetworkSenderType.TCP,
                                                            null,
                                                            sender))
                }

        Observable.timer(10, TimeUnit.SECONDS)
                .subscribe {
                    patientSender.getHash(object : PatientSender.Listener{
                        override fun sendPatientMessage(message: String) {
                            sendMessage(message)
                        }
                    })
                }

        Observable.timer(15, TimeUnit.SECONDS)
                .subscribe {
                    publishNotification(SendPlatformHashNotification(null))
                }
    }

    fun stop(){
        tcpListener.stopListening()
    }

    fun sendMessage(message: String){
        sendToUser(message, ip)
    }

    fun sendToUser(message: String, ip: String){
        val encrypted = encryptionTool.encryptWithIV(NETWORK_KEY, message)
        // Latin-1 maps each byte to one char below 256, and TcpSender writes the low byte of each
        // char, so the encrypted bytes reach the socket unchanged.
        val encryptedText = String(encrypted, charset("latin1"))
        // Fire-and-forget on a new thread; the single emitted value and any outcome are ignored.
        tcpSender.sendMessageOnAddress(encryptedText, ip)
                .subscribeOn(schedulerProvider.newThread)
                .observeOn(schedulerProvider.newThread)
                .subscribe()
    }
}
