/*
 * Records a free-text breathing treatment type as a CHANGE_OTHER_BREATHING text edit.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records the breathing type
 */
class ChangeOtherBreathingCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()) : ChangeTextCommand(DD1380EditCommandType.CHANGE_OTHER_BREATHING, documentId, text, date) {

    /**
     * The text is fixed when the object is built, so the event line always names the text passed
     * in.
     */
    override val eventString = "Changed breathing treatment type to $text"
}
