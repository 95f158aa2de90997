/*
 * Immutable splint flags; splintPulse is nullable, so it may be null as well as true or false.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class Splint @JvmOverloads constructor(
        val splint : Boolean = false,
        val splintPulse : Boolean? = false
)
