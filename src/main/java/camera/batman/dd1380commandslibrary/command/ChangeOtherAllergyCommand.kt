/*
 * Records a free-text allergy entry, passing it with CHANGE_ALLERGY_OTHER_COMMAND to
 * ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeOtherAllergyCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeTextCommand(
        text = text,
        type = DD1380EditCommandType.CHANGE_ALLERGY_OTHER_COMMAND,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The text is appended as given, so "Changed other allergy to " is followed by the raw
        // text.
        return "Changed other allergy to $text"
    }
}
