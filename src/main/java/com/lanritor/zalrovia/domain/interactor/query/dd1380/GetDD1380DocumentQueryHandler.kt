/*
 * Looks up the DD1380 document belonging to the given patient. The repository call is deferred
 * until subscription, so any lookup failure arrives as the Single's error.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Document

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class GetDD1380DocumentQueryHandler(private val documentRepository: DD1380DocumentRepository): QueryHandler<GetDD1380DocumentQuery, DD1380Document> {
    override fun query(queryObject: GetDD1380DocumentQuery): Single<DD1380Document> {
        return Single.fromCallable {
            documentRepository.documentByPatient(queryObject.patientId)
        }
    }
}
