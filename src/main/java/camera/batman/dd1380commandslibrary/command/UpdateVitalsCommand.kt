/*
 * Deprecated edit command of type UPDATE_VITALS that holds one vitals entry. Its data encodes
 * every field plus vitalNum through getVitalDataOld, and fromData decodes through
 * parseVitalDataOld. eventString uses only the measured values, not timestamp, bpMethod or
 * vitalNum.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

/**
 * Readings are nullable Int? or Float?, but bpMethod, avpu and ibp must be non-null.
 */
@Deprecated("Use the LongUpdateVitalsCommand instead")
class  UpdateVitalsCommand(val timestamp:Long, val heartRate: Int?, val spo2: Int?, val resp:Int?,
                              val systolicBp: Int?, val diastolicBp: Int?, val bpMethod:String, val avpu:Avpu, val pain:Int?,
                              val etco2:Int?, val temp:Float?, val ibp: BloodPressure, val vitalNum: Short,
                              documentId: DD1380DocumentId,
                              date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.UPDATE_VITALS, documentId, date) {




    /**
     * The data for this command.
     */
    override val data: String
        get() = getVitalDataOld(timestamp, heartRate, spo2, resp,
                systolicBp, diastolicBp, bpMethod, avpu, pain, etco2, temp, ibp, vitalNum)

    /**
     * Systolic and diastolic are joined into one BloodPressure here, next to the separate ibp
     * reading.
     */
    override val eventString: String get() = getVitalEventString(heartRate,  spo2,  resp,
            BloodPressure(systolicBp, diastolicBp), avpu, pain, etco2,  temp, ibp)



    companion object {


        @JvmStatic
        fun fromData(data:String, docId: DD1380DocumentId, date: Date) : UpdateVitalsCommand {
            // The parser result is cast; if it returns some other command type, the cast throws
            // ClassCastException.
            return parseVitalDataOld(data, docId, date, false) as UpdateVitalsCommand
        }


    }






}
