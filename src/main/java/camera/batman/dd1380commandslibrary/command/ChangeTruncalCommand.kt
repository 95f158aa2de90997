/*
 * Defines the edit command that records applying or removing a truncal tourniquet, with an
 * optional type label.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeTruncalCommand(checked: Boolean,
                           documentId: DD1380DocumentId,
                           date: Date = Date(),
                           val tType: String = "") :
        ChangeToggleCommand(DD1380EditCommandType.CHANGE_TRUNCAL, documentId, checked, date) {

    /**
     * With tType left empty, the two spaces around it remain, giving "Applied  Truncal
     * Tourniquet".
     */
    override val eventString: String get() = "${if (checked) "Applied " else "Removed "}$tType Truncal Tourniquet"
}
