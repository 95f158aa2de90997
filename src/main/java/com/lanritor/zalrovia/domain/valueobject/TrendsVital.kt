package com.lanritor.zalrovia.domain.valueobject

import zalrovia.batman.dd1380library.id.PatientId

/**
 * Wrapper class for Vitals Trend Data
 */
class TrendsVital(
    val patientId: PatientId,
    val hr: Int?,
    val spo2: Int?,
    val resp: Int?,
    val bpd: Int?,
    val bps: Int?,
    val etco2: Float?,
    val ecg: ShortArray?
)
