/*
 * Toggle edit command for an extremity tourniquet; exType, empty by default, is used here only in
 * the event text, between Applied or Removed and Extremity Tourniquet.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeExtremityCommand(checked: Boolean, documentId: DD1380DocumentId, date: Date = Date(), val exType: String = "") : ChangeToggleCommand(DD1380EditCommandType.CHANGE_EXTREMITY, documentId, checked, date) {
    override val eventString: String get() = "${if (checked) "Applied " else "Removed "}${exType} Extremity Tourniquet"
}
