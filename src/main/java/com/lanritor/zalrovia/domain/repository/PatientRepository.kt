/*
 * Keeps an in-memory list of patients loaded from the data store, answers every lookup and filter
 * from that list, and mirrors adds and deletes to the store. The list starts empty, so reads only
 * reflect stored patients after the Single from initialize has been subscribed and has succeeded.
 * Update writes to the store only and leaves the list as it is.
 */
package com.lanritor.zalrovia.domain.repository

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.PatientDataStore
import com.lanritor.zalrovia.domain.entity.ARCHIVED_PATIENT
import com.lanritor.zalrovia.domain.entity.NETWORK_PATIENT
import com.lanritor.zalrovia.domain.entity.Patient
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Single

import java.util.Calendar
import java.util.Date

class PatientRepository(internal val dataStore: PatientDataStore,
                        internal val idService: IdService,
                        internal val patientTrackingIO: PatientTrackingIO) {
    internal val mapper = PatientModelMapper()
    private var patients: MutableList<Patient>? = mutableListOf()

    /**
     * The cached list is replaced only on success; on error the previous contents stay.
     */
    fun initialize(): Single<List<Patient>> = dataStore.patients()
            .doOnSuccess { v ->
                patients = v.toMutableList()
            }

    fun nextIdentity() = PatientId(idService.generateId())

    fun add(patient: Patient) {
        patients!!.add(patient)
        // Vitals logging starts at the interval from patientTrackingIO before the patient is
        // written to the store.
        patient.startVitalsLogging(patientTrackingIO.getTrendVitalIntervalMilliseconds())
        this.dataStore.add(patient)
    }

    fun delete(patientId: PatientId) {
        val patientsIterator = patients!!.iterator()
        while (patientsIterator.hasNext()) {
            val patient = patientsIterator.next()
            // Compares whole ids, unlike getPatient, and removes every match, calling the store
            // once for each.
            if (patient.id == patientId) {
                patientsIterator.remove()
                dataStore.remove(patientId.unique)
            }
        }
    }

    fun checkIfPatientExists(id: PatientId): Boolean = getPatient(id) != null

    /**
     * Throws NullPointerException when no patient matches; checkIfPatientExists can be called
     * first.
     */
    fun patient(id: PatientId): Patient = getPatient(id)!!

    /**
     * Returns the backing list itself, so later adds and deletes show through it.
     */
    fun patients(): List<Patient> = patients!!

    fun currentPatients(): List<Patient> = patients!!.filter { it.type != ARCHIVED_PATIENT }

    fun currentPatientsNoNetwork(): List<Patient> = patients!!.filter { it.type != ARCHIVED_PATIENT && it.type != NETWORK_PATIENT }

    fun patientsForDay(date: Date): List<Patient> = patients!!.filter {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.time = it.id.created
        cal2.time = date

        // Same calendar day in the default time zone, e.g. created 23:50 on one day and date 00:10
        // on the next do not match.
        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    fun archivePatients(): List<Patient> = patients!!.filter { it.type == ARCHIVED_PATIENT }

    fun update(patient: Patient) {
        dataStore.update(patient)
    }

    /**
     * Matches on the unique value only.
     */
    private fun getPatient(id: PatientId): Patient? = patients!!.find { it.id.unique == id.unique }
}
