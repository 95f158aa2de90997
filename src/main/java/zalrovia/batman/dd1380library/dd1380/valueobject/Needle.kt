/*
 * Mutable treatment record whose fields all have defaults, so @JvmOverloads gives Java callers a
 * no-argument constructor.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class Needle @JvmOverloads constructor(
        var o2: Boolean = false,
        var needleD: Int= 0,
        var fingerThor: Int = 0,
        var chestTube: Int = 0,
        var chestSeal: Int = 0,
        var type: String = "")
