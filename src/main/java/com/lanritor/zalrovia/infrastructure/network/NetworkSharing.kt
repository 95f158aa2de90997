/*
 * Decrypts incoming network messages and hands each one to the parser or handler for its kind. The
 * constructor subscribes to the shared notification stream and keeps only
 * ReceivedNetworkMessageNotification. Each payload is decrypted with NETWORK_KEY and routed by its
 * first character. When a parser asks for patient data, the send request carries the transport
 * type, link and sender IP of the message that triggered it. Hash mismatches on edit commands
 * become OutOfSyncCommandNotification, and callsign messages update NetworkUserRepository and then
 * publish NetworkUsersChangedNotification.
 */
package com.lanritor.zalrovia.infrastructure.network

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.encryptionlibrary.EncryptionTool
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380CommandParser
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RequestSendDD1380Command
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.RequestSendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GetResendPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.GetResendPatientQueryHandler
import com.lanritor.zalrovia.domain.notification.NetworkUsersChangedNotification
import com.lanritor.zalrovia.domain.notification.ReceivedNetworkMessageNotification
import com.lanritor.zalrovia.domain.notification.OutOfSyncCommandNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.NetworkUserRepository
import com.lanritor.zalrovia.domain.util.IdService
import io.reactivex.schedulers.Schedulers
import java.nio.charset.Charset

/**
 * The subscription is made in init and kept for the object's lifetime, so every instance handles
 * every received message; two instances would process each message twice.
 */
class NetworkSharing(val idService: IdService,
                     val encryptionTool: EncryptionTool,
                     val patientParser: PatientParser,
                     val editDD1380CommandHandler: EditDD1380CommandHandler,
                     val dd1380CommandParser: DD1380CommandParser,
                     val dd1380FullUpdateParser: DD1380FullUpdateParser,
                     val platformParser: PlatformParser,
                     val rosterParser: RosterParser,
                     val casevacParser: CasevacParser,
                     val networkUserRepository: NetworkUserRepository,
                     val getResendPatientQueryHandler: GetResendPatientQueryHandler,
                     val patientTrackingIO: PatientTrackingIO,
                     val requestSendDD1380CommandHandler: RequestSendDD1380CommandHandler) {
    init {
        // The filter and cast narrow the stream to received network messages, and decoding runs on
        // a new scheduler thread rather than on the thread that published the notification.
        onNotificationPublished
                .filter { it is ReceivedNetworkMessageNotification }
                .map { value -> value as ReceivedNetworkMessageNotification }
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe { message ->
                    try {
                    // Latin-1 maps each character from U+0000 to U+00FF to one byte of the same
                    // value, so ciphertext carried as a string converts back byte for byte; the
                    // plaintext is decoded with the same charset.
                    val messageBytes = message.message.toByteArray(Charset.forName("latin1"))
                    val link = message.link
                    val type = message.type
                    val senderIp = message.senderIp
                    // Any exception thrown while decrypting is caught by the handler below, and
                    // that message is dropped.
                    val bytes = encryptionTool.decryptWithIV(NETWORK_KEY, messageBytes)
                    val decryptedMessage = String(bytes, Charset.forName("latin1"))
                    // An empty plaintext has no prefix character, so it returns before indexing
                    // position 0.
                    if (decryptedMessage.isEmpty()) return@subscribe
                    // The first character selects the kind of message, the rest is its payload
                    val commandPrefix = decryptedMessage[0]
                    // For example, the plaintext "8Alpha" gives the prefix '8' and the payload
                    // "Alpha".
                    val command = decryptedMessage.substring(1)
                    // There is no else branch, so a prefix that matches none of the constants is
                    // ignored without any error.
                    when (commandPrefix) {
                        // The parser calls this listener when the command's hash does not match
                        // the local patient, and the mismatch is republished with the sender's
                        // details.
                        DD1380_EDIT_COMMAND_PREFIX -> dd1380CommandParser.parseCommand(command, object : DD1380CommandParser.OnIncorrectHashListener {
                            override fun onIncorrectHash(editDD1380Command: DD1380EditCommand, patient: Patient) {
                                publishNotification(OutOfSyncCommandNotification(editDD1380Command, patient, type, link, senderIp))
                            }
                        })
                        PATIENT_SHARING_PREFIX -> patientParser.parseMessage(command, object : PatientParser.Listener {
                            override fun requestPatient(patientId: String) {
                                // The returned completable is subscribed to but not kept, so the
                                // send is started and not awaited.
                                requestSendDD1380CommandHandler.execute(RequestSendDD1380Command(patientId, type, link, senderIp)).subscribe()
                            }
                        })
                        // The payload is split on commas and only the second field is used; for
                        // example, "x,abc" asks to resend patient "abc". A payload with no comma
                        // does nothing.
                        REQUEST_PATIENT_PREFIX -> {
                            val requestParts = command.split(",")
                            if (requestParts.size > 1) {
                                val oldPatientId = requestParts[1]
                                // Here the query's result string, not a patient id, becomes the
                                // first argument of RequestSendDD1380Command.
                                getResendPatientQueryHandler.query(GetResendPatientQuery(PatientId(oldPatientId)))
                                        .toObservable()
                                        .flatMap { resendCommandString -> requestSendDD1380CommandHandler.execute(RequestSendDD1380Command(resendCommandString, type, link, senderIp)).toObservable() }
                                        .subscribe()
                            }
                        }
                        // When a full-update request arrives, the requested patient's id is sent
                        // back toward the sender.
                        DD1380_FULL_UPDATE -> dd1380FullUpdateParser.parseMessage(command, object : DD1380FullUpdateParser.RequestReceivedListener {
                            override fun onRequestReceived(patientId: String) {
                                requestSendDD1380CommandHandler.execute(RequestSendDD1380Command(patientId, type, link, senderIp)).subscribe()
                            }
                        })
                        // Platform, roster and casevac payloads are only parsed, with no listener
                        // and no reply.
                        PLATFORM_SHARING_PREFIX -> platformParser.parseMessage(command)
                        ROSTER_SHARING_PREFIX -> rosterParser.parseMessage(command)
                        CASEVAC_SHARING_PREFIX -> casevacParser.parseMessage(command)
                        CALLSIGN_PREFIX -> {
                            // With a null link the !! throws, the catch below drops the message,
                            // and no users-changed notification is published.
                            networkUserRepository.setUserCallsign(link!!.nodeId, command)
                            publishNotification(NetworkUsersChangedNotification())
                        }
                    }
                    } catch (e: Exception) {
                        // A message that cannot be decrypted or parsed is skipped so later messages are still handled
                    }
                }
    }
}
