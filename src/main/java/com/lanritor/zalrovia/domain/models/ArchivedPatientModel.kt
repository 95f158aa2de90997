/*
 * Holds an archived patient's id, name, documentation and training-mode flag as an immutable value
 * with data-class equality.
 */
package com.lanritor.zalrovia.domain.models

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientName
import com.lanritor.zalrovia.domain.valueobject.Documentation

data class ArchivedPatientModel(
    val id: PatientId,
    val name: PatientName,
    val documentation: Documentation,
    val isTrainingMode: Boolean
)
