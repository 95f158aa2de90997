/*
 * Edit command of type REMOVE_VITALS that carries only a vital number. It writes the number as two
 * big-endian bytes, each turned into one latin1 character, and fromData reads it back the same
 * way.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Date

class RemoveVitalsCommand(val vitalNum: Short,
                          documentId: DD1380DocumentId,
                          date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.REMOVE_VITALS, documentId, date) {


    override val data: String
        get() {
            val buffer = ByteBuffer.allocate(2)
            // ByteBuffer defaults to big-endian, so vitalNum 258 becomes bytes 0x01 0x02.
            buffer.putShort(vitalNum)
            // Latin1 maps each byte 0–255 to exactly one char, so negatives such as -1 (0xFF 0xFF)
            // survive the round trip.
            return String(buffer.array(), Charset.forName("latin1"))

        }

    companion object {


        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): RemoveVitalsCommand {

            val buffer = ByteBuffer.wrap(data.toByteArray(charset("latin1")))


            // Reads only the first two bytes; extra characters are ignored, and fewer than two
            // throws BufferUnderflowException.
            return RemoveVitalsCommand(buffer.short, docId, date)
        }
    }

}
