/*
 * Base type for full-update messages: a message type, a document id and a data payload.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.id.DD1380DocumentId

open class DD1380FullUpdateCommand(
        val type: DD1380FullUpdateCommandType,
        open val documentId: DD1380DocumentId) {
    /**
     * Subclasses override this; the base returns no payload, so only the header gets serialized.
     */
    open fun getData(): String = ""
}
