/*
 * Carries the patient that a photo command refers to.
 */
package com.lanritor.zalrovia.domain.interactor.command

import zalrovia.batman.dd1380library.id.PatientId

class TakePhotoCommand(val patientId: PatientId)
