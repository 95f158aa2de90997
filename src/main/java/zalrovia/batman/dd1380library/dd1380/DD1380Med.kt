/*
 * Holds one medication description and lists of analgesic, antibiotic and other treatments, and
 * each default is a new ArrayList, so default instances do not share lists.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.MedDescription

data class DD1380Med @JvmOverloads constructor(
    var description: MedDescription = MedDescription(),
    var analgesicTreatments: List<DD1380Treatment> = ArrayList(),
    var antibioticTreatments: List<DD1380Treatment> = ArrayList(),
    var otherTreatments: List<DD1380Treatment> = ArrayList()
)
