/*
 * Pairs a patient ID with new vital thresholds for that patient.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.VitalThresholds

class UpdatePatientThresholdsCommand(
        val patientId: PatientId,
        val vitalThresholds: VitalThresholds
)
