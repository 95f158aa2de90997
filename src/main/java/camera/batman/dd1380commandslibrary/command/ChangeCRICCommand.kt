/*
 * Toggle edit command for CRIC; the checked flag handed to ChangeToggleCommand makes the event
 * text read Applied or Removed.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeCRICCommand(checked: Boolean, documentId: DD1380DocumentId, date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_CRIC, documentId, checked, date) {
    override val eventString: String get() = "${if (checked) "Applied" else "Removed"} CRIC"
}
