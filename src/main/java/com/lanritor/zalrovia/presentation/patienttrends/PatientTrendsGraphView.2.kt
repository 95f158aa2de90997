package com.lanritor.zalrovia.presentation.patienttrends

import android.os.Bundle

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS

val TAB_KEY = "tab-key"
val IS_RESP = "is-resp"
val IS_HR = "is-hr"
val IS_SPO2 = "is-spo2"
val IS_BLOOD_PRESSURE = "is-blood-pressure"
val IS_TEMP = "is-temp"
val IS_IBP = "is-ibp"
val IS_CO2 = "is-co2"
val IS_PAIN_SCALE = "is-pain-scale"

/**
 * Each flag goes under its own key constant, so a reader must use the same constants. All eight
 * flags are Booleans, so callers passing them in the wrong order (hr, spo2, resp, ...) still
 * compile.
 */
fun createPatientTrendsGraphViewBundle(patientId: PatientId, isHr: Boolean, isSpo2: Boolean,
                                             isResp: Boolean, isBloodPressure: Boolean, isTemp: Boolean,
                                             isIbp: Boolean, isCo2: Boolean, isPainScale: Boolean): Bundle {
    val bundle = Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId)
        putBoolean(IS_HR, isHr)
        putBoolean(IS_SPO2, isSpo2)
        putBoolean(IS_RESP, isResp)
        putBoolean(IS_BLOOD_PRESSURE, isBloodPressure)
        putBoolean(IS_TEMP, isTemp)
        putBoolean(IS_IBP, isIbp)
        putBoolean(IS_CO2, isCo2)
        putBoolean(IS_PAIN_SCALE, isPainScale)
    }
    return bundle
}
