/*
 * Wraps a patient id and a list of DD1380 edit commands in a Notification for when that patient
 * already exists.
 */
package com.lanritor.zalrovia.domain.notification.patient

import zalrovia.batman.dd1380library.id.PatientId

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.domain.notification.Notification

class CommandBasedPatientAlreadyExistsNotification(val patientId: PatientId,
                                                   val commands: List<DD1380EditCommand>) : Notification()
