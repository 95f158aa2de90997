/*
 * Holds one archived patient's id, name, documentation, a display time string and an
 * isTrainingMode flag.
 */
package com.lanritor.zalrovia.presentation.patientarchive

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientName
import com.lanritor.zalrovia.domain.valueobject.Documentation

class PatientArchiveItem(
    val id : PatientId,
    val name : PatientName,
    val documentation : Documentation,
    val time: String,
    val isTrainingMode: Boolean
)
