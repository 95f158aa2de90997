/*
 * Records applying or removing O2; the flag, type CHANGE_O2, date and id go to
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeO2Command(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_O2,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The checked flag selects the verb: true gives "Applied O2" and false gives "Removed O2".
        return "${if (checked) "Applied" else "Removed"} O2"
    }
}
