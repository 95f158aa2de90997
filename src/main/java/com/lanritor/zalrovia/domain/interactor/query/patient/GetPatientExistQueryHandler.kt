/*
 * Answers whether a patient id exists by running the repository check inside a Single, so nothing
 * is queried until subscription and any failure arrives as the Single's error.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class GetPatientExistQueryHandler(private val patientRepository: PatientRepository) : QueryHandler<GetPatientExistQuery, Boolean> {
    override fun query(queryObject: GetPatientExistQuery): Single<Boolean>
            = Single.fromCallable { patientRepository.checkIfPatientExists(queryObject.patientId) }
}
