/*
 * Command that removes a custom event by id, carrying the event's UUID as its data in 16 latin1
 * chars, one per byte.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

class RemoveCustomEventCommand(val eventId: String,
                               documentId: DD1380DocumentId,
                               date: Date = Date()): DD1380EditCommand(DD1380EditCommandType.REMOVE_CUSTOM_EVENT,
        documentId,
        date) {

    companion object {

        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): RemoveCustomEventCommand {
            // Only the first 16 chars are read, so any later data is ignored.
            val eventId = UuidUtil.getUUIDFromBytes(data.substring(0, 16).toByteArray(Charset.forName("latin1"))).toString()
            return RemoveCustomEventCommand(eventId, docId, date)
        }
    }

    override val data: String get() {
        // This is the inverse of fromData: the UUID's 16 bytes become 16 chars, and
        // UUID.fromString throws if eventId is not in UUID form.
        return String(UuidUtil.getBytesFromUUID(UUID.fromString(eventId)), Charset.forName("latin1"))
    }

}
