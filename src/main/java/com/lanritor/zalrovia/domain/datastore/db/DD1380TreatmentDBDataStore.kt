/*
 * Reads and writes treatment records and saved fast meds in the app's SQLite database. Each read
 * runs a raw query, passes the cursor to a mapper that builds the result objects, then closes the
 * cursor. Treatment writes target the dd1380_treatment table and match rows on the id column,
 * using values built by DD1380TreatmentQuery. Treatment methods run at once on the caller's
 * thread. Saved fast med methods use the dd1380_saved_fast_med table and are wrapped in
 * Observable.fromCallable, so each one runs only on subscription, runs again for each
 * subscription, and reports thrown exceptions as onError.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedQuery
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380TreatmentQuery
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Observable

class DD1380TreatmentDBDataStore(
        private val dbOpenHelper: ZalroviaDBOpenHelper,
        val dd1380DocumentDBMapper: DD1380DocumentDBMapper,
        val savedFastMedMapper: DD1380SavedFastMedMapper,
        val idService: IdService
) : DD1380TreatmentDataStore {

    override fun getUnattachedTreatments(): List<DD1380Treatment> {
        // The query builder puts its values into the SQL text, so the selection argument array is
        // empty.
        val cursor = dbOpenHelper.readableZalroviaDB.rawQuery(DD1380TreatmentQuery.SELECT_UNATTACHED_TREATMENTS(), arrayOf())
        val list = dd1380DocumentDBMapper.transformTreatmentList(cursor)
        // The cursor is closed only after the mapper has turned every row into a treatment.
        cursor.close()
        return list
    }

    override fun getAllTreatmentsForDocument(docId: DD1380DocumentId): List<DD1380Treatment> {
        // Selects only treatments whose owner column holds this document's unique value.
        val cursor = dbOpenHelper.readableZalroviaDB.rawQuery(DD1380TreatmentQuery.SELECT_ALL_BY_OWNER_ID(docId.unique), arrayOf())
        val list = dd1380DocumentDBMapper.transformTreatmentList(cursor)
        cursor.close()
        return list
    }

    override fun getAllTreatments(): List<DD1380Treatment> {
        val cursor = dbOpenHelper.readableZalroviaDB.rawQuery(DD1380TreatmentQuery.SELECT_ALL(), arrayOf())
        val list = dd1380DocumentDBMapper.transformTreatmentList(cursor)
        cursor.close()
        return list
    }

    override fun getTreatmentById(id: String): DD1380Treatment? {
        // Any rows matching the id are mapped, but the method returns only the first one.
        val cursor = dbOpenHelper.readableZalroviaDB.rawQuery(DD1380TreatmentQuery.SELECT_ALL_BY_ID(id), arrayOf())
        val list: MutableList<DD1380Treatment> = mutableListOf()
        val treatmentList = dd1380DocumentDBMapper.transformTreatmentList(cursor)
        // Copies each mapped treatment into a new DD1380Treatment, with new id wrappers built from
        // the same unique strings and all other fields unchanged.
        treatmentList.map { treatment ->
            list.add(
                    DD1380Treatment(
                            id = DD1380TreatmentId(treatment.id.unique),
                            docId = DD1380DocumentId(treatment.docId.unique),
                            route = treatment.route,
                            volume = treatment.volume,
                            unit = treatment.unit,
                            name = treatment.name,
                            serialNumber = treatment.serialNumber,
                            time = treatment.time,
                            type = treatment.type,
                            reminderTime = treatment.reminderTime
                    )
            )
        }
        cursor.close()
        // Returns null when no row matches the id.
        return if (list.size > 0) list.first() else null

    }

    override fun addTreatment(treatment: DD1380Treatment, ownerId: String) {
        // insertOrThrow throws an SQLException if the insert fails, where insert would return -1.
        // The volume is stored as text, and ownerId becomes the row's owner.
        dbOpenHelper.writableZalroviaDB.insertOrThrow(
                "dd1380_treatment",
                null,
                DD1380TreatmentQuery.INSERT(
                        treatment.id.unique,
                        treatment.name,
                        treatment.type.type,
                        treatment.volume.toString(),
                        treatment.unit,
                        treatment.route,
                        treatment.time.time,
                        ownerId,
                        treatment.serialNumber,
                        0
                )
        )
    }

    override fun removeTreatment(id: String) {
        // An id that matches no row deletes nothing and raises no error.
        dbOpenHelper.writableZalroviaDB.delete(
                "dd1380_treatment",
                "id=?",
                arrayOf(id)
        )
    }

    override fun updateTreatment(treatment: DD1380Treatment) {
        // Rows are matched by treatment.id.unique. If the treatment has no saved row, nothing
        // changes and no error is raised.
        dbOpenHelper.writableZalroviaDB.update(
                "dd1380_treatment",
                DD1380TreatmentQuery.UPDATE(treatment),
                "id=?",
                arrayOf(treatment.id.unique)
        )
    }

    override fun attachTreatment(treatmentId: String, documentId: DD1380DocumentId) {
        // Sets only the owner column to the document's unique value, which puts the treatment into
        // that document's list.
        dbOpenHelper.writableZalroviaDB.update(
                "dd1380_treatment",
                DD1380TreatmentQuery.ATTACH(documentId.unique),
                "id=?",
                arrayOf(treatmentId)
        )
    }

    override fun updateReminder(id: String, reminderTime: Long) {
        // Changes only the reminder time column of the matching row.
        dbOpenHelper.writableZalroviaDB.update(
                "dd1380_treatment",
                DD1380TreatmentQuery.UPDATE_REMINDER_TIME(reminderTime),
                "id=?",
                arrayOf(id)
        )
    }

    override fun retrieveSavedFastMeds(type: String): Observable<List<DD1380SavedFastMed>> {
        return Observable.fromCallable {
            val cursor = dbOpenHelper.readableDatabase.rawQuery(
                    DD1380SavedFastMedQuery.SELECT_ALL_BY_TYPE(type), arrayOf())
            val list: MutableList<DD1380SavedFastMed> = mutableListOf()
            // An empty result skips the mapper and returns an empty list.
            if (cursor.count > 0) {
                list.addAll(savedFastMedMapper.transformList(cursor))
            }
            cursor.close()
            list
        }
    }

    override fun addSavedFastMed(med: DD1380Treatment, type: String): Observable<Unit> {
        return Observable.fromCallable {
            val db = dbOpenHelper.readableDatabase
            // A new id is made on every call, so saving the same med twice creates two rows.
            val treatmentId = idService.generateId()
            val volume = med.volume
            val unit = med.unit
            db.insertOrThrow(
                    "dd1380_saved_fast_med", null, DD1380SavedFastMedQuery.INSERT(
                    treatmentId,
                    med.name,
                    med.route,
                    "$volume",
                    unit,
                    type,
                    ""
            )
            )
            // fromCallable cannot emit null, so Unit is returned as the completion value.
            Unit
        }
    }

    override fun removeFastMed(fastMedId: String): Observable<Unit> {
        return Observable.fromCallable {
            dbOpenHelper.writableZalroviaDB.execSQL(DD1380SavedFastMedQuery.DELETE_BY_ID(fastMedId), arrayOf())
        }
    }

    override fun updateFastMed(fastMed: DD1380SavedFastMed): Observable<Unit> {
        return Observable.fromCallable {
            // The update uses the same content values that INSERT builds from the fast med, and
            // matches rows on fastMed.id.
            dbOpenHelper.writableZalroviaDB.update(
                    "dd1380_saved_fast_med", DD1380SavedFastMedQuery.INSERT(fastMed), "id=?", arrayOf(fastMed.id)
            )
            Unit
        }
    }


}
