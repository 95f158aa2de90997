/*
 * Four flags, all false by default; copy() can switch one on.
 */
package com.lanritor.zalrovia.domain.valueobject

data class Documentation(
        val pdf: Boolean = false,
        val sf600: Boolean = false,
        val tccc: Boolean = false,
        val vitals: Boolean = false
)
