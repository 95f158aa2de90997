/*
 * Records a name change by passing the new text with CHANGE_NAME_COMMAND to ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeNameCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeTextCommand(
        text = text,
        type = DD1380EditCommandType.CHANGE_NAME_COMMAND,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The new name is appended as given, after "Changed name to ".
        return "Changed name to $text"
    }
}
