/*
 * Pairs a recording flag with the current MicStatus.
 */
package com.lanritor.zalrovia.domain.valueobject

class Recording(
        val isRecording: Boolean,
        val micStatus: MicStatus
)
