/*
 * Records a splint change plus an optional pulse reading as a two-character code.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

/**
 * Records if splint has been applied
 */
class ChangeSplintCommand(
        val checked: Boolean,
        documentId: DD1380DocumentId,
        val pulsePresent: Boolean?,
        date: Date = Date()) : DD1380EditCommand(DD1380EditCommandType.CHANGE_SPLINT, documentId, date) {
    /**
     * The first char is checked (1 or 0); the second is the pulse: 1 present, 0 absent, 2 null.
     * For example, checked with a null pulse gives 12.
     */
    override val data: String
        get() = "${if (checked) "1" else "0"}${if (pulsePresent != null && pulsePresent) "1" else if (pulsePresent == null) "2" else "0"}"

    /**
     * The pulse suffix is left out when pulsePresent is null.
     */
    override val eventString: String
        get() = "${if (checked) "Applied" else "Removed"} splint${if (pulsePresent == null) "" else ": ${if (pulsePresent) "Pulse present" else "Pulse not present"}"}"

}
