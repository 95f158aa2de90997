/*
 * Holds one medication reminder for a patient, with time fields defaulting to now and zero; only
 * reminderTime has a change method.
 */
package com.lanritor.zalrovia.domain.entity

import zalrovia.batman.dd1380library.id.PatientId

import java.util.Date

class MedReminder(
        val id: String = "",
        var patientId: PatientId = PatientId(""),
        var description: String = "",
        var timeStamp: Date = Date(),
        var reminderTime: Long = 0,
        var isCustom: Boolean = true
){
    fun changeReminderTime(time: Long) {
        reminderTime = time
    }
}
