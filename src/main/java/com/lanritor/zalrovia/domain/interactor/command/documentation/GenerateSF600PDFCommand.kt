/*
 * Holds the identifier of the patient whose SF600 PDF should be generated.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation

import zalrovia.batman.dd1380library.id.PatientId

class GenerateSF600PDFCommand(
        val patientId: PatientId
)
