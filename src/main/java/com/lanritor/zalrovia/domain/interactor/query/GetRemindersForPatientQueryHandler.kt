/*
 * Fetches one patient's medication reminders and maps them to models inside a deferred Single.
 * Nothing is read until subscription, and an exception from the repository or the mapper reaches
 * the subscriber as an error instead of being thrown to the caller of query().
 */
package com.lanritor.zalrovia.domain.interactor.query

import com.lanritor.zalrovia.domain.mapper.MedReminderModelMapper
import com.lanritor.zalrovia.domain.models.MedReminderModel
import com.lanritor.zalrovia.domain.repository.MedReminderRepository

import io.reactivex.Single

class GetRemindersForPatientQueryHandler(private val medReminderRepository: MedReminderRepository, private val reminderModelMapper: MedReminderModelMapper) : QueryHandler<GetRemindersForPatientQuery, List<MedReminderModel>> {
    override fun query(query: GetRemindersForPatientQuery): Single<List<MedReminderModel>> {
        return Single.fromCallable {
            val patientReminders = medReminderRepository.remindersForPatient(query.patientId)
            reminderModelMapper.transformList(patientReminders)
        }
    }
}
