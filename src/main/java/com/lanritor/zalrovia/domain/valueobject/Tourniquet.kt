/*
 * Groups one DD1380TourniquetInjury value for each of the four limbs into one value.
 */
package com.lanritor.zalrovia.domain.valueobject

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury

data class Tourniquet(
    val rightArm: DD1380TourniquetInjury,
    val leftArm: DD1380TourniquetInjury,
    val rightLeg: DD1380TourniquetInjury,
    val leftLeg: DD1380TourniquetInjury
)
