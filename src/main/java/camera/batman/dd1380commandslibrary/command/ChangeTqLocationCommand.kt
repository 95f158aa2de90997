/*
 * Serializes a tourniquet add or remove into one string and parses it back with fromData; the
 * command's date is built from the same timestamp.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

/**
 * A command used to record tourniquet applications and removals
 */
class ChangeTqLocationCommand(
        tq: Boolean,
        key: String,
        other: String,
        newCount: Int,

        timeAdded: Long,

        docId: DD1380DocumentId) : DD1380EditCommand(DD1380EditCommandType.CHANGE_TQ_LOCATION, docId, Date(timeAdded)) {
    val checked = tq
    val location = key
    val tqType = other
    val count = newCount
    val timestamp = timeAdded

    /**
     * Layout: one flag char, 8 chars for the big-endian timestamp bytes, 1 char for count, then
     * location. latin1 maps each byte to one char, so the prefix is always 10 chars.
     */
    override val data: String
        get() {
            val longBuff = ByteBuffer.allocate(Long.SIZE_BYTES).putLong(timestamp)
            val charBuff = ByteBuffer.allocate(1).put(count.toByte())

            return "${if (checked) "1" else "0"}${String(longBuff.array(), Charset.forName("latin1"))}${String(charBuff.array(), Charset.forName("latin1"))}$location"
        }

    override val eventString: String
        get() = "${if (checked) "Added Tourniquet to " else "Removed Tourniquet from "}$location"

    companion object {
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId): ChangeTqLocationCommand {
            val checked = data[0] == '1'
            val longBuff = ByteBuffer.allocate(Long.SIZE_BYTES).put(data.substring(1, 9).toByteArray(Charset.forName("latin1")))
            val charBuff = ByteBuffer.allocate(1).put(data.substring(9, 10).toByteArray(Charset.forName("latin1")))
            // Reads at absolute index 0, since put left the position at 8.
            val timestamp = longBuff.getLong(0)
            val count = charBuff.get(0)
            val location = data.substring(10)

            // tqType is not in the data, so it comes back as Unknown.
            return ChangeTqLocationCommand(checked, location, "Unknown", count.toInt(), timestamp, docId)
        }
    }

}
