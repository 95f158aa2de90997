/*
 * Records a change to the last four of the social, passing the text with its type to
 * ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeLastFourCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeTextCommand(
        text = text,
        type = DD1380EditCommandType.CHANGE_LAST_FOUR_COMMAND,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The text is appended as given; for example, "1234" reads "Changed last four of social to
        // 1234".
        return "Changed last four of social to $text"
    }
}
