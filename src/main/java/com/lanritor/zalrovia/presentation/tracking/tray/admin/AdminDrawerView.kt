package com.lanritor.zalrovia.presentation.tracking.tray.admin

import android.os.Bundle
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS

@JvmField
val GEOTAG = R.drawable.multiselect2

/**
 * Stores the id under the sensor-configuration key, so whatever reads this bundle must use that
 * same constant.
 */
fun createAdminDrawerBundle(patientId: PatientId) : Bundle {
    val args = Bundle()
    args.putSerializable(PATIENT_ID_ARGS, patientId)

    return args
}
