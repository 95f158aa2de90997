/*
 * Reads the archived patients from the repository when the Single is subscribed, and maps each
 * record to an ArchivedPatientModel.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.models.ArchivedPatientModel
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.valueobject.Documentation
import io.reactivex.Single

class GetArchivedPatientsQueryHandler(private val patientRepository: PatientRepository) : QueryHandler<GetArchivedPatientsQuery, List<ArchivedPatientModel>> {
    /**
     * Each model takes its id, name and training-mode flag from the record, but its Documentation
     * always has all four flags set to false.
     */
    override fun query(queryObject: GetArchivedPatientsQuery): Single<List<ArchivedPatientModel>>
            = Single.fromCallable { patientRepository.archivePatients().map { ArchivedPatientModel(it.id, it.name, Documentation(false, false, false, false), it.isTrainingMode) } }
}
