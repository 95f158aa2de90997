/*
 * Stores patients across two tables: the patient row, and its vital thresholds row keyed by
 * patient_id. Reads pull both tables in full and let the mapper join them, while adds and updates
 * write both rows for the same patient, one after the other.
 */
package com.lanritor.zalrovia.domain.datastore.db

import com.lanritor.zalrovia.domain.datastore.PatientDataStore
import com.lanritor.zalrovia.domain.datastore.mapper.PatientDBMapper
import com.lanritor.zalrovia.domain.entity.Patient
import io.reactivex.Single

class PatientDBDataStore(internal val dbOpenHelper: ZalroviaDBOpenHelper, internal val mapper: PatientDBMapper) : PatientDataStore {

    override fun patients(): Single<List<Patient>> {
        return Single.fromCallable {
            val db = dbOpenHelper.readableZalroviaDB
            val patientCursor = db.rawQuery("SELECT * FROM patient;", arrayOf())
            // Thresholds are read for all patients at once rather than per patient, so the mapper
            // receives two whole-table cursors.
            val thresholdCursor = db.rawQuery(PatientVitalThresholdsQuery.SELECT_ALL(), arrayOf())
            val patients = mapper.transformList(patientCursor, thresholdCursor)
            patientCursor.close()
            thresholdCursor.close()
            patients
        }
    }

    override fun add(patient: Patient) {
        val db = dbOpenHelper.writableZalroviaDB
        db.insertOrThrow("patient", null, PatientQuery.INSERT(patient))
        db.insertOrThrow("patient_vital_thresholds", null,
                PatientVitalThresholdsQuery.INSERT(patient))
    }

    override fun update(patient: Patient) {
        val db = dbOpenHelper.writableZalroviaDB
        // The patient row is matched on id and the thresholds row on patient_id, both with
        // patient.id.unique, which keeps the two tied to the same patient.
        db.update("patient", PatientQuery.UPDATE(patient), "id=?",
                arrayOf(patient.id.unique))
        db.update("patient_vital_thresholds", PatientVitalThresholdsQuery.UPDATE(patient),
                "patient_id=?", arrayOf(patient.id.unique))
    }

    override fun remove(id: String) {
        dbOpenHelper.writableZalroviaDB.delete("patient", "id=?", arrayOf(id))
    }
}
