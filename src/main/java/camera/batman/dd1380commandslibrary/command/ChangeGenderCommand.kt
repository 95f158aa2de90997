/*
 * Records a gender change on a DD1380 document, using the chosen Gender's type string both as the
 * command's data and in its log line.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.Gender
import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeGenderCommand(
        val gender: Gender,
        documentId: DD1380DocumentId,
        date: Date = Date()
) : DD1380EditCommand(
        type = DD1380EditCommandType.CHANGE_GENDER_COMMAND,
        date = date,
        documentId = documentId
) {
    override val data: String get() {
        return gender.type
    }
    override val eventString: String get() {
        return "Changed gender to " + gender.type
    }
}
