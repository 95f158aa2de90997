/*
 * Edit command of type ROSTER_UPDATE_EVENT that stores the roster string as its data. fromData
 * passes the data straight back in, so encoding and decoding change nothing.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class UpdateInfoFromRosterCommand(val rosterString:String, documentId: DD1380DocumentId,
                                  date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.ROSTER_UPDATE_EVENT, documentId, date) {

    /**
     * The data for this command.
     */
    override val data: String
        get() = rosterString

    /**
     * This text is fixed and never depends on rosterString.
     */
    override val eventString: String get() = "Changed Updated from Roster"

    companion object {

        @JvmStatic
        fun fromData(data: String, documentId: DD1380DocumentId, date: Date):
                UpdateInfoFromRosterCommand {
            return UpdateInfoFromRosterCommand(data, documentId, date)
        }
    }
}
