/*
 * Groups one form's treatment records into a mutable data class. Every property has a default, so
 * an instance can be created empty and filled in step by step.
 */
package zalrovia.batman.dd1380library.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.Dressing
import zalrovia.batman.dd1380library.dd1380.valueobject.Incision
import zalrovia.batman.dd1380library.dd1380.valueobject.Needle
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetTreatment

data class DD1380Treatments @JvmOverloads constructor(
        var tourniquetTreatment: TourniquetTreatment = TourniquetTreatment(),
        var dressing: Dressing = Dressing(),
        var incision: Incision = Incision(),
        var needle: Needle = Needle(),
        var fluids: MutableList<DD1380Treatment> = mutableListOf(),
        var bloodProducts: MutableList<DD1380Treatment> = mutableListOf(),
        var tourniquet: Boolean = false)
