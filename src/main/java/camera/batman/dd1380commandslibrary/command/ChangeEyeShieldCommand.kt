/*
 * Edit command for an eye shield on one side; its data packs two flags as digits, checked first
 * and rightSide second.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeEyeShieldCommand(val checked: Boolean, documentId: DD1380DocumentId, val rightSide : Boolean, date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.CHANGE_EYE_SHIELD, documentId, date) {

    override val data: String get() {
        // For example, a shield used on the right eye gives "11", and one removed from the left
        // eye gives "00".
        return "${if (checked) "1" else "0"}${if (rightSide) "1" else "0"}"
    }

    override val eventString: String get() {
        return "${if (checked) "Used" else "Removed"} eye shield from ${if (rightSide) "right eye" else "left eye"}"
    }
}
