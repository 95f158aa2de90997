/*
 * Returns the current patients as PatientModels, choosing between two repository lists by the
 * query flag and sorting the result by creation time.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class GetTrackedPatientsQueryHandler(private val patientRepository: PatientRepository, private val patientModelMapper: PatientModelMapper) : QueryHandler<GetTrackedPatientsQuery, List<PatientModel>> {
    override fun query(queryObject: GetTrackedPatientsQuery): Single<List<PatientModel>> {
        // After the callable, a map sorts the list in ascending order of id.created; sortedBy is
        // stable, so patients with equal created values keep repository order.
        return Single.fromCallable {
            if (queryObject.doesIncludeNetworkPatients)
                patientRepository.currentPatients().map { patientModelMapper.transform(it) }
            else
                patientRepository.currentPatientsNoNetwork().map { patientModelMapper.transform(it) }
        }.map { it.sortedBy { it.id.created } }
    }
}
