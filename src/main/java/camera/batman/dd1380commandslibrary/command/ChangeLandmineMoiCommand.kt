/*
 * Records setting or clearing Landmine as MoI on a DD1380 document; the flag, type, date and id go
 * to ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeLandmineMoiCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_LANDMINE_MOI,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // For example, checked true gives "Set Landmine as MoI" and false gives "Unset Landmine as
        // MoI".
        return "${if (checked) "Set" else "Unset"} Landmine as MoI"
    }
}
