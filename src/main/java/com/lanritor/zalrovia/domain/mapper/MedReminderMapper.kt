/*
 * Turns DD1380 treatment records into MedReminder entities, resolving each reminder's patient
 * through the injected document data store from the treatment's document id; transformList keeps
 * input order and drops every treatment that transform rejects.
 */
package com.lanritor.zalrovia.domain.mapper

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore
import com.lanritor.zalrovia.domain.entity.MedReminder

class MedReminderMapper(val documentDataStore: DD1380DocumentDataStore) {
    fun transform(treatment: DD1380Treatment): MedReminder? {
        // Treatments with an empty document id yield no reminder, so no patient lookup is made for
        // them.
        if (treatment.docId.unique == "") return null

        return MedReminder(
            id = treatment.id.unique,
            patientId = documentDataStore.patientIdForDoc(treatment.docId),
            description = "${treatment.name} ${treatment.volume} ${treatment.unit}",
            timeStamp = treatment.time,
            reminderTime = treatment.reminderTime,
            isCustom = false
        )
    }

    fun transformList(treatments: List<DD1380Treatment>): List<MedReminder> {
        val reminders: MutableList<MedReminder> = mutableListOf()
        treatments.forEach {
            transform(it)?.let { reminder -> reminders.add(reminder) }
        }
        return reminders
    }
}
