/*
 * Carries one set of vital readings for a patient. Each reading is nullable, so a measurement that
 * is absent stays null rather than zero.
 */
package com.lanritor.zalrovia.domain.valueobject

import zalrovia.batman.dd1380library.id.PatientId

class DocumentVital(val patientId: PatientId,
                    val hr: Int?,
                    val spo2: Int?,
                    val resp: Int?,
                    val bpd: Int?,
                    val bps: Int?,
                    val ecg: ShortArray?)
