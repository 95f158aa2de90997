/*
 * Base edit command holding a type, document id and timestamp; commands sort by timestamp.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

open class DD1380EditCommand(val type: DD1380EditCommandType,
                             var documentId: DD1380DocumentId,
                             val date: Date = Date()) : Comparable<DD1380EditCommand> {

    /**
     * Orders by date only, so different commands with equal dates compare as 0 without being
     * equal.
     */
    override fun compareTo(other: DD1380EditCommand) = date.compareTo(other.date)

    override fun equals(other: Any?): Boolean {
        if (other !is DD1380EditCommand) return false
        return date == other.date && type == other.type && documentId == other.documentId
    }

    /**
     * Hashing just the date stays consistent with equals, since equal commands share a date.
     */
    override fun hashCode(): Int {
        return date.hashCode()
    }

    open val data: String get() = ""

    open val eventString: String get() = ""
}
