/*
 * Edits a custom event on a DD1380 document; fromData parses a string whose first 16 characters
 * hold the event UUID, the next 8 the timestamp, character 24 the show-time flag (only '1' is
 * true) and the rest the text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import camera.batman.dd1380commandslibrary.command.util.UuidUtil
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

/**
 * **EditCustomEventCommand**
 * Event command that edits an existing Custom event to a DD1380
 *
 * @param eventId
 * @param timestamp
 * @param text
 * @param showTime
 * @param documentId
 */
class EditCustomEventCommand(
    val eventId: String,
    val timestamp: Long,
    val text: String,
    val showTime: Boolean,
    documentId: DD1380DocumentId,
    date: Date = Date()
) : DD1380EditCommand(DD1380EditCommandType.EDIT_CUSTOM_EVENT, documentId, date) {
    override val data: String get() =
        getEventCommandData(eventId, timestamp, text, showTime)

    companion object {

        /**
         * from data string
         *
         * @param data
         */
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): EditCustomEventCommand {
            // uuid
            val eventId: String =
                UuidUtil.getUUIDFromBytes(data.substring(0, 16).toByteArray(Charset.forName("latin1"))).toString()
            // timestamp
            val byteBuffer: ByteBuffer = ByteBuffer.allocate(java.lang.Long.BYTES)
            // Latin-1 turns each character into one byte, and ByteBuffer is big-endian by default,
            // so 00 00 00 00 00 00 01 00 reads as 256.
            byteBuffer.put(data.substring(16, 24).toByteArray(Charset.forName("latin1")))
            // This is an absolute read, because put left the position at 8.
            val timestamp: Long = byteBuffer.getLong(0)
            // showTime
            val showTime: Boolean = data[24] == '1'
            // text
            val text: String = data.substring(25)

            // Data shorter than 25 characters throws before this point, and exactly 25 characters
            // gives empty text.
            return EditCustomEventCommand(eventId, timestamp, text, showTime, docId, date)
        }
    }
}
