/*
 * Broadcasts platform state through NetworkingSender in response to published notifications.
 * Subscriptions made at construction turn each platform change notification into one command
 * message. They also turn each platform hash notification into a fresh platforms query, whose list
 * is serialized as a full update. Both message kinds share the '5' prefix followed by a command
 * type ordinal.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.interactor.command.platform.PlatformCommand
import com.lanritor.zalrovia.domain.interactor.command.platform.PlatformCommandType
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQuery
import com.lanritor.zalrovia.domain.interactor.query.GetPlatformsQueryHandler
import com.lanritor.zalrovia.domain.models.PlatformModel
import com.lanritor.zalrovia.domain.notification.PlatformChangedNotification
import com.lanritor.zalrovia.domain.notification.SendPlatformHashNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import io.underdark.transport.Link

class PlatformSharing(
    private val networkingSender: NetworkingSender,
    private val getPlatformsQueryHandler: GetPlatformsQueryHandler,
    private val patientTrackingIO: PatientTrackingIO) {

    init {
        onNotificationPublished
            .filter { it is PlatformChangedNotification }
            .map { it as PlatformChangedNotification }
            .subscribe{
                val command = it.platformCommand
                val message = generateMessage(command)
                networkingSender.sendMessage(message)
            }

        var afterLink: Link? = null
        onNotificationPublished
            .filter { it is SendPlatformHashNotification }
            .map { it as SendPlatformHashNotification }
            .doOnNext { afterLink = it.link }
            .flatMap {
                // Each hash notification starts its own query, and flatMap merges the resulting
                // lists, so several requests in flight can each produce a message.
                getPlatformsQueryHandler.query(GetPlatformsQuery()).toObservable()
            }
            .subscribe{
                val message = generatePlatformHashMessage(it)
                // With an empty list and a one-digit ordinal, the message is '5', the ordinal and
                // ",0", which is four characters, so a full update with no platforms is not sent.
                if(message.length > 5) {
                    networkingSender.sendMessage(message)
                }
            }
    }

    // Platform messages are prefixed with '5', followed by the command type ordinal
    fun generateMessage(command: PlatformCommand): String {
        // The ordinal is joined straight to the data with no separator, so ordinal 2 with data
        // "abc" gives "52abc".
        val content = command.type.ordinal.toString() + command.data
        return '5'.toString() + content
    }

    /**
     * Format: '5', FULL_UPDATE ordinal, platform count, then per platform id, name, inOrOut,
     * outTime, patient count and that many patient ids, all comma-separated. Commas are left out
     * of the name so that the fields after it stay in place.
     */
    fun generatePlatformHashMessage(platforms : List<PlatformModel>) : String{
        val message = StringBuilder()
        message.append('5')
        message.append(PlatformCommandType.FULL_UPDATE.ordinal)
        message.append(",")
        message.append(platforms.size)
        message.append(",")

        platforms.forEach{
            message.append(it.id.unique)
            message.append(",")
            // A null name is appended by StringBuilder as the text "null".
            message.append(it.name?.replace(",", ""))
            message.append(",")
            message.append(it.inOrOut)
            message.append(",")
            message.append(it.outTime)
            message.append(",")
            message.append(it.patients?.size ?: 0)
            message.append(",")
            it.patients!!.forEach {
                message.append(it.id.unique)
                message.append(",")

            }
        }

        // Every field, patient ids included, is followed by a comma, so only the final trailing
        // comma is stripped here.
        return message.toString().removeSuffix(",")
    }
}
