/*
 * Tourniquet record where only location is required; the other fields have defaults, and Java
 * callers get matching constructor overloads.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import java.util.Date

data class DD1380TourniquetInjury @JvmOverloads constructor(
		val set: Boolean = false,
		val time: Date? = null,
		val location: TourniquetInjuryLocation,
		val type: String = "Unknown",
		val count: Int = 0
)
