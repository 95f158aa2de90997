/*
 * Holds nullable systolic and diastolic values plus a method string.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

data class BloodPressure @JvmOverloads constructor(
        val systolic: Int? = null,
        val diastolic: Int? = null,
        val method: String = "")
