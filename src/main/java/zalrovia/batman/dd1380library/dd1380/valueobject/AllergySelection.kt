/*
 * Holds a name with a selection flag, defaulting to unselected.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

class AllergySelection @JvmOverloads constructor(
        val name: String = "",
        val selected: Boolean = false
)
