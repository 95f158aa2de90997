/*
 * Edit command of type UPDATE_MED_TREATMENT for a treatment plus its medication number. Data comes
 * from buildByteStringFromMedTreatment(treatment, medNum), and fromData reverses it with
 * buildMedTreatmentFromByteString, which returns both as a pair. Unlike the custom variant,
 * decoding takes an optional numberToName list. eventString uses the same per-type formatters as
 * UpdateCustomMedTreatmentCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class UpdateMedTreatmentCommand(val treatment: DD1380Treatment,
                                val medNum: Short,
                                documentId: DD1380DocumentId,
                                date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.UPDATE_MED_TREATMENT, documentId, date) {



    override val data: String
        get() = buildByteStringFromMedTreatment(treatment, medNum)


    /**
     * Treatment types outside the five listed give an empty string.
     */
    override val eventString: String get() =
            when(treatment.type)  {
                TreatmentType.ANALGESIC -> createAnalgesic(treatment)
                TreatmentType.ANTIBIOTIC -> createAntibiotic(treatment)
                TreatmentType.BLOOD_PRODUCT -> createBloodProduct(treatment)
                TreatmentType.FLUIDS -> createFluid(treatment)
                TreatmentType.OTHER -> createOtherMed(treatment)
                else -> ""
            }



    companion object {


        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date, numberToName: List<String>?)
                : UpdateMedTreatmentCommand {
            // numberToName may be null and is passed straight to the decoder.
            val result = buildMedTreatmentFromByteString(data, docId, numberToName)

            // first is the treatment and second the medication number, in the order the
            // constructor expects.
            return UpdateMedTreatmentCommand(result.first, result.second,
                    docId, date)
        }
    }

}
