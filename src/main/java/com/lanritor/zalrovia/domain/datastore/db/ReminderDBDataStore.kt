/*
 * Reads and writes the reminder table through the shared open helper, using the mapper to turn
 * cursor rows into MedReminder objects and the id service to make new ids. The reminder, create
 * and deleteAll methods wrap their work in RxJava sources, so nothing touches the database until
 * something subscribes. The reminders and update methods run at once on the calling thread.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.mapper.ReminderDBMapper
import com.lanritor.zalrovia.domain.entity.MedReminder
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Observable

import java.util.Date

class ReminderDBDataStore(internal val dbOpenHelper: ZalroviaDBOpenHelper, internal val reminderDBMapper: ReminderDBMapper,
                          internal val idService: IdService) {

    fun reminders(): List<MedReminder> {
        val db = dbOpenHelper.readableZalroviaDB
        val cursor = db.rawQuery("SELECT * FROM reminder;", emptyArray())

        val reminders = reminderDBMapper.transformList(cursor)
        cursor.close()
        return reminders
    }

    /**
     * Deferring runs the query again for each subscriber, so each one sees the table as it is at
     * that moment.
     */
    fun reminder(id: String): Observable<MedReminder?> {
        return Observable.defer<MedReminder?> {
            val db = dbOpenHelper.readableZalroviaDB
            val cursor = db.rawQuery(ReminderQuery.SELECT_ALL_BY_ID(id), emptyArray())
            var reminder: MedReminder? = null
            if (cursor.moveToFirst()) {
                reminder = reminderDBMapper.transform(cursor)
            }
            cursor.close()
            // A missing id completes the stream with no item rather than emitting null, because
            // RxJava 2 does not allow null items.
            if (reminder == null) Observable.empty() else Observable.just(reminder)
        }
    }

    fun create(patientId: String, description: String): Observable<MedReminder> {
        return Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            // One timestamp serves both the stored row, which holds its milliseconds, and the
            // returned entity, so the two agree.
            val date = Date()

            val id = idService.generateId()

            // With insertOrThrow, a failed insert is thrown inside fromCallable and reaches the
            // subscriber as onError.
            db.insertOrThrow("reminder", null, ReminderQuery.INSERT(id, patientId, description, date.time, 0))
            MedReminder(id, PatientId(patientId), description, date)
        }
    }

    fun update(medReminder: MedReminder) {
        val db = dbOpenHelper.writableZalroviaDB
        db.update("reminder", ReminderQuery.UPDATE(medReminder), "id=?", arrayOf(medReminder.id))
    }

    /**
     * A null where clause removes every reminder row; the callable emits true once the delete
     * returns, whatever the number of rows removed.
     */
    fun deleteAll(): Observable<Boolean> {
        return Observable.fromCallable {
            val db = dbOpenHelper.writableZalroviaDB
            db.delete("reminder", null, null)
            true
        }
    }
}
