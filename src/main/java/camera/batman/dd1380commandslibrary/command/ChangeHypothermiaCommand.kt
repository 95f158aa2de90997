/*
 * Records using or removing hypothermia protection; the flag, type CHANGE_HYPOTHERMIA, date and id
 * go to ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeHypothermiaCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_HYPOTHERMIA,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The checked flag selects the verb: true gives "Used hypothermia protection", false gives
        // "Removed hypothermia protection".
        return "${if (checked) "Used" else "Removed"} hypothermia protection"
    }
}
