package com.lanritor.zalrovia.presentation.patienttrends

import android.os.Bundle

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS

/**
 * Stores the id under the same PATIENT_ID_ARGS key the graph bundle uses.
 */
fun createPatientTrendsBundle(patientId: PatientId): Bundle {
    val bundle = Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId)
    }
    return bundle
}
