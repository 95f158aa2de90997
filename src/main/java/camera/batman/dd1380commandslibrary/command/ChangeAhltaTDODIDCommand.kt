/*
 * Supplies the type and event wording for a DOD ID text change; storing and encoding the text is
 * left to ChangeTextCommand.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ChangeAhltaTDODIDCommand(text: String, documentId: DD1380DocumentId, date: Date = Date()) :
        ChangeTextCommand(DD1380EditCommandType.CHANGE_AHLTAT_DODID_COMMAND, documentId, text, date) {
    override val eventString: String get() {
        return "Changed Ahlta-T DOD ID to " + text
    }
}
