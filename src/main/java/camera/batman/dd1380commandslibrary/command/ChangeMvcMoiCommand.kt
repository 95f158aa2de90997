/*
 * Records setting or clearing MVC as MoI on a DD1380 document; the flag, type, date and id go to
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeMvcMoiCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_MVC_MOI,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // For example, checked true gives "Set MVC as MoI" and false gives "Unset MVC as MoI".
        return "${if (checked) "Set" else "Unset"} MVC as MoI"
    }
}
