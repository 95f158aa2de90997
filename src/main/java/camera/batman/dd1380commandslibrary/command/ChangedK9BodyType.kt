/*
 * Defines the toggle command for setting or unsetting the K9 body type.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Checked defaults to true, so omitting it records a "Set".
 */
class ChangedK9BodyType(checked: Boolean = true,
                        documentId: DD1380DocumentId,
                        date: Date = Date()) :
        ChangeToggleCommand(DD1380EditCommandType.SET_K9_BODY_TYPE, documentId, checked, date) {

    override val eventString: String get() = "${if (checked) "Set" else "Unset"} K9 Body Type"
}
