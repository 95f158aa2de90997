/*
 * Holds the injury, tourniquet and drawing parts together, and data-class equality and copy cover
 * all three.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DocumentationDrawing
import zalrovia.batman.dd1380library.dd1380.valueobject.Injury
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetBody

data class DD1380MechanismOfInjury
/**
 * Generates Java overloads that leave off trailing arguments and use the defaults below.
 */
@JvmOverloads constructor(

    var injury: Injury = Injury(),
    var touniquetBody: TourniquetBody = TourniquetBody(),
    var drawing: DocumentationDrawing = DocumentationDrawing()
)
