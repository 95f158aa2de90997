/*
 * Text edit command for the document date; the new value is text, while date, which defaults to
 * now, goes separately to the base command.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeDateCommand(text: String, documentId: DD1380DocumentId, date: Date = Date()) : ChangeTextCommand(DD1380EditCommandType.CHANGE_DATE_COMMAND, documentId, text, date) {
    override val eventString: String get() {
        return "Changed date to $text"
    }
}
