/*
 * Records a free-text airway treatment type, passing it with CHANGE_OTHER_AIRWAY to
 * ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeOtherAirwayCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeTextCommand(
        text = text,
        type = DD1380EditCommandType.CHANGE_OTHER_AIRWAY,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The text is appended as given, so "Changed airway treatment type to " is followed by the
        // raw text.
        return "Changed airway treatment type to $text"
    }
}
