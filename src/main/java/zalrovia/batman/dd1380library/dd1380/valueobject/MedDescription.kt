/*
 * Groups mutable treatment fields with defaults; each instance gets its own new EyeShield and
 * Splint.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class MedDescription @JvmOverloads constructor(
        var combatPillPack: Boolean = false,
        var eyeShield : EyeShield = EyeShield(),
        var splint : Splint = Splint(),
        var hypothermia: Boolean = false,
        var notes : String = "")
