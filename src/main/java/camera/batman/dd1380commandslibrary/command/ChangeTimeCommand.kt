/*
 * Records an edited time as CHANGE_TIME_COMMAND text; the time string is stored exactly as given,
 * with no parsing.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeTimeCommand(text: String, documentId: DD1380DocumentId, date: Date = Date()) : ChangeTextCommand(
        DD1380EditCommandType.CHANGE_TIME_COMMAND,
        documentId,
        text,
        date) {
    override val eventString: String
        get() = "Changed time to $text"
}
