/*
 * Defines the per-patient tracking row model, which sorts by triage. It also defines string keys
 * for the name, outbound, triage, type and vital readings with their alert flags.
 */
package com.lanritor.zalrovia.presentation.tracking

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.GeoTag
import zalrovia.batman.patientlibrary.PatientName
import zalrovia.batman.patientlibrary.Triage
import zalrovia.batman.patientlibrary.VitalStatus
import zalrovia.batman.patientlibrary.VitalThresholdsAlert

import com.lanritor.zalrovia.presentation.valueobjects.PatientActiveTime
import com.lanritor.zalrovia.presentation.valueobjects.PatientVitalsDescription

/**
 * The model is read-only, and compareTo looks only at triage, so patients with equal triage
 * compare as equal even when other fields differ.
 */
class PatientTrackingModel(val id: PatientId,
                           val type: Int,
                           val name: PatientName,
                           val activeTime: PatientActiveTime,
                           val vitals: PatientVitalsDescription,
                           val alert: VitalThresholdsAlert,
                           val geoTag: GeoTag,
                           val triage: Triage,
                           val outbound: Boolean,
                           val floating: Boolean,
                           val hasPictures: Boolean,
                           val hasNewDocumentation: Boolean,
                           val vitalStatus: VitalStatus,
                           val isLatestVitalsFromSensor: Boolean) : Comparable<PatientTrackingModel> {

    // Orders by triage value, highest first
    override fun compareTo(other: PatientTrackingModel): Int {
        // Subtracting this from other gives descending order: triage 3 against 1 returns -2, so 3
        // sorts first, and equal triage returns 0.
        return other.triage.triage - this.triage.triage
    }
}


/**
 * These keys are top-level values, not members of the class; for example, KEY_IS_ALERT_HEART_RATE
 * sits beside KEY_HEART_RATE.
 */
val KEY_NAME = "name"
val KEY_IS_OUTBOUND = "is_outbound"
val KEY_LOCAL_NAME = "local_name"
val KEY_IS_ALERT_BLOODPRESSURE = "is_alert_bloodpressure"
val KEY_BLOODPRESSURE = "bloodpressure"
val KEY_TRIAGE = "triage"
val KEY_IS_ALERT_RESPIRATION = "is_alert_respiration"
val KEY_RESPIRATION = "respiration"
val KEY_IS_ALERT_HEART_RATE = "is_alert_heart_rate"
val KEY_HEART_RATE = "heart_rate"
val KEY_TYPE = "type"
val KEY_IS_ALERT_OXYGEN_SATURATION = "is_alert_oxygen_saturation"
val KEY_OXYGEN_SATURATION = "oxygen_saturation"
