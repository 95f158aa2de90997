/*
 * Holds one timed set of vital-sign readings tied to a document, with readings null until set and
 * time defaulting to the moment of construction; rows sort chronologically.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId

import java.util.Date

data class DD1380VitalsRow(
        val id: DD1380VitalsRowId,
        val vitalNum: Short,
        val documentId: DD1380DocumentId,
        var time: Date = Date(),
        var avpu: Avpu = Avpu(),
        var pulse: Int? = null,
        var spo2: Int? = null,
        var resp: Int? = null,
        var bp: BloodPressure = BloodPressure(),
        var painScale: Int? = null,
        var etco2: Int? = null,
        var temp: Float? = null,
        var ibp: BloodPressure = BloodPressure()
) : Comparable<DD1380VitalsRow> {
    /**
     * A null or an Int -1 renders as "--"; anything else uses its string form, so a pulse of 72
     * gives "72".
     */
    fun <T> getDisplayValue(value: T): String {
        return if (value == null || value == -1) "--" else "$value"
    }


    /**
     * Orders by time alone, so two rows at the same time compare as 0 even when their readings
     * differ.
     */
    override fun compareTo(other: DD1380VitalsRow): Int {
        return this.time.compareTo(other.time)
    }
}
