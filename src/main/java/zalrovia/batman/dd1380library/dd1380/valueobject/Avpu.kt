/*
 * Wraps one type string; data class gives value-based equality.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class Avpu(val type: String = "")
