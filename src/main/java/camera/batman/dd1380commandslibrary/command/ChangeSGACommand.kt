/*
 * Records SGA being applied or removed as a CHANGE_SGA toggle, stored as 1 or 0.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeSGACommand(checked: Boolean,
                       documentId: DD1380DocumentId,
                       date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_SGA, documentId, checked, date) {

    /**
     * checked picks Applied or Removed.
     */
    override val eventString = "${if (checked) "Applied" else "Removed"} SGA"
}
