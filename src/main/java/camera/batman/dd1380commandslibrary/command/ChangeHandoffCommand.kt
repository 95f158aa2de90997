/*
 * Records who handed the patient off, passing the free text with type CHANGE_HANDOFF to
 * ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeHandoffCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeTextCommand(
        text = text,
        date = date,
        documentId = documentId,
        type = DD1380EditCommandType.CHANGE_HANDOFF
) {
    override val eventString: String get() {
        // The text is inserted as given, so "Received patient handoff from " is followed by the
        // raw text.
        return "Received patient handoff from $text"
    }
}
