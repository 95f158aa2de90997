/*
 * Builds the args Bundle that EcgDataController expects, putting the PatientId under
 * PATIENT_ID_ARGS, where its constructor reads it back.
 */
@file:JvmName("EcgDataControllerKt")

package com.lanritor.zalrovia.presentation.patienttrends

import android.os.Bundle
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS

fun createEcgBundle(patientId: PatientId): Bundle {
    val bundle = Bundle()
    bundle.putSerializable(PATIENT_ID_ARGS, patientId)
    return bundle
}
