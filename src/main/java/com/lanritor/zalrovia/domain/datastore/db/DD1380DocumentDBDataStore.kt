/*
 * Implements DD1380DocumentDataStore on SQLite. A document is one row in dd1380_document plus rows
 * in section tables (info, signs and symptoms, vitals rows, moi, med, treatments, ahlta_t), each
 * keyed by the document id. Full reads run a full-document query from DD1380DocumentQuery and hand
 * the cursor to DD1380DocumentDBMapper to rebuild the document. Writes go section by section,
 * using the ContentValues built by the matching query objects. The vitals count in
 * dd1380_signs_and_symptoms is kept by reading the stored value and writing it back.
 */
package com.lanritor.zalrovia.domain.datastore.db

import android.database.DatabaseUtils

import zalrovia.batman.dd1380library.dd1380.AhltaT
import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.DD1380Info
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury
import zalrovia.batman.dd1380library.dd1380.DD1380Med
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId
import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore
import com.lanritor.zalrovia.domain.datastore.db.documentation.AhltaTQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380DocumentQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380InfoQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MechanismOfInjuryQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SignsAndSymptomsQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentsQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380VitalsRowQuery
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper

class DD1380DocumentDBDataStore(private val dbOpenHelper: ZalroviaDBOpenHelper, private val mapper: DD1380DocumentDBMapper) : DD1380DocumentDataStore {

    /**
     * The id must not be null: the !! below throws a NullPointerException before any query runs.
     * The cursor is closed only after the mapper has consumed it.
     */
    override fun getDocument(id: DD1380DocumentId?): DD1380Document {
        val db = dbOpenHelper.readableZalroviaDB

        val cursor = db.rawQuery(DD1380DocumentQuery.SELECT_ALL_WITH_FULL_DOC(id!!.unique), emptyArray())

        val doc = mapper.transform(cursor)

        cursor.close()

        return doc
    }

    /**
     * Follows the same mapping path as getDocument, but the rows are selected by patient id.
     */
    override fun documentByPatientId(id: PatientId): DD1380Document {
        val db = dbOpenHelper.readableZalroviaDB

        val cursor = db.rawQuery(DD1380DocumentQuery.SELECT_ALL_BY_PATIENT_ID_WITH_FULL_DOC(id.unique), emptyArray())


        val doc = mapper.transform(cursor)
        cursor.close()


        return doc
    }

    override fun documentExists(id: DD1380DocumentId): Boolean {
        val db = dbOpenHelper.readableZalroviaDB

        // Counts matching rows in dd1380_document only, so a document counts as existing as soon
        // as its main row does.
        return DatabaseUtils.queryNumEntries(db, "dd1380_document", "id=?", arrayOf(id.unique)) > 0
    }


    override fun patientIdForDoc(id: DD1380DocumentId): PatientId {
        val db = dbOpenHelper.readableZalroviaDB

        // Expects a row for this document id and reads patient_id from the first row only.
        val cursor = db.rawQuery(DD1380DocumentQuery.SELECT_PATIENT_ID_BY_DOCUMENT_ID(id.unique), emptyArray())
        cursor.moveToFirst()

        val idString = DBHelper.getString(cursor, "patient_id")

        val id = PatientId(idString)

        cursor.close()


        return id
    }

    override fun add(document: DD1380Document) {

        val db = dbOpenHelper.writableZalroviaDB

        // The main document row is inserted first, then each section row keyed by document.id.
        // Each insertOrThrow runs on its own here, so an exception stops all later inserts while
        // the earlier rows stay written.
        db.insertOrThrow("dd1380_document", null, DD1380DocumentQuery.INSERT(document))
        db.insertOrThrow("dd1380_info", null, DD1380InfoQuery.INSERT(document.id, document.info))
        // Signs and symptoms gets only a row keyed by the document. Its vitals rows follow, one
        // insert per entry in rows, and an empty list inserts none. These inserts do not touch
        // vital_count the way add(vitalRow) does.
        db.insertOrThrow("dd1380_signs_and_symptoms", null, DD1380SignsAndSymptomsQuery.INSERT(document.id))
        document.signsAndSymptoms.rows.forEach {
            db.insertOrThrow("dd1380_vitals_row", null, DD1380VitalsRowQuery.INSERT(it))
        }
        db.insertOrThrow("dd1380_moi", null, DD1380MechanismOfInjuryQuery.INSERT(document.id, document.moi))
        db.insertOrThrow("dd1380_med", null, DD1380MedQuery.INSERT(document.id, document.med))
        db.insertOrThrow("dd1380_treatments", null, DD1380TreatmentsQuery.INSERT(document.id, document.treatments))
        db.insertOrThrow("ahlta_t", null, AhltaTQuery.INSERT(document.id, document.ahltaT))


    }

    /**
     * Inserts the row, then raises vital_count for its document by one, so a stored 3 becomes 4.
     * The count is read and written back, not incremented in SQL.
     */
    override fun add(vitalRow: DD1380VitalsRow) {
        val db = dbOpenHelper.writableZalroviaDB

        db.insertOrThrow("dd1380_vitals_row", null, DD1380VitalsRowQuery.INSERT(vitalRow))
        val cursor = db.rawQuery(DD1380SignsAndSymptomsQuery.SELECT_ALL_BY_ID(vitalRow.documentId.unique), emptyArray())
        cursor.moveToFirst()
        // Short plus 1 gives an Int, and toShort() below wraps anything past Short.MAX_VALUE, so
        // 32767 becomes -32768.
        val vc = DBHelper.getShort(cursor, "vital_count") + 1
        cursor.close()


        db.update("dd1380_signs_and_symptoms", DD1380SignsAndSymptomsQuery.UPDATE(vc.toShort()), "document_id=?", arrayOf(vitalRow.documentId.unique))
    }

    /**
     * Does the same read-then-write bump as add(vitalRow) but inserts no row. It expects the
     * document's signs and symptoms row to exist.
     */
    override fun incrementVitalCount(docId: DD1380DocumentId) {
        val db = dbOpenHelper.writableZalroviaDB

        val cursor = db.rawQuery(DD1380SignsAndSymptomsQuery.SELECT_ALL_BY_ID(docId.unique), emptyArray())
        cursor.moveToFirst()
        val vc = DBHelper.getShort(cursor, "vital_count") + 1
        cursor.close()


        db.update("dd1380_signs_and_symptoms", DD1380SignsAndSymptomsQuery.UPDATE(vc.toShort()), "document_id=?", arrayOf(docId.unique))
    }

    override fun remove(id: DD1380DocumentId) {
        val db = dbOpenHelper.writableZalroviaDB

        // This statement touches only dd1380_document.
        db.delete("dd1380_document", "id=?", arrayOf(id.unique))

    }


    override fun remove(id: DD1380VitalsRowId) {
        val db = dbOpenHelper.writableZalroviaDB

        // Removing a vitals row leaves vital_count unchanged.
        db.delete("dd1380_vitals_row", "dd1380_vitals_row_id=?", arrayOf(id.unique))

    }

    /**
     * Rewrites five sections, one call each. Signs and symptoms and its vitals rows are left out;
     * they change only through the single-row vitals methods.
     */
    override fun update(document: DD1380Document) {
        update(document.id, document.info)
        update(document.id, document.moi)
        update(document.id, document.med)
        update(document.id, document.treatments)
        update(document.id, document.ahltaT)
    }

    override fun update(id: DD1380DocumentId, info: DD1380Info) {
        val db = dbOpenHelper.writableZalroviaDB

        // If no row has this document_id, update changes nothing and raises no error; the same
        // holds for the other section updates below.
        db.update("dd1380_info", DD1380InfoQuery.UPDATE(info), "document_id=?", arrayOf(id.unique))
    }

    override fun update(id: DD1380DocumentId, moi: DD1380MechanismOfInjury) {
        val db = dbOpenHelper.writableZalroviaDB

        db.update("dd1380_moi", DD1380MechanismOfInjuryQuery.UPDATE(moi), "document_id=?", arrayOf(id.unique))
    }

    override fun update(vitalRow: DD1380VitalsRow) {
        val db = dbOpenHelper.writableZalroviaDB

        // The row is matched by its own vitals row id, not by the document id.
        db.update("dd1380_vitals_row", DD1380VitalsRowQuery.UPDATE(vitalRow), "dd1380_vitals_row_id=?", arrayOf(vitalRow.id.unique))
    }

    override fun update(id: DD1380DocumentId, med: DD1380Med) {
        val db = dbOpenHelper.writableZalroviaDB

        db.update("dd1380_med", DD1380MedQuery.UPDATE(med), "document_id=?", arrayOf(id.unique))
    }

    override fun update(id: DD1380DocumentId, treatments: DD1380Treatments) {
        val db = dbOpenHelper.writableZalroviaDB

        db.update("dd1380_treatments", DD1380TreatmentsQuery.UPDATE(treatments), "document_id=?", arrayOf(id.unique))
    }

    override fun update(id: DD1380DocumentId, ahltaT: AhltaT) {
        val db = dbOpenHelper.writableZalroviaDB

        db.update("ahlta_t", AhltaTQuery.UPDATE(ahltaT), "document_id=?", arrayOf(id.unique))
    }
}
