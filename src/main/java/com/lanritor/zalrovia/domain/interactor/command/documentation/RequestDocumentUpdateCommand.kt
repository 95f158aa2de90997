/*
 * Describes a request for a full update of one document, addressed by sender type and by a link or
 * sender IP that may be null.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType

import io.underdark.transport.Link

class RequestDocumentUpdateCommand(
        val docId: DD1380DocumentId,
        val type: NetworkSenderType,
        val link: Link?,
        val senderIp: String?
)
