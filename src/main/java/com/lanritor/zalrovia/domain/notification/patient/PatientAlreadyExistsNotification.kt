/*
 * Bundles an existing patient model with its DD1380 document into a single Notification.
 */
package com.lanritor.zalrovia.domain.notification.patient

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.notification.Notification

class PatientAlreadyExistsNotification(val patient: PatientModel, val document: DD1380Document) : Notification()
