package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.os.Bundle

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS

import java.io.Serializable

val DD1380_DOCUMENT_TYPE_ARGS = "dd1380_document_type"

fun createDD1380DocumentViewBundle(patientId: PatientId, showView: DD1380DocumentType): Bundle {
    return Bundle().apply {
        // The cast throws ClassCastException at runtime if this PatientId is not Serializable.
        putSerializable(PATIENT_ID_ARGS, patientId as Serializable)
        // Stored as its name string, which the reader must map back to DD1380DocumentType.
        putString(DD1380_DOCUMENT_TYPE_ARGS, showView.name)
    }
}

fun createDD1380DocumentSubViewBundle(patientId: PatientId): Bundle {
    return Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId as Serializable)
    }
}
