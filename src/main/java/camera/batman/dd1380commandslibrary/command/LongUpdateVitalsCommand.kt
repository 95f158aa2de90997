/*
 * Command that records one full set of vital signs for a DD1380 document. It turns its readings
 * into a data string and an event string through the shared vital helpers. It rebuilds itself from
 * that data through parseVitalData.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class LongUpdateVitalsCommand(val timestamp: Long,
                              val heartRate: Int?,
                              val spo2: Int?,
                              val resp: Int?,
                              val systolicBp: Int?,
                              val diastolicBp: Int?,
                              val bpMethod: String,
                              val avpu: Avpu,
                              val pain: Int?,
                              val etco2: Int?,
                              val temp: Float?,
                              val ibp: BloodPressure,
                              val vitalNum: Short,
                              documentId: DD1380DocumentId,
                              date: Date = Date()): DD1380EditCommand(DD1380EditCommandType.LONG_UPDATE_VITALS,
        documentId,
        date) {

    companion object {

        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): LongUpdateVitalsCommand {
            // Hands off to the shared vital parser; the cast throws ClassCastException if that
            // parser returns any other command type.
            return parseVitalData(data, docId, date, false) as LongUpdateVitalsCommand
        }

    }

    override val data: String get() {
        // Every field, including timestamp, bpMethod and vitalNum, goes into the data string,
        // which fromData passes to parseVitalData.
        return getVitalData(timestamp, heartRate, spo2, resp, systolicBp, diastolicBp, bpMethod, avpu, pain, etco2, temp, ibp, vitalNum)
    }

    override val eventString: String get() {
        // The event string leaves out timestamp, bpMethod and vitalNum, and joins systolic and
        // diastolic into one BloodPressure next to the separate ibp value.
        return getVitalEventString(heartRate, spo2, resp, BloodPressure(systolicBp, diastolicBp), avpu, pain, etco2, temp, ibp)
    }

}
