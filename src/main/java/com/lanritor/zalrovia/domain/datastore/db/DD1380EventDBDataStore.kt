/*
 * Stores DD1380 events in the dd1380_event table and reads them back for one document through
 * DD1380EventMapper. Writes use the helper's writable database. updateEvent inserts or updates
 * depending on whether the id is already stored, while addEvent always inserts.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventMapper
import com.lanritor.zalrovia.domain.datastore.db.documentation.DD1380EventQuery
import com.lanritor.zalrovia.domain.util.IdService

class DD1380EventDBDataStore(
        val dbOpenHelper: ZalroviaDBOpenHelper,
        val eventMapper: DD1380EventMapper,
        val idService: IdService
) : DD1380EventDataStore {
    override fun events(documentId: String): List<DD1380Event> {
        val db = dbOpenHelper.readableDatabase

        // Rows are selected by owner id, which arrives here as the document id string.
        val cursor = db.rawQuery(DD1380EventQuery.SELECT_ALL_BY_OWNER_ID(documentId), emptyArray())
        val list = eventMapper.transformList(cursor)
        cursor.close()

        return list
    }

    override fun updateEvent(event: DD1380Event) {
        val db = dbOpenHelper.writableZalroviaDB

        val cursor = db.rawQuery(DD1380EventQuery.SELECT_ALL_BY_ID(event.id.unique), emptyArray())

        // A row found by id is updated, and no row found means an insert, so the same call works
        // for both new and stored events.
        if (cursor.count > 0) {
            db.update("dd1380_event", DD1380EventQuery.UPDATE(event), "id=?", arrayOf(event.id.unique))
        } else {
            db.insertOrThrow("dd1380_event", null, DD1380EventQuery.INSERT(event))
        }


        cursor.close()
    }

    override fun addEvent(event: DD1380Event) {
        val db = dbOpenHelper.writableZalroviaDB

        // Nothing is checked before inserting, so any constraint failure, such as a repeated id
        // under a unique key, makes insertOrThrow throw.
        db.insertOrThrow("dd1380_event", null, DD1380EventQuery.INSERT(event))


    }

    override fun removeEvent(eventId: String) {
        val db = dbOpenHelper.writableZalroviaDB

        db.delete("dd1380_event", "id=?", arrayOf(eventId))
    }
}
