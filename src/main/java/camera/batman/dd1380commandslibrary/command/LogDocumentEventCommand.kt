package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

/**
 * **LogDocumentEventCommand**
 * A command describing the event of data being logged to a document
 */
class LogDocumentEventCommand(val documentId: DD1380DocumentId, val message: String, val timestamp: Date)
