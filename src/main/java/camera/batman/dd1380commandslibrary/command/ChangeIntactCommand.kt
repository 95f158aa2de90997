/*
 * Records applying or removing Intact; the flag, type CHANGE_INTACT, date and id go to
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeIntactCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_INTACT,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The checked flag selects the verb, for example true gives "Applied Intact" and false
        // gives "Removed Intact".
        return "${if (checked) "Applied" else "Removed"} Intact"
    }
}
