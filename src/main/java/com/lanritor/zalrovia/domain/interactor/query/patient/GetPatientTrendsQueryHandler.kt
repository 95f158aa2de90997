/*
 * Builds a PatientTrendsModel from all vitals the repository returns for one patient, paired with
 * the same id that was queried.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.repository.VitalRepository
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsModel
import io.reactivex.Single

class GetPatientTrendsQueryHandler(private val vitalRepository: VitalRepository) : QueryHandler<GetPatientTrendsQuery, PatientTrendsModel> {
    /**
     * fromCallable puts off the repository read until the Single is subscribed.
     */
    override fun query(queryObject: GetPatientTrendsQuery): Single<PatientTrendsModel> = Single.fromCallable {
        val vitals = vitalRepository.vitalsByPatient(queryObject.patientId)
        PatientTrendsModel(queryObject.patientId, vitals)
    }
}
