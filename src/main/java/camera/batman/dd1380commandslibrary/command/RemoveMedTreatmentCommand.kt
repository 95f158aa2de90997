/*
 * Command that removes a medication treatment, storing the treatment id's UUID as 16 latin1 chars
 * in its data and producing no event text.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

class RemoveMedTreatmentCommand(val treatmentId: DD1380TreatmentId,
                                documentId: DD1380DocumentId,
                                date: Date = Date()): DD1380EditCommand(DD1380EditCommandType.REMOVE_MED_TREATMENT,
        documentId,
        date) {

    companion object {

        @JvmStatic
        fun fromData(data: String, docId: DD1380DocumentId, date: Date): RemoveMedTreatmentCommand {
            // The 16 leading chars become a UUID string wrapped in a DD1380TreatmentId, and any
            // later chars are ignored.
            val treatmentId = UuidUtil.getUUIDFromBytes(data.substring(0, 16).toByteArray(Charset.forName("latin1"))).toString()
            return RemoveMedTreatmentCommand(DD1380TreatmentId(treatmentId), docId, date)
        }
    }

    override val data: String get() {
        // This encodes treatmentId.unique, so that value must parse as a UUID or UUID.fromString
        // throws IllegalArgumentException.
        return String(UuidUtil.getBytesFromUUID(UUID.fromString(treatmentId.unique)), Charset.forName("latin1"))
    }

    override val eventString: String get() {
        return ""
    }

}
