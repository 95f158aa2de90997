/*
 * Supplies the type and event wording for toggling Arty as MoI; the checked state is handled by
 * ChangeToggleCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeArtyMoiCommand(checked: Boolean, documentId: DD1380DocumentId, date: Date = Date()) :
        ChangeToggleCommand(DD1380EditCommandType.CHANGE_ARTY_MOI, documentId, checked, date) {
    override val eventString: String get() {
        return (if (checked) "Set" else "Unset") + " Arty as MoI"
    }
}
