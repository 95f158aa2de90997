/*
 * Edit command of type UNDO_DRAW_VIEW with no fields of its own; date defaults to the current
 * time.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import java.util.Date

class UndoDrawViewCommand(documentId: DD1380DocumentId, date: Date = Date()) :
        DD1380EditCommand(DD1380EditCommandType.UNDO_DRAW_VIEW, documentId, date)
