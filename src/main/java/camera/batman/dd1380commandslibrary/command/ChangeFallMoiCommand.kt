/*
 * Toggle edit command for Fall as MoI; the checked flag passed to ChangeToggleCommand chooses Set
 * or Unset in the event text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeFallMoiCommand(checked: Boolean, documentId: DD1380DocumentId, date: Date = Date()) : ChangeToggleCommand(DD1380EditCommandType.CHANGE_FALL_MOI, documentId, checked, date) {
    override val eventString: String get() = "${if (checked) "Set" else "Unset"} Fall as MoI"
}
