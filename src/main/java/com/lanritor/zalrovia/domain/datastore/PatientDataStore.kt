/*
 * Declares patient storage. Add, remove-by-id and update return nothing, and patients() delivers
 * the whole list as a Single.
 */
package com.lanritor.zalrovia.domain.datastore

import com.lanritor.zalrovia.domain.entity.Patient

import io.reactivex.Single

interface PatientDataStore {

    fun add(patient: Patient)

    fun patients(): Single<List<Patient>>

    fun remove(id: String)

    fun update(patient: Patient)

}
