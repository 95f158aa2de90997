/*
 * Defines the edit command that records a change to the unit text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeUnitCommand(text: String,
                        documentId: DD1380DocumentId,
                        date: Date = Date()) :
        ChangeTextCommand(DD1380EditCommandType.CHANGE_UNIT_COMMAND, documentId, text, date) {

    /**
     * Reads the text property inherited from ChangeTextCommand.
     */
    override val eventString: String get() = "Changed unit to $text"
}
