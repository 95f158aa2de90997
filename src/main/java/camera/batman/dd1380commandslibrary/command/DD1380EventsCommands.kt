/*
 * Packs an event into one string: UUID bytes, timestamp bytes, a "1"/"0" show-time flag, then the
 * text.
 */
package camera.batman.dd1380commandslibrary.command

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.UUID

internal fun getEventCommandData(eventId: String, timestamp: Long, text: String, showTime: Boolean): String {
    // UUID.fromString throws IllegalArgumentException when eventId is not a valid UUID string.
    val eventUUIDBytes = UuidUtil.getBytesFromUUID(UUID.fromString(eventId))
    val eventTimeByteBuffer  = ByteBuffer.allocate(java.lang.Long.BYTES)
    // ByteBuffer defaults to big-endian, so the timestamp occupies eight bytes, most significant
    // first.
    eventTimeByteBuffer.putLong(timestamp)
    // Latin-1 maps each byte to exactly one char, keeping the binary parts intact inside the
    // string.
    return StringBuilder().append(String(eventUUIDBytes, Charset.forName("latin1")))
            .append(String(eventTimeByteBuffer.array(), Charset.forName("latin1")))
            .append(if (showTime) "1" else "0")
            .append(text).toString()
}
