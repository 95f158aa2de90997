/*
 * Reads and writes rows of the image_list table and announces each write to listeners. Every
 * public operation is wrapped in Observable.fromCallable, so the database work runs only when the
 * returned Observable is subscribed, on whatever thread subscribes. Inserts push the new
 * ImageListItem through onImageAdded, while soft deletes and renames push a string array through
 * onImageUpdated. No method here removes rows: deletion passes "yes" to ImageListQuery.UPDATE, and
 * selectAllActive keeps only rows whose deleted column is 'no'.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.db.ZalroviaDBOpenHelper
import com.lanritor.zalrovia.domain.datastore.db.DBHelper
import com.lanritor.zalrovia.domain.datastore.db.ImageListQuery
import com.lanritor.zalrovia.domain.entity.ImageListItem
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ImageListDBDataStore(internal val dbOpenHelper: ZalroviaDBOpenHelper, internal val idService: IdService) {
    /**
     * PublishSubject replays nothing, so a listener that subscribes after a write never receives
     * that write's event.
     */
    private val imageAdded: PublishSubject<ImageListItem> = PublishSubject.create()
    /**
     * Each event is [patientId, name, action], with action "DELETE" or "RENAME"; a rename appends
     * the new name as a fourth element, so the third entry and the array length tell the two kinds
     * apart.
     */
    private val imageUpdated: PublishSubject<Array<String>> = PublishSubject.create()

    fun onImageAdded(): Observable<ImageListItem> {
        return imageAdded
    }

    fun onImageUpdated(): Observable<Array<String>> {
        return imageUpdated
    }

    /**
     * Generates a fresh id and stores the name with ".jpg" appended, so "scan1" becomes
     * "scan1.jpg", with the deleted flag set to "no".
     */
    fun create(patientId: PatientId, imageName: String, patientName: String, patientDate: String): Observable<ImageListItem> {
        return Observable.fromCallable {
            val id = idService.generateId()
            val item = ImageListItem(id, patientId.unique, imageName + ".jpg", "no", patientName, patientDate)
            // The item reaches onImageAdded subscribers before the insert runs; if insertOrThrow
            // then throws, they have already received it while the returned Observable errors.
            imageAdded.onNext(item)
            dbOpenHelper.writableZalroviaDB.insertOrThrow("image_list", null, ImageListQuery.INSERT(id, patientId.unique, imageName + ".jpg", "no", patientName, patientDate))
            item
        }
    }

    /**
     * Uses the caller's id instead of generating one; the ".jpg" suffix and the "no" deleted flag
     * are applied the same way as in create.
     */
    fun createGivenId(id: String, patientId: String, imageName: String, patientName: String, patientDate: String): Observable<ImageListItem> {
        return Observable.fromCallable {
            val item = ImageListItem(id, patientId, imageName + ".jpg", "no", patientName, patientDate)
            // Subscribers get the item only once the row is stored. An id already present makes
            // insertOrThrow throw, so the Observable errors and nothing is published.
            dbOpenHelper.writableZalroviaDB.insertOrThrow("image_list", null, ImageListQuery.INSERT(id, patientId, imageName + ".jpg", "no", patientName, patientDate))
            imageAdded.onNext(item)
            item
        }
    }

    fun setDeletedByPatientAndName(patientId: String, imageName: String): Observable<Boolean> {
        return Observable.fromCallable {
            // The affected-row count is ignored, so the DELETE event is published and true
            // returned even when no row matches; imageName must equal the stored name, which
            // includes the ".jpg" added on insert.
            dbOpenHelper.writableZalroviaDB.update("image_list", ImageListQuery.UPDATE("yes"), "patient_id=? AND name=?", arrayOf(patientId, imageName))
            imageUpdated.onNext(arrayOf(patientId, imageName, "DELETE"))
            true
        }
    }

    fun renameImageByPatientAndName(patientId: String, oldName: String, newName: String): Observable<Boolean> {
        return Observable.fromCallable {
            // As with the delete, the update count is ignored, so the RENAME event is published
            // and true returned once the update call completes, whether or not a row had oldName.
            dbOpenHelper.writableZalroviaDB.update("image_list", ImageListQuery.UPDATE_NAME(newName), "name=? AND patient_id=?", arrayOf(oldName, patientId))
            imageUpdated.onNext(arrayOf(patientId, oldName, "RENAME", newName))
            true
        }
    }

    /**
     * Returns only rows not marked deleted, in whatever order SQLite yields them, since the query
     * has no ORDER BY.
     */
    fun selectAllActive(): Observable<List<ImageListItem>> {
        return Observable.fromCallable {
            val list: MutableList<ImageListItem> = ArrayList()
            val cursor = dbOpenHelper.readableZalroviaDB.rawQuery("SELECT * FROM image_list WHERE deleted = 'no';", arrayOf())

            while (cursor.moveToNext()) {
                list.add(ImageListItem(
                        DBHelper.getString(cursor, "id"),
                        DBHelper.getString(cursor, "patient_id"),
                        DBHelper.getString(cursor, "name"),
                        DBHelper.getString(cursor, "deleted"),
                        DBHelper.getString(cursor, "patient_name"),
                        DBHelper.getString(cursor, "patient_date")))
            }

            // The whole list is built before the Observable emits it, so subscribers get one
            // complete snapshot rather than rows one by one.
            cursor.close()
            list
        }
    }

    /**
     * Includes rows marked deleted; each item's deleted field carries the stored flag, so callers
     * can filter themselves.
     */
    fun selectAll(): Observable<List<ImageListItem>> {
        return Observable.fromCallable {
            val list: MutableList<ImageListItem> = ArrayList()
            val cursor = dbOpenHelper.readableZalroviaDB.rawQuery("SELECT * FROM image_list;", arrayOf())

            while (cursor.moveToNext()) {
                list.add(ImageListItem(
                        DBHelper.getString(cursor, "id"),
                        DBHelper.getString(cursor, "patient_id"),
                        DBHelper.getString(cursor, "name"),
                        DBHelper.getString(cursor, "deleted"),
                        DBHelper.getString(cursor, "patient_name"),
                        DBHelper.getString(cursor, "patient_date")))
            }

            cursor.close()
            list
        }
    }

    /**
     * idList is handed as one string to ImageListQuery.SELECT_ALL_BY_IDS with no bind arguments,
     * so it must already be in the form that query builder expects.
     */
    fun selectAllFromList(idList: String): Observable<List<ImageListItem>> {
        return Observable.fromCallable {
            val list: MutableList<ImageListItem> = ArrayList()
            val cursor = dbOpenHelper.readableZalroviaDB.rawQuery(ImageListQuery.SELECT_ALL_BY_IDS(idList), arrayOf())

            while (cursor.moveToNext()) {
                list.add(ImageListItem(
                        DBHelper.getString(cursor, "id"),
                        DBHelper.getString(cursor, "patient_id"),
                        DBHelper.getString(cursor, "name"),
                        DBHelper.getString(cursor, "deleted"),
                        DBHelper.getString(cursor, "patient_name"),
                        DBHelper.getString(cursor, "patient_date")))
            }
            cursor.close()

            list
        }
    }
}
