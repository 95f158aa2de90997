package com.lanritor.zalrovia.domain.notification

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType

import io.underdark.transport.Link

/******************************************************************************************************************
 * This notification carries an edit command for a patient together with the network sender it came from
 ******************************************************************************************************************/

class OutOfSyncCommandNotification(val command: DD1380EditCommand, val patient: Patient, val type: NetworkSenderType, var sender: Link?, var senderIp: String?) : Notification() {

}
