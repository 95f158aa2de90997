/*
 * Marks or clears Penetrating as MoI; the toggle is stored under CHANGE_PENETRATING_MOI with data
 * 1 or 0.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * A command used to record penetrating status
 */
class ChangePenetratingCommand(checked: Boolean,
                               documentId: DD1380DocumentId,
                               date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_PENETRATING_MOI, documentId, checked, date) {

    /**
     * Uses the same Set and Unset wording as the other MoI toggles.
     */
    override val eventString = "${if (checked) "Set" else "Unset"} Penetrating as MoI"

}
