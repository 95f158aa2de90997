/*
 * Turns a PatientVital reading into display strings, all computed once in the constructor. Each
 * vital shows its value, or "X" when that one is null or -1. When every vital is untracked, all
 * fields show "--" instead.
 */
package com.lanritor.zalrovia.presentation.valueobjects

import zalrovia.batman.patientlibrary.PatientVital

class PatientVitalsDescription (vitals: PatientVital) {
    val hr: String
    val spo2: String
    val resp: String
    val bp: String
    val etco2: String
    private val untracked: Boolean

    init {
        var hrCheck = "X"
        var spo2Check = "X"
        var respCheck = "X"
        var bpsCheck = "X"
        var bpdCheck = "X"
        var etco2Check = "X"

        // A value of -1 (or a missing value) means the vital is not being tracked
        untracked = (vitals.hr?.value == null || vitals.hr?.value == -1) &&
                (vitals.spo2?.value == null || vitals.spo2?.value == -1) &&
                (vitals.resp?.value == null || vitals.resp?.value == -1) &&
                (vitals.bps?.value == null || vitals.bps?.value == -1) &&
                (vitals.bpd?.value == null || vitals.bpd?.value == -1) &&
                (vitals.etco2?.value == null || vitals.etco2?.value == -1f)

        // When nothing is tracked, dashes replace the X defaults; blood pressure gets its dashes
        // at assignment below.
        if (untracked) {
            hrCheck = "--"
            spo2Check = "--"
            respCheck = "--"
            etco2Check = "--"
        } else {
            // Under partial tracking each untracked vital keeps "X", so hr 72 with spo2 -1 gives
            // hr "72" and spo2 "X".
            if (vitals.hr?.value != null && vitals.hr?.value != -1) {
                hrCheck = vitals.hr?.value.toString()
            }
            if (vitals.spo2?.value != null && vitals.spo2?.value != -1) {
                spo2Check = vitals.spo2?.value.toString()
            }
            if (vitals.resp?.value != null && vitals.resp?.value != -1) {
                respCheck = vitals.resp?.value.toString()
            }
            if (vitals.bps?.value != null && vitals.bps?.value != -1) {
                bpsCheck = vitals.bps?.value.toString()
            }
            if (vitals.bpd?.value != null && vitals.bpd?.value != -1) {
                bpdCheck = vitals.bpd?.value.toString()
            }
            // etco2 is a float with -1f as its sentinel, shown with one decimal in the default
            // locale, so 38f becomes "38.0".
            if (vitals.etco2?.value != null && vitals.etco2?.value != -1f) {
                etco2Check = String.format("%.1f", vitals.etco2?.value)
            }

        }
        hr = hrCheck
        spo2 = spo2Check
        resp = respCheck
        // Systolic and diastolic are filled independently, so a missing half yields something like
        // "120/X".
        bp = if (untracked) "--" else "$bpsCheck/$bpdCheck"
        etco2 = etco2Check
    }
}
