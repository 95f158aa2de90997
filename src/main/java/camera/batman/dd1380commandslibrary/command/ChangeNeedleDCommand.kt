/*
 * Records applying or removing Needle-D; the flag, type CHANGE_NEEDLE_D, date and id go to
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeNeedleDCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_NEEDLE_D,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The checked flag selects the verb: true gives "Applied Needle-D" and false gives
        // "Removed Needle-D".
        return "${if (checked) "Applied" else "Removed"} Needle-D"
    }
}
