/*
 * Keeps an in-memory list of medication reminders built from two sources: reminders mapped from
 * all stored treatments, and custom reminders from the reminder database. The list is rebuilt at
 * construction, before each per-patient query and after each update. Lookups by id therefore see
 * the state as of the last rebuild.
 */
package com.lanritor.zalrovia.domain.repository

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.datastore.db.ReminderDBDataStore
import com.lanritor.zalrovia.domain.entity.MedReminder
import com.lanritor.zalrovia.domain.mapper.MedReminderMapper

import java.util.ArrayList

class MedReminderRepository(val treatmentsDataStore: DD1380TreatmentDataStore,
                            val reminderDataStore: ReminderDBDataStore,
                            val medReminderMapper: MedReminderMapper) {

    private var reminders: MutableList<MedReminder>? = arrayListOf()

    init {
        getReminders()
    }

    private fun getReminders() {
        val treatments = treatmentsDataStore.getAllTreatments()
        val storedReminders = reminderDataStore.reminders()

        // The cast requires transformList to return an ArrayList; stored reminders are appended
        // after the mapped ones, so treatment reminders come first.
        val mappedReminders = medReminderMapper.transformList(treatments) as ArrayList<MedReminder>

        mappedReminders.addAll(storedReminders)

        reminders = mappedReminders
    }

    fun remindersForPatient(id: PatientId): List<MedReminder> {
        val rv = arrayListOf<MedReminder>()
        getReminders()
        reminders!!.forEach {
            if (it.patientId.unique == id.unique)
                rv.add(it)
        }
        return rv
    }

    fun reminder(id: String): MedReminder? {
        return reminders!!.find { it.id == id }
    }

    fun updateReminder(reminder: MedReminder) {
        // Custom reminders are saved in the reminder store; any other reminder only has its time
        // written back to its treatment, keyed by reminder id.
        if (reminder.isCustom) {
            reminderDataStore.update(reminder)
        } else {
            treatmentsDataStore.updateReminder(reminder.id, reminder.reminderTime)
        }
        getReminders()
    }

    fun addReminder(patientId: String, descpription: String) {
        // The new reminder is appended only when the create call emits, not necessarily before
        // addReminder returns, and no rebuild follows.
        reminderDataStore.create(patientId, descpription).subscribe({
            reminders!!.add(it)
        })
    }
}
