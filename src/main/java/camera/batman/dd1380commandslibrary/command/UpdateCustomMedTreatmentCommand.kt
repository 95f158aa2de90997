/*
 * Edit command of type UPDATE_CUSTOM_MED_TREATMENT that holds one treatment. Its data comes from
 * buildByteStringFromCustomMedTreatment, and fromData rebuilds the treatment with
 * buildCustomMedTreatmentFromByteString. eventString chooses a formatter by treatment type.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class UpdateCustomMedTreatmentCommand(val treatment: DD1380Treatment,
                                      documentId: DD1380DocumentId,
                                      date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.UPDATE_CUSTOM_MED_TREATMENT, documentId, date) {

    override val data: String
        get() = buildByteStringFromCustomMedTreatment(treatment)

    /**
     * Only the five listed types get formatted text; any other type falls to else and gives an
     * empty string.
     */
    override val eventString: String get()  =
            when(treatment.type)  {
                TreatmentType.ANALGESIC -> createAnalgesic(treatment)
                TreatmentType.ANTIBIOTIC -> createAntibiotic(treatment)
                TreatmentType.BLOOD_PRODUCT -> createBloodProduct(treatment)
                TreatmentType.FLUIDS -> createFluid(treatment)
                TreatmentType.OTHER -> createOtherMed(treatment)
                else -> ""
            }



    companion object {

        /**
         * JvmStatic lets Java call UpdateCustomMedTreatmentCommand.fromData directly instead of
         * going through Companion.
         */
        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): UpdateCustomMedTreatmentCommand {
            // The decoder also receives docId, which the new command then keeps as its own
            // document id.
            val treatment = buildCustomMedTreatmentFromByteString(data, docId)

            return UpdateCustomMedTreatmentCommand(treatment, docId, date)
        }
    }
}
