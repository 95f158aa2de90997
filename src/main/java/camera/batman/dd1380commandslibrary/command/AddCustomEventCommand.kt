/*
 * Wraps a custom timeline event (id, timestamp, text, show-time flag) as an edit command. data
 * builds its string through getEventCommandData, and fromData rebuilds a command from such a
 * string using the fixed layout below.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

class AddCustomEventCommand(
    val eventId: String,
    val timestamp: Long,
    val text: String,
    val showTime: Boolean,
    documentId: DD1380DocumentId,
    date: Date = Date()
) :
        DD1380EditCommand(DD1380EditCommandType.ADD_CUSTOM_EVENT, documentId, date) {

    override val data: String get() {

        return getEventCommandData(eventId, timestamp, text, showTime)
    }

    companion object {
        // Layout: 16 chars event UUID, 8 chars timestamp, 1 char show-time flag, then the text
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): AddCustomEventCommand {
            // Latin-1 maps each char 0–255 to one byte, so 16 chars yield exactly 16 UUID bytes.
            val eventId = UuidUtil.getUUIDFromBytes(data.substring(0, 16).toByteArray(Charset.forName("latin1"))).toString()
            val buffer = ByteBuffer.allocate(8)
            buffer.put(data.substring(16, 24).toByteArray(Charset.forName("latin1")))

            // Reads at absolute index 0 because put left the position at 8; ByteBuffer is
            // big-endian by default.
            val timestamp = buffer.getLong(0)

            // Any character other than '1' reads as false.
            val showTime = data[24] == '1'

            val text = data.substring(25)

            return AddCustomEventCommand(eventId, timestamp, text, showTime, docId, date)
        }


    }
}
