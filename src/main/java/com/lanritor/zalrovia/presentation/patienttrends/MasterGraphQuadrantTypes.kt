/*
 * Holds a string label and an integer index for each of four quadrants.
 */
package com.lanritor.zalrovia.presentation.patienttrends

class MasterGraphQuadrantTypes(
    val topLeft: String,
    val topLeftIndex: Int,
    val topRight: String,
    val topRightIndex: Int,
    val bottomLeft: String,
    val bottomLeftIndex: Int,
    val bottomRight: String,
    val bottomRightIndex: Int
)
