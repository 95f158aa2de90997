/*
 * Wraps a custom medication treatment as a DD1380 edit command: data serialises it with
 * buildByteStringFromCustomMedTreatment, fromData reverses that with
 * buildCustomMedTreatmentFromByteString, and eventString picks a formatter by treatment type.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

/**
 * **LogCustomMedTreatmentCommand**
 * Event command that adds to a Custom Med treatment event to a DD1380
 *
 * @param treatment
 * @param docId
 */
class LogCustomMedTreatmentCommand(
    val treatment: DD1380Treatment,
    docId: DD1380DocumentId,
    time: Date = Date()
) :
    DD1380EditCommand(DD1380EditCommandType.LOG_CUSTOM_MED_TREATMENT, docId, time) {

    /**
     * This is a getter, so the string is rebuilt from treatment on every read.
     */
    override val data: String get() = buildByteStringFromCustomMedTreatment(treatment)

    /**
     * Each of the five listed types has its own formatter, and any other type gives an empty
     * string.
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
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): LogCustomMedTreatmentCommand {
            // docId goes to the parser as well as to the new command.
            val treatment = buildCustomMedTreatmentFromByteString(data, docId)

            return LogCustomMedTreatmentCommand(treatment, docId, date)
        }
    }
}
