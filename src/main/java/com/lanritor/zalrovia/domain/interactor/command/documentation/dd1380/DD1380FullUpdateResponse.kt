/*
 * Full-update response whose payload is every edit command of the document.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

class DD1380FullUpdateResponse(
        override var documentId: DD1380DocumentId,
        val allCommands: List<DD1380EditCommand>) : DD1380FullUpdateCommand(
        DD1380FullUpdateCommandType.RESPONSE,
        documentId) {
    override fun getData(): String {
        // Serializes the commands on each call, so the result follows any change to the list's
        // contents.
        return generateMultiCommandString(allCommands)
    }
}
