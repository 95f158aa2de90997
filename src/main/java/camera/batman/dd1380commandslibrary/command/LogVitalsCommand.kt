/*
 * Holds one set of vital-sign readings as a LOG_VITALS edit command on a DD1380 document. The data
 * property serializes every field through getVitalDataOld, eventString builds a readable event
 * from the readings, and fromData rebuilds an instance by parsing that serialized text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

@Deprecated("Use the LongLogVitalsCommand instead")
class LogVitalsCommand @JvmOverloads constructor(

    val timestamp: Long,
    val heartRate: Int?,
    val spo2: Int?,
    val resp: Int?,
    val systolicBp: Int?,
    val diastolicBp: Int?,
    val bpMethod: String = "",
    val avpu: Avpu = Avpu(),
    val pain: Int? = null,

    val etco2: Int? = null,
    val temp: Float? = null,
    val ibp: BloodPressure = BloodPressure(),

    val vitalNum: Short,

    documentId: DD1380DocumentId,
    date: Date = Date()

) : DD1380EditCommand(DD1380EditCommandType.LOG_VITALS, documentId, date) {

    /**
     * Recomputed on each access from the stored fields, including the defaults filled in when the
     * constructor omitted them.
     */
    override val data: String get() {
        return getVitalDataOld(
            timestamp,
            heartRate,
            spo2,
            resp,
            systolicBp,
            diastolicBp,
            bpMethod,
            avpu,
            pain,
            etco2,
            temp,
            ibp,
            vitalNum
        )
    }

    override val eventString: String get() {
        // Systolic and diastolic are joined into one BloodPressure here; timestamp, bpMethod and
        // vitalNum appear only in data, not in the event text.
        return getVitalEventString(
            heartRate,
            spo2,
            resp,
            BloodPressure(systolicBp, diastolicBp),
            avpu,
            pain,
            etco2,
            temp,
            ibp
        )
    }


    companion object {
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): LogVitalsCommand {
            // The cast throws ClassCastException if the parser returns any other command type for
            // this text.
            return parseVitalDataOld(data, docId, date, true) as LogVitalsCommand
        }
    }
}
