/*
 * Names one of a patient's images by its current name and its new name.
 */
package com.lanritor.zalrovia.domain.interactor.command

import zalrovia.batman.dd1380library.id.PatientId

class RenameImageCommand(
    val patientId: PatientId,
    val oldName: String,
    val newName: String
)
