/*
 * Serializes a drawn stroke as a latin1 string: one byte each for the adjusted x and y of every
 * point, then one trailing color index byte, and fromData parses that layout back. Latin1 maps
 * each byte value to one char, so the bytes survive the trip through String.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper
import zalrovia.batman.exportlibrary.qr.QRMapperHelper
import java.nio.charset.Charset
import java.util.Date

class ChangeDrawViewCommand(val pointList: List<SimplePoint>, val color: Int, documentId: DD1380DocumentId, date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.CHANGE_DRAW_VIEW, documentId, date) {

    override val data: String get() {
        val pointBytes = mutableListOf<Byte>()
        // An empty list gives an empty string with no color byte, and fromData then returns color
        // 0 and no points.
        if (pointList.isEmpty()) {
            return String(byteArrayOf(), Charset.forName("latin1"))
        }

        // write points to bytes
        for (point in pointList) {
            // toByte keeps only the low 8 bits, so an adjusted value of 200 is stored as -56.
            pointBytes.add(point.getAdjustedX(MAX_SIZE).toInt().toByte())
            pointBytes.add(point.getAdjustedY(MAX_SIZE).toInt().toByte())
        }

        // write color
        pointBytes.add(DD1380MechanismOfInjuryQRMapper.getColorIndexFromValue(color)!!.toByte())
        val bytes = QRMapperHelper.byteListToArray(pointBytes)
        return String(bytes, Charset.forName("latin1"))
    }

    companion object {
        private const val MAX_SIZE = 254

        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId,
                     date: Date): ChangeDrawViewCommand {
            val bytes = data.toByteArray(Charset.forName("latin1"))

            val color = if (bytes.isEmpty()) 0 else DD1380MechanismOfInjuryQRMapper.getColorValueFromIndex(bytes[bytes.size - 1].toInt())

            val pointList = mutableListOf<SimplePoint>()
            // The bound stops before the last byte, which holds the color; for 5 bytes i takes 0
            // and 2, and (b + 256) % 256 turns -56 back into 200.
            for (i in 0 until bytes.size - 1 step 2) {
                pointList.add(SimplePoint(((bytes[i] + 256) % 256).toFloat(),
                        (if (i + 1 > bytes.size) 0 else (bytes[i + 1] + 256) % 256).toFloat(),
                        MAX_SIZE, MAX_SIZE))
            }
            return ChangeDrawViewCommand(pointList, color, docId, date)
        }

    }

}
