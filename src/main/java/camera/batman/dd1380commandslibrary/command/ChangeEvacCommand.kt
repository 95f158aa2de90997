/*
 * Edit command that records the evac choice for one document; the Evac's type string serves as the
 * stored data and also appears in the event text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeEvacCommand( val evac: Evac, docId: DD1380DocumentId, date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.CHANGE_EVAC_COMMAND, docId, date) {
    override val data: String get() {
        return evac.type
    }


    override val eventString: String get() {
        return "Changed evac to ${evac.type}"
    }
}
