/*
 * Returns the unique ids of current patients as one comma-separated string, read without using the
 * network.
 */
package com.lanritor.zalrovia.domain.interactor.query

import com.lanritor.zalrovia.domain.repository.PatientRepository

import io.reactivex.Single

class GetPatientHashQueryHandler(
        private val patientRepository: PatientRepository
) : QueryHandler<GetPatientHashQuery, String> {

    override fun query(queryObject: GetPatientHashQuery): Single<String> {
        return Single.fromCallable {
            var response = ""
            // Each id gets a trailing comma, so for example ids a and b first become "a,b,".
            patientRepository.currentPatientsNoNetwork().forEach {
                response += it.id.unique + ","
            }

            // Only the final comma is removed. The trimmed string is the lambda's result, giving
            // "a,b" for the example above.
            response.removeSuffix(",")
        }
    }

}
