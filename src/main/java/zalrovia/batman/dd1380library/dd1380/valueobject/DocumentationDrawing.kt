/*
 * Carries drawn shapes as lists of points, plus color and label lists and a k9body flag, all
 * defaulting to empty or false.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import kotlin.jvm.JvmOverloads

data class DocumentationDrawing @JvmOverloads constructor(
        val shapes: List<List<SimplePoint>> = mutableListOf(),
        val colorList: MutableList<Int> = mutableListOf(),
        val labelList: MutableList<String> = mutableListOf(),
        val k9body: Boolean = false
)
