/*
 * Persists platforms and the ordered patients on each one as rows in platform_patient_relation,
 * each carrying a platform id, a patient id and a rank. Reads return results directly or through a
 * deferred Observable. Each write wraps its work in Observable.fromCallable and subscribes at
 * once, so with no scheduler the work runs on the calling thread before the method returns. Adding
 * patients appends them after the platform's highest rank, and moving one patient shifts the
 * patients between its old and new rank so the others keep distinct ranks.
 */
package com.lanritor.zalrovia.domain.datastore.db

import android.database.DatabaseUtils
import android.util.Log
import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.domain.datastore.PlatformDataStore
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformDBMapper
import com.lanritor.zalrovia.domain.datastore.mapper.PlatformPatientRelationDBMapper
import com.lanritor.zalrovia.domain.entity.Platform
import com.lanritor.zalrovia.domain.identity.PlatformId
import com.lanritor.zalrovia.domain.models.PlatformModel
import com.lanritor.zalrovia.domain.util.IdService
import io.reactivex.Observable

class PlatformDBDataStore(
        internal val dbOpenHelper: ZalroviaDBOpenHelper,
        internal val platformDBMapper: PlatformDBMapper,
        internal val platformPatientRelationDBMapper: PlatformPatientRelationDBMapper,
        internal val idService: IdService) : PlatformDataStore {

    override fun platforms(): Observable<List<Platform>> = Observable.fromCallable {
        val db = dbOpenHelper.readableZalroviaDB
        val cursor = db.rawQuery("SELECT * FROM platform;", arrayOf())
        val platforms = platformDBMapper.transformList(db, cursor)
        cursor.close()
        platforms
    }

    override fun patientIdsFromPlatform(id: PlatformId): List<String> {
        val db = dbOpenHelper.readableZalroviaDB
        val platformPatientRelationCursor = db.rawQuery(PlatformPatientRelationQuery
                .SELECT_ALL_BY_PLATFORM_ID(id.unique), arrayOf())
        val relations = platformPatientRelationDBMapper.transformList(db, platformPatientRelationCursor)

        val patientIds = mutableListOf<String>()
        // Relations are sorted by their own natural ordering before their patient ids are taken,
        // so the returned list follows that order.
        relations.sorted().forEach { relation ->
            patientIds.add(relation.patientId)
        }
        platformPatientRelationCursor.close()
        return patientIds
    }

    override fun add(platform: Platform) {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            // A new platform row is written with the literal "IN" as its in/out value rather than
            // platform.inOrOut, which only update writes.
            db.insertOrThrow("platform", null, PlatformQuery.INSERT(platform.id.unique, platform.name, "IN", platform.outTime))
        }.subscribe()
    }

    override fun addPatientsToPlatform(platform: Platform, patients: List<PatientModel>) {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            // A patient's rows are deleted on every platform, not just this one, so adding a
            // patient here takes it off any platform it was on and leaves it with a single
            // relation row.
            patients.forEach { patient ->
                db.delete("platform_patient_relation",
                        "patient_id=?",
                        arrayOf(patient.id.unique))
            }

            // New patients are ranked after the ones already on the platform
            val rankCursor = db.rawQuery(PlatformPatientRelationQuery
                    .SELECT_ALL_BY_PLATFORM_ID(platform.id.unique), arrayOf())
            // The fold starts at -1, so a platform with no patients gives a start rank of 0.
            val patientStartRank = platformPatientRelationDBMapper.transformList(db, rankCursor)
                    .fold(-1) { highest, relation -> Math.max(highest, relation.rank) } + 1
            rankCursor.close()
            // With ranks 0..2 on the platform, the highest is 2, so two new patients get ranks 3
            // and 4.
            patients.forEachIndexed { index, patient ->
                db.insertOrThrow("platform_patient_relation", null,
                        PlatformPatientRelationQuery.INSERT(
                                idService.generateId(),
                                platform.id.unique,
                                patient.id.unique,
                                patientStartRank + index))
            }
        }.subscribe()
    }

    override fun updatePatientRank(platformModel: PlatformModel, patient: PatientModel, oldRank: Int, newRank: Int) {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB

            // Shift the patients between the old and the new rank by one to make room
            val startQueryRank = Math.min(oldRank + 1, newRank)
            val endQueryRank = Math.max(oldRank - 1, newRank)
            // With oldRank 1 and newRank 4 the range is 2 to 4, and those patients each drop one
            // rank to 1, 2 and 3. With oldRank 4 and newRank 1 the range is 1 to 3, and they each
            // rise to 2, 3 and 4. In both cases the moved patient's own row lies outside the
            // range, so it is not shifted before it is set to newRank.
            val cursor = db.rawQuery(PlatformPatientRelationQuery.SELECT_ALL_BY_RANK_RANGE(startQueryRank, endQueryRank), arrayOf())
            // The range query spans every platform, so only this platform's patients are kept
            val patientPlatformRelations = platformPatientRelationDBMapper.transformList(db, cursor)
                    .filter { relation -> relation.platformId == platformModel.id.unique }

            // When oldRank equals newRank, neither branch runs, and the final update only writes
            // the same rank back.
            patientPlatformRelations.forEach { relation ->
                if (oldRank < newRank) {
                    // Updates are keyed on patient_id alone, relying on the one-row-per-patient
                    // rule that addPatientsToPlatform keeps by clearing a patient's other rows
                    // before inserting.
                    db.update("platform_patient_relation", PlatformPatientRelationQuery.UPDATE(relation.rank - 1),
                            "patient_id=?",
                            arrayOf(relation.patientId))
                }
                if (oldRank > newRank) {
                    db.update("platform_patient_relation", PlatformPatientRelationQuery.UPDATE(relation.rank + 1),
                            "patient_id=?",
                            arrayOf(relation.patientId))
                }
            }

            db.update("platform_patient_relation", PlatformPatientRelationQuery.UPDATE(newRank),
                    "patient_id=?", arrayOf(patient.id.unique))
        }.subscribe()
    }

    override fun removePatientsFromPlatforms(patients: List<PatientModel>) {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB

            // Rows are deleted by patient id only, so each patient leaves whichever platform holds
            // it without a platform being named.
            patients.forEach { patient ->
                db.delete("platform_patient_relation",
                        "patient_id=?",
                        arrayOf(patient.id.unique))
            }
        }.subscribe()
    }

    override fun update(platform: Platform) {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            Log.d("PlatformDB", "Update: ${platform.id}")
            db.update("platform", PlatformQuery.UPDATE(platform.name, platform.inOrOut, platform.outTime),
                    "id=?", arrayOf(platform.id.unique))
            true
        }.subscribe()
    }

    override fun delete(id: PlatformId) {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            db.delete("platform", "id=?", arrayOf(id.unique))
            true
        }.subscribe()
    }

    override fun deleteAll() {
        Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            db.delete("platform", null, null)
            true
        }.subscribe()
    }
}
