/*
 * Records a new Ahlta-T date of birth, serialized as its epoch-millisecond count in decimal and
 * parsed back by fromData; the command's own date is kept apart from the DOB.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.DOB_DISPLAY_FORMAT
import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeAhltaTDOBCommand(
    val dob: Date,
    documentId: DD1380DocumentId,
    date: Date = Date()
) :
        DD1380EditCommand(DD1380EditCommandType.CHANGE_AHLTAT_DOB_COMMAND, documentId, date) {
    override val eventString: String get() {
        return "Changed Ahlta-T DOB to " + DOB_DISPLAY_FORMAT.format(dob)
    }

    override val data: String get() {
        return dob.time.toString()
    }

    companion object {
        @JvmStatic
        fun fromData(data: String, documentId: DD1380DocumentId, date: Date): ChangeAhltaTDOBCommand {
            // toLong throws NumberFormatException if the payload is not a plain decimal number.
            val dob = Date(data.toLong())
            return ChangeAhltaTDOBCommand(dob, documentId, date)
        }
    }
}
