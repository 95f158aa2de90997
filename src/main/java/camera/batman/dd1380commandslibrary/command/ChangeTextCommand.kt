/*
 * Base for free-text edits: subclasses pass their own command type, and the entered text is stored
 * unchanged as data.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * A command used to edit a text field
 */
open class ChangeTextCommand(type : DD1380EditCommandType,
                             documentId: DD1380DocumentId,
                             val text: String,
                             date: Date = Date()) : DD1380EditCommand(type, documentId, date) {

    /**
     * No escaping or length limit is applied here.
     */
    override val data: String
        get() = text

    override val eventString: String
        get() = "Changed to $text"

}
