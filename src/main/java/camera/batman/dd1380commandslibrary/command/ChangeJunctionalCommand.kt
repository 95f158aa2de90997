/*
 * Records applying or removing a junctional tourniquet, passing the flag, type, date and id to
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeJunctionalCommand(
        checked: Boolean,
        documentId: DD1380DocumentId,
        date: Date = Date(),
        val jType: String = ""
) : ChangeToggleCommand(
        checked = checked,
        type = DD1380EditCommandType.CHANGE_JUNCTIONAL,
        date = date,
        documentId = documentId
) {
    override val eventString: String get() {
        // For example, checked true with jType "X" gives "Applied X Junctional Tourniquet".
        return "${if (checked) "Applied " else "Removed "}$jType Junctional Tourniquet"
    }
}
