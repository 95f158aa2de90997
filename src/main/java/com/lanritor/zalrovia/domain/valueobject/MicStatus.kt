/*
 * Three mic states; each status string is passed in but not kept as a property.
 */
package com.lanritor.zalrovia.domain.valueobject

enum class MicStatus(status: String) {
    ON("MIC_ON"),
    Off("MIC_OFF"),
    DISABLED("MIC DISABLED")
}
