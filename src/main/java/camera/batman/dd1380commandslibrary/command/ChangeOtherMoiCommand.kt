/*
 * Marks or clears Other as MoI through a CHANGE_OTHER_MOI toggle whose data is 1 or 0.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records if the other mechanism has been set
 */
class ChangeOtherMoiCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_OTHER_MOI, documentId, checked, date) {

    /**
     * checked true reads Set Other as MoI.
     */
    override val eventString = "${if (checked) "Set" else "Unset"} Other as MoI"

}
