/*
 * Mutable data class holding five boolean flags, all false by default, plus a type string.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class Incision @JvmOverloads constructor(var intact: Boolean = false,
                    var npa: Boolean = false,
                    var cric: Boolean = false,
                    var ettube: Boolean = false,
                    var sga: Boolean = false,
                    var type: String = "")
