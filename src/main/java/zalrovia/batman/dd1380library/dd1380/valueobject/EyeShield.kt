/*
 * Records left and right eye shields as flags, both false unless given.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import kotlin.jvm.JvmOverloads

data class EyeShield @JvmOverloads constructor(val leftEyeShield: Boolean = false, val rightEyeShield: Boolean = false)
