/*
 * Records whether a pressure dressing is applied or removed, as a CHANGE_PRESSURE toggle stored as
 * 1 or 0.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangePressureCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_PRESSURE, documentId, checked, date) {

    /**
     * Unchecked reads Removed Pressure Dressing.
     */
    override val eventString = "${if (checked) "Applied" else "Removed"} Pressure Dressing"
}
