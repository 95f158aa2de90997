/*
 * Creates vital ids and passes vitals straight to the database store, with no in-memory cache, so
 * each read queries the store.
 */
package com.lanritor.zalrovia.domain.repository

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.db.VitalDBDataStore
import com.lanritor.zalrovia.domain.entity.Vital
import com.lanritor.zalrovia.domain.identity.VitalId
import com.lanritor.zalrovia.domain.util.IdService

class VitalRepository(private val idService: IdService, private val dataStore: VitalDBDataStore) {

    fun nextIdentity() = VitalId(idService.generateId())

    fun add(vital: Vital) {
        dataStore.insert(vital)
    }

    /**
     * Looks up by the patient id's unique value only.
     */
    fun vitalsByPatient(patientId: PatientId): List<Vital> = dataStore.vitalsByPatient(patientId.unique)
}
