/*
 * Records applying or removing a hemostatic dressing; the flag, type CHANGE_HEMOSTATIC, date and
 * id go to ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeHemostaticCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_HEMOSTATIC,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // The checked flag selects the verb: true reads "Applied Hemostatic Dressing", false reads
        // "Removed".
        return "${if (checked) "Applied" else "Removed"} Hemostatic Dressing"
    }
}
