/*
 * Toggle edit command for the combat pill pack; the checked flag handed to ChangeToggleCommand
 * makes the event text say Used or Removed.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeCombatPillPackCommand(checked: Boolean, documentId: DD1380DocumentId, date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_COMBAT_PILL_PACK, documentId, checked, date) {
    override val eventString: String get() = "${if (checked) "Used" else "Removed"} combat pill pack"
}
