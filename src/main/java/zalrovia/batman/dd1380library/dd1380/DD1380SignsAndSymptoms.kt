/*
 * Stores vitals rows and a separate Short count that is not computed from rows, and equality is by
 * reference.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow

class DD1380SignsAndSymptoms @JvmOverloads constructor(

    var rows: MutableList<DD1380VitalsRow> = ArrayList(),
    var vitalCount: Short = 0
)
