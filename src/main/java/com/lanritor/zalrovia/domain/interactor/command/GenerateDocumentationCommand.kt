/*
 * Carries the patient whose DD1380 and SF600 documentation is generated.
 */
package com.lanritor.zalrovia.domain.interactor.command

import zalrovia.batman.dd1380library.id.PatientId

class GenerateDocumentationCommand(val patientId: PatientId)
