/*
 * Marks or clears RPG as MoI as a CHANGE_RPG_MOI toggle stored as 1 or 0.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * A command used to record RPG status
 */
class ChangeRpgMoiCommand(checked: Boolean,
                          documentId: DD1380DocumentId,
                          date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_RPG_MOI, documentId, checked, date) {

    /**
     * checked false reads Unset RPG as MoI.
     */
    override val eventString = "${if (checked) "Set" else "Unset"} RPG as MoI"

}
