/*
 * Records applying or removing NPA; the flag, type CHANGE_NPA, date and id go to
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeNPACommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_NPA,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The checked flag selects the verb: true gives "Applied NPA" and false gives "Removed
        // NPA".
        return "${if (checked) "Applied" else "Removed"} NPA"
    }
}
