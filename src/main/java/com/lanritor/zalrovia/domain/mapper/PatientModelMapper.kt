/*
 * Copies patient data field by field between the domain Patient entity and the library's
 * PatientModel, with an overload for lists and one that rebuilds a Patient under a different id.
 */
package com.lanritor.zalrovia.domain.mapper

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.domain.entity.Patient

class PatientModelMapper {
    /**
     * Arguments are positional, so reordering them or a change in PatientModel's parameter order
     * silently swaps values of the same type, such as the Boolean flags.
     */
    fun transform(patient: Patient) = PatientModel(
        patient.id,
        patient.name,
        patient.type,
        patient.vitals,
        patient.vitalStatus,
        patient.vitalThresholds,
        patient.triage,
        patient.geoTag,
        patient.isTrainingMode,
        patient.vitalThresholdsAlert,
        patient.hasNewDocumentation,
        patient.outbound,
        patient.autoLoggingDocumentVitalsDescription,
        patient.stability,
        patient.age
    )

    fun transform(patients: List<Patient>): List<PatientModel> = patients.map { transform(it) }

    /**
     * The model's isTraining becomes isTrainingMode; vitalStatus and vitalThresholdsAlert are not
     * carried back, so Patient supplies its own values for them.
     */
    fun transform(patientModel: PatientModel): Patient {
        return Patient(
            id = patientModel.id,
            name = patientModel.name,
            triage = patientModel.triage,
            type = patientModel.type,
            hasNewDocumentation = patientModel.hasNewDocumentation,
            geoTag = patientModel.geoTag,
            isTrainingMode = patientModel.isTraining,
            vitals = patientModel.vitals,
            vitalThresholds = patientModel.vitalThresholds,
            outbound = patientModel.outbound,
            autoLoggingDocumentVitalsDescription = patientModel.autoLoggingDocumentVitalsDescription,
            stability = patientModel.stability,
            age = patientModel.age
        )
    }

    /**
     * Like the overload above but takes the id from patientId instead of the model, and
     * additionally leaves stability and age to Patient's defaults.
     */
    fun transform(patientModel: PatientModel, patientId: PatientId): Patient {
        return Patient(
            id = patientId,
            name = patientModel.name,
            triage = patientModel.triage,
            type = patientModel.type,
            hasNewDocumentation = patientModel.hasNewDocumentation,
            geoTag = patientModel.geoTag,
            isTrainingMode = patientModel.isTraining,
            vitals = patientModel.vitals,
            vitalThresholds = patientModel.vitalThresholds,
            outbound = patientModel.outbound,
            autoLoggingDocumentVitalsDescription = patientModel.autoLoggingDocumentVitalsDescription
        )
    }
}
