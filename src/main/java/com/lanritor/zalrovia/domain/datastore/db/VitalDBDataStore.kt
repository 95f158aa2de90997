/*
 * Inserts vital readings into trends_vitals and reads back every vital for one patient, mapped to
 * Vital objects; both calls run at once on the caller's thread.
 */
package com.lanritor.zalrovia.domain.datastore.db

import com.lanritor.zalrovia.domain.datastore.mapper.VitalDBMapper
import com.lanritor.zalrovia.domain.entity.Vital

class VitalDBDataStore(val dbOpenHelper: ZalroviaDBOpenHelper, val mapper: VitalDBMapper) {

    fun insert(vital: Vital) {
        val db = dbOpenHelper.writableZalroviaDB
        db.insertOrThrow("trends_vitals", null, VitalQuery.INSERT(vital))
    }

    fun vitalsByPatient(patientId: String): List<Vital> {
        val db = dbOpenHelper.readableZalroviaDB
        // The patient filter is built by VitalQuery. The cursor is closed only after the mapper
        // has read all the rows.
        val cursor = db.rawQuery(VitalQuery.SELECT_ALL_BY_OWNER(patientId), arrayOf())
        val vitals = mapper.transformList(cursor)
        cursor.close()
        return vitals
    }
}
