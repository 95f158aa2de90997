/*
 * Runs an Underdark peer-to-peer transport over Bluetooth and/or Wi-Fi, as PatientTrackingIO
 * enables, and keeps a NetworkUser in the repository for each connected link. Outgoing strings are
 * encrypted with NETWORK_KEY and sent as frames, either to one link or to every non-Taldera user.
 * Each incoming frame is passed on as a ReceivedNetworkMessageNotification. A new link gets the
 * callsign, patient hash messages and, ten seconds later, a platform-hash notification. A
 * LanSettingsChangedNotification stops the transport and builds a new one.
 */
package com.lanritor.zalrovia.infrastructure.network

import android.content.Context
import zalrovia.batman.encryptionlibrary.EncryptionTool
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.notification.LanSettingsChangedNotification
import com.lanritor.zalrovia.domain.notification.NetworkUsersChangedNotification
import com.lanritor.zalrovia.domain.notification.ReceivedNetworkMessageNotification
import com.lanritor.zalrovia.domain.notification.SendPlatformHashNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository
import com.lanritor.zalrovia.domain.util.IdService
import com.lanritor.zalrovia.domain.valueobject.NetworkUser
import io.reactivex.Observable
import io.underdark.Underdark
import io.underdark.transport.Link
import io.underdark.transport.Transport
import io.underdark.transport.TransportKind
import io.underdark.transport.TransportListener
import java.nio.charset.Charset
import java.util.EnumSet
import java.util.Random
import java.util.concurrent.TimeUnit

class LanNetworking(
        val idService: IdService,
        val context: Context,
        val encryptionTool: EncryptionTool,
        val patientSender: PatientSender,
        val editDD1380CommandHandler: EditDD1380CommandHandler,
        val networkUserRepository: NetworkUserRepository,
        val patientTrackingIO: PatientTrackingIO) : TransportListener{

    /**
     * Assigned by setupNetwork, which init calls, so it is set before start or stop can use it.
     */
    lateinit var transport: Transport
    /**
     * Makes start and stop idempotent, and lets stop act only after a start.
     */
    var running = false

    init {
        setupNetwork()
        // Rebuild the transport whenever the LAN settings change
        onNotificationPublished.filter { it is LanSettingsChangedNotification }
                .subscribe {
                    // Stopping first disconnects the old links and clears users before a transport
                    // with a new node id replaces the old one.
                    stop()
                    setupNetwork()
                }
    }

    fun setupNetwork() {
        val nodeId = generateLongId()
        val kinds = EnumSet.of(TransportKind.BLUETOOTH, TransportKind.WIFI)
        // Each disabled kind is removed. If both are disabled, the transport is still configured
        // but never started.
        if (!patientTrackingIO.isBluetoothLanNetworking) {
            kinds.remove(TransportKind.BLUETOOTH)
        }
        if (!patientTrackingIO.isWifiLanNetworking) {
            kinds.remove(TransportKind.WIFI)
        }
        transport = Underdark.configureTransport(
                234238,
                nodeId,
                this,
                null,
                context,
                kinds
        )
        if (patientTrackingIO.isWifiLanNetworking || patientTrackingIO.isBluetoothLanNetworking) {
            start()
        }
    }

    // Returns a random positive, non-zero node id
    fun generateLongId(): Long {
        var nextLong: Long
        do {
            nextLong = Random().nextLong()
        } while (nextLong == 0L)
        return if (nextLong < 0L) -nextLong else nextLong
    }

    fun start() {
        if (running) {
            return
        }
        running = true
        // The transport is started only while running is false.
        transport.start()
    }

    fun stop() {
        if (!running) {
            return
        }
        // Iterates over a snapshot list. Only non-Taldera users have their links dereferenced and
        // disconnected.
        for (user in networkUserRepository.users.toList()) {
            if (!user.isTaldera) {
                user.link!!.disconnect()
            }
        }
        networkUserRepository.clearAllUsers()
        running = false
        transport.stop()
    }

    fun broadcastBytesCommand(message: String) {
        // With no users, the encryption step is skipped entirely.
        if (networkUserRepository.isUsersEmpty()) {
            return
        }
        // Encrypts once and sends the same bytes to every link.
        val bytes = encryptionTool.encryptWithIV(NETWORK_KEY, message)
        for (user in networkUserRepository.users.toList()) {
            if (!user.isTaldera) {
                user.link!!.sendFrame(bytes)
            }
        }
    }

    fun sendToUser(message: String, link: Link) {
        link.sendFrame(encryptionTool.encryptWithIV(NETWORK_KEY, message))
    }

    override fun transportLinkConnected(transport: Transport, link: Link) {
        // The user is keyed by the link's nodeId, which transportLinkDisconnected uses to remove
        // it.
        networkUserRepository.addUser(NetworkUser(link, null, link.nodeId))
        // Sends the local callsign, prefixed with '8', to the new peer only.
        sendToUser('8'.toString() + patientTrackingIO.callsign, link)
        // Every patient message produced for the hash is routed to this link alone.
        patientSender.getHash(object : PatientSender.Listener {
            override fun sendPatientMessage(message: String) {
                sendToUser(message, link)
            }
        })
        // The platform-hash notification for this link is published after a ten-second delay.
        Observable.timer(10L, TimeUnit.SECONDS).subscribe {
            publishNotification(SendPlatformHashNotification(link))
        }
    }

    override fun transportLinkDisconnected(transport: Transport, link: Link) {
        // Only the repository entry is removed here; the change is then announced to subscribers.
        networkUserRepository.removeUser(link.nodeId)
        publishNotification(NetworkUsersChangedNotification())
    }

    override fun transportLinkDidReceiveFrame(transport: Transport, link: Link, data: ByteArray) {
        // Latin-1 maps each byte to one char, so the frame's bytes pass into the string unchanged;
        // no decryption happens here.
        val message = String(data, Charset.forName("latin1"))
        publishNotification(ReceivedNetworkMessageNotification(message, NetworkSenderType.LAN, link, null))
    }

    /**
     * No work is done when the transport asks for activity.
     */
    override fun transportNeedsActivity(transport: Transport, callback: TransportListener.ActivityCallback) {
    }
}
