/*
 * Holds the identifier of the patient whose DD1380 PDF should be generated.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation

import zalrovia.batman.dd1380library.id.PatientId

class GenerateDD1380PDFCommand(
        val patientId: PatientId
)
