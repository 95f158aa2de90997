package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records the data when the other TQ type is selected
 */
class ChangeOtherTqCommand(
        text: String,
        documentId: DD1380DocumentId,
        date: Date = Date()) : ChangeTextCommand(DD1380EditCommandType.CHANGE_OTHER_TQ, documentId, text, date) {

    /**
     * Holds only the type text; tourniquet location and count go through ChangeTqLocationCommand.
     */
    override val eventString = "Change Tq Type to $text"

}
