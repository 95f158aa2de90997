/*
 * Immutable pair of optional input and output integers, each null unless given.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class InOut @JvmOverloads constructor(val input: Int? = null, val output: Int? = null)
