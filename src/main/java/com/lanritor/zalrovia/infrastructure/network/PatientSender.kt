/*
 * Asks the local store for a patient hash and hands it to the listener as an outgoing message,
 * prefixed with "2" and the RECEIVE_PATIENTS ordinal.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQuery
import com.lanritor.zalrovia.domain.interactor.query.GetPatientHashQueryHandler

class PatientSender(private val getPatientHashQueryHandler: GetPatientHashQueryHandler) {

    interface Listener {
        fun sendPatientMessage(message: String)
    }

    fun getHash(listener: Listener) {
        getPatientHashQueryHandler.query(GetPatientHashQuery()).subscribe { hash ->
            if (hash != "") {
                listener.sendPatientMessage("2${PatientSharing.Commands.RECEIVE_PATIENTS.ordinal},$hash")
            }
        }
    }
}
