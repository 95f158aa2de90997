/*
 * Toggle edit command for a chest seal; the checked flag handed to ChangeToggleCommand makes the
 * event text say Applied or Removed.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeChestSealCommand(checked: Boolean, documentId: DD1380DocumentId, date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_CHEST_SEAL, documentId, checked, date) {
    override val eventString: String get() = "${if (checked) "Applied" else "Removed"} Chest Seal"
}
