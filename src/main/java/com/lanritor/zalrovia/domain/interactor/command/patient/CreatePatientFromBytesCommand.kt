/*
 * Holds raw bytes plus a flag choosing creation (the default) or update.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

class CreatePatientFromBytesCommand(
    val bytes: ByteArray,
    val update: Boolean = false
)
