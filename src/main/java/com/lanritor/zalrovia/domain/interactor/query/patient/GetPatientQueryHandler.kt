/*
 * Loads one patient by id and converts the repository record into a PatientModel through the
 * mapper.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class GetPatientQueryHandler(private val patientRepository: PatientRepository, private val patientModelMapper: PatientModelMapper) : QueryHandler<GetPatientQuery, PatientModel> {

    /**
     * The lookup and the mapping both run inside fromCallable, so they happen only on
     * subscription, and an exception from either reaches the subscriber as the Single's error.
     */
    override fun query(queryObject: GetPatientQuery): Single<PatientModel> {
        return Single.fromCallable {
            val patient = patientRepository.patient(queryObject.patientId)
            patientModelMapper.transform(patient)
        }
    }
}
