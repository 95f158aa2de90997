package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

/**
 * **IncrementVitalCommand**
 * Command that increments the vital count
 *
 * @param documentId
 */
class IncrementVitalCommand(documentId: DD1380DocumentId, date: Date = Date()) :
    DD1380EditCommand(DD1380EditCommandType.INCREMENT_VITAL_COUNT, documentId, date) {

}
