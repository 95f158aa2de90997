package com.lanritor.zalrovia.domain.notification

import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType

import io.underdark.transport.Link

/******************************************************************************************************************
 *
 * This notification signifies that a network message has been received.
 *
 ******************************************************************************************************************/

class ReceivedNetworkMessageNotification(val message: String, val type: NetworkSenderType, val link: Link?, val senderIp: String?): Notification()
