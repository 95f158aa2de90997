/*
 * Defines a command that clears the draw view; it keeps the base's empty data and event string.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class ClearDrawViewCommand(documentId: DD1380DocumentId, date: Date = Date()) :
        DD1380EditCommand(DD1380EditCommandType.CLEAR_DRAW_VIEW, documentId, date)
