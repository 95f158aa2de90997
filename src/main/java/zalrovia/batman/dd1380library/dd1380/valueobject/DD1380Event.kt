/*
 * Records a timestamped message for a document, with events sorting chronologically by timestamp.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import zalrovia.batman.dd1380library.id.DD1380DocumentEventId
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

data class DD1380Event(
        var id: DD1380DocumentEventId,
        var documentId: DD1380DocumentId,
        var message: String,
        var timestamp: Date,
        var showTime: Boolean
) : Comparable<DD1380Event> {
    /**
     * Compares only timestamps, so two distinct events at the same instant compare as 0.
     */
    override fun compareTo(other: DD1380Event): Int {
        return timestamp.compareTo(other.timestamp)
    }
}
