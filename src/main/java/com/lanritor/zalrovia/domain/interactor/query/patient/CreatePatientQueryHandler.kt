/*
 * Turns a CreatePatientQuery into a patient id by calling the patient service inside a Single, so
 * creation runs only when the Single is subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.service.PatientService
import io.reactivex.Single

class CreatePatientQueryHandler(private val patientService: PatientService) :
        QueryHandler<CreatePatientQuery, PatientId> {
    override fun query(queryObject: CreatePatientQuery): Single<PatientId> = Single.fromCallable {
        // If any one of the three fields is null, the no-argument create runs instead, and any
        // fields that were set are ignored.
        if (queryObject.patientId != null && queryObject.docId != null && queryObject.patientName != null) {
            patientService.create(queryObject.patientId, queryObject.patientName, queryObject.docId)
        } else {
            patientService.create()
        }
    }

}
