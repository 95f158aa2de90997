/*
 * Wraps a medication treatment and its med number as a DD1380 edit command: data serialises both
 * with buildByteStringFromMedTreatment, fromData reverses it with buildMedTreatmentFromByteString
 * and a nullable number-to-name list, and eventString picks a formatter by treatment type.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

/**
 * **LogMedTreatmentCommand**
 * Event command that adds to a Med treatment event to a DD1380
 *
 * @param treatment
 * @param code the med number
 * @param docId
 */
class LogMedTreatmentCommand(val treatment: DD1380Treatment, code: Short, docId: DD1380DocumentId, time: Date = Date()) :
    DD1380EditCommand(DD1380EditCommandType.LOG_MED_TREATMENT, docId, time) {
    /**
     * Keeps the constructor's code so that data can serialise it beside the treatment.
     */
    val medNum = code

    override val data: String get() = buildByteStringFromMedTreatment(treatment, medNum)

    /**
     * Treatment types not listed here give an empty string.
     */
    override val eventString: String get() =
        when (treatment.type) {
            TreatmentType.ANALGESIC -> createAnalgesic(treatment)
            TreatmentType.ANTIBIOTIC -> createAntibiotic(treatment)
            TreatmentType.BLOOD_PRODUCT -> createBloodProduct(treatment)
            TreatmentType.FLUIDS -> createFluid(treatment)
            TreatmentType.OTHER -> createOtherMed(treatment)
            else -> ""
        }

    companion object {

        /**
         * from data string
         *
         * @param data
         */
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date, numberToName: List<String>?): LogMedTreatmentCommand {
            // The parser returns the treatment first and the Short med number second, which
            // becomes the rebuilt command's code.
            val treatPair = buildMedTreatmentFromByteString(data, docId, numberToName)
            return LogMedTreatmentCommand(treatPair.first, treatPair.second, docId, date)
        }
    }
}
