/*
 * Mutable dressing tally: hemostatic, pressure and other counts start at zero, plus a type string.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import kotlin.jvm.JvmOverloads

data class Dressing @JvmOverloads constructor(
        var hemostatic: Int = 0,
        var pressure: Int = 0,
        var other: Int = 0,
        var type: String = ""
)
