/*
 * Command that removes the draw point at a given index, writing that index in decimal as its data
 * string.
 */
package camera.batman.dd1380commandslibrary.command

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import java.util.Date

class RemoveDrawPointCommand(documentId: DD1380DocumentId,
                             val index: Int,
                             date: Date = Date()): DD1380EditCommand(DD1380EditCommandType.REMOVE_DRAW_POINT,
        documentId,
        date) {

    override val data: String get() {
        return index.toString()
    }
}
