/*
 * Records the other dressing's free-text type as a CHANGE_OTHER_DRESSING_TEXT edit whose data is
 * the text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records the dressing type
 */
class ChangeOtherDressingTextCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()) : ChangeTextCommand(DD1380EditCommandType.CHANGE_OTHER_DRESSING_TEXT, documentId, text, date) {

    /**
     * Replaces the generic Changed to wording.
     */
    override val eventString = "Changed dressing type to $text"
}
