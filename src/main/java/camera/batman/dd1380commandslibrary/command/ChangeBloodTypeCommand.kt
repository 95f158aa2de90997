/*
 * Edit command that records a new blood type for one document; the stored data and the event text
 * both use the blood type's type string.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class ChangeBloodTypeCommand(val bloodType: BloodType, documentId: DD1380DocumentId, date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.CHANGE_BLOOD_TYPE_COMMAND, documentId, date) {
    override val data: String get() = bloodType.type

    override val eventString: String get() = "Changed blood type to ${bloodType.type}"
}
