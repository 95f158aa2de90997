/*
 * Merges a sensor reading into a patient's stored vitals, and logs trend readings as separate
 * vital records. attachVital picks the stored or the incoming reading for each of six ranked
 * vitals, drops the chosen one if its value is -1, writes the result to the patient, checks
 * thresholds, saves the patient and then publishes a change notification. logTrendsVital creates a
 * vital only for a patient the repository already holds.
 */
package com.lanritor.zalrovia.domain.service

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientVital
import zalrovia.batman.patientlibrary.VitalWithRank
import com.lanritor.zalrovia.domain.identity.VitalId
import com.lanritor.zalrovia.domain.notification.PatientTrendsVitalLoggedNotification
import com.lanritor.zalrovia.domain.notification.VitalChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.VitalRepository
import com.lanritor.zalrovia.domain.valueobject.TrendsVital
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital

class VitalService (private val patientRepository: PatientRepository, private val vitalRepository: VitalRepository) {

    fun attachVital(vital: SensorVital): PatientId {
        // The reading must carry a patient id; a null one throws here before anything changes.
        val patient  = patientRepository.patient(vital.patientId!!)

        // The stored value stays only when its rank is strictly lower than the incoming one;
        // otherwise the incoming value wins, and a missing incoming value keeps the stored one.
        // For example, stored rank 1 against incoming rank 2 keeps the stored value, while equal
        // ranks of 2 take the incoming value.
        var currentHrRank: VitalWithRank<Int>? = if (vital.hr != null) {
            if (patient.vitals.hr != null && vital.hr != null && (patient.vitals.hr!!.rank < vital.hr!!.rank)) {
                patient.vitals.hr
            } else {
                vital.hr
            }
        } else {
            patient.vitals.hr
        }

        // A chosen value of -1 clears the vital, so an incoming -1 of equal or lower rank also
        // drops a valid stored value.
        if (currentHrRank != null && currentHrRank.value == -1) {
            currentHrRank = null
        }

        var currentSpO2Rank: VitalWithRank<Int>? = if (vital.spo2 != null) {
            if (patient.vitals.spo2 != null && vital.spo2 != null && (patient.vitals.spo2!!.rank < vital.spo2!!.rank)) {
                patient.vitals.spo2
            } else {
                vital.spo2
            }
        } else {
            patient.vitals.spo2
        }

        if (currentSpO2Rank != null && currentSpO2Rank.value == -1) {
            currentSpO2Rank = null
        }

        var currentResRank: VitalWithRank<Int>? = if (vital.resp != null) {
            if (patient.vitals.resp != null && vital.resp != null && (patient.vitals.resp!!.rank < vital.resp!!.rank)) {
                patient.vitals.resp
            } else {
                vital.resp
            }
        } else {
            patient.vitals.resp
        }

        if (currentResRank != null && currentResRank.value == -1) {
            currentResRank = null
        }

        // Systolic and diastolic readings are merged into the patient's bps and bpd fields.
        var currentBPSystolicRank: VitalWithRank<Int>? = if (vital.systolic != null) {
            if (patient.vitals.bps != null && vital.systolic != null && (patient.vitals.bps!!.rank < vital.systolic!!.rank)) {
                patient.vitals.bps
            } else {
                vital.systolic
            }
        } else {
            patient.vitals.bps
        }

        if (currentBPSystolicRank != null && currentBPSystolicRank.value == -1) {
            currentBPSystolicRank = null
        }

        var currentBPDiastolicRank: VitalWithRank<Int>? = if (vital.diastolic != null) {
            if (patient.vitals.bpd != null && vital.diastolic != null && (patient.vitals.bpd!!.rank < vital.diastolic!!.rank)) {
                patient.vitals.bpd
            } else {
                vital.diastolic
            }
        } else {
            patient.vitals.bpd
        }

        if (currentBPDiastolicRank != null && currentBPDiastolicRank.value == -1) {
            currentBPDiastolicRank = null
        }

        var currentEtco2Rank: VitalWithRank<Float>? = if (vital.etco2 != null) {
            if (patient.vitals.etco2 != null && vital.etco2 != null && (patient.vitals.etco2!!.rank < vital.etco2!!.rank)) {
                patient.vitals.etco2
            } else {
                vital.etco2
            }
        } else {
            patient.vitals.etco2
        }

        // etco2 holds Float values, so its clear marker is compared as -1f.
        if (currentEtco2Rank != null && currentEtco2Rank.value == -1f) {
            currentEtco2Rank = null
        }

        // ecg is taken from the reading as is, and the last argument is true only when the reading
        // is not handjammed.
        patient.changeVitals(PatientVital(currentHrRank, currentSpO2Rank, currentResRank,
                currentBPSystolicRank, currentBPDiastolicRank, currentEtco2Rank, vital.ecg, !vital.handjammed))

        // Thresholds are checked on the merged vitals before the patient is saved.
        patient.validateThresholds()

        patientRepository.update(patient)

        publishNotification(
                VitalChangedNotification(patient.id)
        )

        return patient.id
    }

    fun logTrendsVital(vital: TrendsVital): VitalId? {

        // Existence is checked first, so an unknown patient yields null with no id reserved and
        // nothing published.
        if (patientRepository.checkIfPatientExists(vital.patientId)) {
            val patient = patientRepository.patient(vital.patientId)

            // The id is reserved before the patient builds the vital, and that same id is
            // announced and returned.
            val newVitalId = vitalRepository.nextIdentity()

            val vital1 = patient.createVitalFromTrends(newVitalId, vital)

            vitalRepository.add(vital1)

            publishNotification(
                    PatientTrendsVitalLoggedNotification(patient.id, newVitalId)
            )

            return newVitalId
        }

        return null
    }
}
