/*
 * Names the patient, the callsign placed on a DD1380 receipt, and which receipt document to print.
 */
package com.lanritor.zalrovia.domain.interactor.command

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.presentation.dialogs.DocumentType

class PrintReceiptCommand(
    val patientId: PatientId,
    val callsign: String,
    val documentType: DocumentType)
