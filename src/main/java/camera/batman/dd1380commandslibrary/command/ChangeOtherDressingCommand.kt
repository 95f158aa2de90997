/*
 * Records whether the other dressing is applied as a CHANGE_OTHER_DRESSING toggle, stored as 1 or
 * 0.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records if the other dressing has been applied
 */
class ChangeOtherDressingCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_OTHER_DRESSING, documentId, checked, date) {

    /**
     * For example, checked false gives Removed Other Dressing.
     */
    override val eventString = "${if (checked) "Applied" else "Removed"} Other Dressing"
}
