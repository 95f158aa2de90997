/*
 * Records adding or removing "other TQ" as a 9-character payload: a '1'/'0' flag, then the
 * timestamp's 8 big-endian bytes as Latin-1 chars. fromData reverses this, and the timestamp also
 * becomes the command's date.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

class AddOtherTqCommand(
    tq: Boolean,
    timeAdded: Long,
    docId: DD1380DocumentId
) :
        DD1380EditCommand(DD1380EditCommandType.ADD_OTHER_TQ, docId, Date(timeAdded)) {
    val checked = tq
    val timestamp = timeAdded

    override val data: String get() {
        val buffer = ByteBuffer.allocate(8)
        buffer.putLong(timestamp)
        return (if (checked) "1" else "0") + String(buffer.array(), Charset.forName("latin1"))
    }

    override val eventString: String get() {
        return if (checked) {
            "Added other TQ"
        } else {
            "Removed other TQ"
        }
    }

    companion object {
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId): AddOtherTqCommand {
            val checked = data[0] == '1'
            val buffer = ByteBuffer.allocate(8)
            buffer.put(data.substring(1, 9).toByteArray(Charset.forName("latin1")))
            // getLong(0) reads absolutely because put moved the position to the end.
            return AddOtherTqCommand(checked, buffer.getLong(0), docId)
        }
    }
}
