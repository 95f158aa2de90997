/*
 * Command of type UNKNOWN that returns dataString unchanged as its data. Unlike the other
 * commands, date has no default and must be supplied.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class UnknownEditCommand(val dataString: String,
                         documentId: DD1380DocumentId,
                         date: Date) : DD1380EditCommand(DD1380EditCommandType.UNKNOWN, documentId, date) {

    override val data: String
        get() = dataString
}
