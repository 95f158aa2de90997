/*
 * Records medical notes text by passing it with type CHANGE_NOTES to ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeNotesCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeTextCommand(
        text = text,
        type = DD1380EditCommandType.CHANGE_NOTES,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The whole notes text follows the "Med Notes: " prefix as given.
        return "Med Notes: $text"
    }
}
