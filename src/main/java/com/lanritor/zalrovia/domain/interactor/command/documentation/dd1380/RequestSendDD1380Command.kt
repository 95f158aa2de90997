/*
 * Holds a message to send, a sender type, and an optional link and sender IP.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType

import io.underdark.transport.Link

class RequestSendDD1380Command(
        val message: String,
        val type: NetworkSenderType,
        val link: Link?,
        val senderIp: String?)
