/*
 * Base for checkbox edits: subclasses supply the command type and their own event wording, while
 * the checked flag becomes the data.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * A command used to edit a toggle field
 */
open class ChangeToggleCommand(type : DD1380EditCommandType,
                               documentId: DD1380DocumentId,
                               val checked: Boolean,
                               date: Date = Date()) : DD1380EditCommand(type, documentId, date) {

    /**
     * A single character: 1 when checked, 0 otherwise.
     */
    override val data: String
        get() = if (checked) "1" else "0"

    override val eventString: String
        get() = if (checked) "Set" else "Unset"

}
