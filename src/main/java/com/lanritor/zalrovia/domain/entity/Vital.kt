/*
 * Immutable record of one vital-sign reading for a patient, with every measurement optional. The
 * timestamp defaults to the moment of construction, and Patient.createVitalFromTrends builds these
 * records from trend samples.
 */
package com.lanritor.zalrovia.domain.entity

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.identity.VitalId

import java.util.Date

class Vital(
    val id: VitalId,
    val patientId: PatientId,
    val hr: Int? = null,
    val spo2: Int? = null,
    val resp: Int? = null,
    val bps: Int? = null,
    val bpd: Int? = null,
    val ecg: ShortArray? = null,
    val temp: Float? = null,
    val etco2: Int? = null,
    val ibps: Int? = null,
    val ibpd: Int? = null,
    val painScale: Int? = null,
    val timestamp: Date = Date()
)
