/*
 * Full-update request whose payload is a hash of the document.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.nio.charset.Charset

class DD1380FullUpdateRequest(
        override var documentId: DD1380DocumentId,
        var hash: ByteArray) : DD1380FullUpdateCommand(
        DD1380FullUpdateCommandType.REQUEST,
        documentId) {
    override fun getData(): String {
        val charSet = Charset.forName("latin1")
        // Latin-1 turns each hash byte into one char, so a 16-byte digest becomes 16 chars.
        return String(hash, charSet)
    }
}
