/*
 * Records a service choice as a CHANGE_SERVICE_COMMAND edit whose data is the service's ordinal
 * and whose event line shows its type.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentService
import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records changes to the service
 */
class ChangeServiceCommand(
        val service: DocumentService,
        documentId: DD1380DocumentId,
        date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.CHANGE_SERVICE_COMMAND, documentId, date) {
    /**
     * An ordinal of 2 is stored as the string 2.
     */
    override val data: String
        get() = "${service.ordinal}"

    override val eventString: String
        get() = "Changed service to ${service.type}"
}
