/*
 * Holds one set of vital-sign readings as a LONG_LOG_VITALS edit command on a DD1380 document. The
 * constructor takes short or nullable parameters and stores them as properties with longer names,
 * replacing a null bpMethod, avpu or ibp with its default. The data property serializes the fields
 * through getVitalData, eventString builds readable text through getVitalEventString, and fromData
 * rebuilds an instance through parseVitalData.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class LongLogVitalsCommand @JvmOverloads constructor(

        time: Long,
        pulse: Int?,
        val spo2: Int?,
        val resp: Int?,
        sys: Int?,
        dia: Int?,
        bpMethod: String? = "",
        avpu: Avpu? = Avpu(),
        val pain: Int? = null,

        val etco2: Int? = null,
        val temp: Float? = null,
        ibp: BloodPressure? = BloodPressure(),

        val vitalNum: Short,

        docId: DD1380DocumentId,
        date: Date = Date()

) : DD1380EditCommand(DD1380EditCommandType.LONG_LOG_VITALS, docId, date) {
    /**
     * time, pulse, sys and dia are plain constructor parameters, so these lines expose them under
     * longer property names.
     */
    val timestamp = time
    val heartRate = pulse
    val systolicBp = sys
    val diastolicBp = dia
    // Auto-logged vitals pass null for what no sensor measures; they are stored as the defaults.
    val bpMethod = bpMethod ?: ""
    val avpu = avpu ?: Avpu()
    /**
     * After these defaults, bpMethod, avpu and ibp are never null, so data and eventString can
     * pass them straight to the helpers.
     */
    val ibp = ibp ?: BloodPressure()

    override val data: String get() {
        return getVitalData(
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
        // Systolic and diastolic are combined into one BloodPressure, while ibp is passed
        // unchanged; either reading may still be null.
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
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): LongLogVitalsCommand {
            // The cast throws ClassCastException when the parsed command is not a
            // LongLogVitalsCommand.
            return parseVitalData(data, docId, date, true) as LongLogVitalsCommand
        }
    }

}
