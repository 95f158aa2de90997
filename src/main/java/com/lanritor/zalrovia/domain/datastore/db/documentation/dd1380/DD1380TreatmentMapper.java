/*
 * Builds DD1380Treatment objects from rows of the treatment table, one per transform call, with
 * transformList walking the cursor forward and collecting each row. Column names come from
 * DD1380TreatmentQuery.Column.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DD1380TreatmentMapper {
    public DD1380TreatmentMapper() {

    }

    /**
     * Reads the row the cursor currently points at and does not move the cursor.
     */
    public DD1380Treatment transform (Cursor cursor) {
        // A null owner_id marks an unattached treatment, matching INSERT, which stores an empty
        // owner id as NULL; a null read here becomes an empty string before the document id is
        // built.
        String temp = DBHelper.getString(cursor, DD1380TreatmentQuery.Column.OWNER_ID);
        // The table stores only the unique strings, so both ids are rebuilt from them with the
        // current time and 0 as their other arguments.
        DD1380Treatment entity = new DD1380Treatment(
                new DD1380TreatmentId(DBHelper.getString(cursor, DD1380TreatmentQuery.Column.ID), new Date(), 0),
                new DD1380DocumentId(temp == null ? "" : temp, new Date(), 0),
                DBHelper.getString(cursor, DD1380TreatmentQuery.Column.NAME),
                TreatmentType.fromString(DBHelper.getString(cursor, DD1380TreatmentQuery.Column.TYPE)),
                DBHelper.getFloat(cursor, DD1380TreatmentQuery.Column.VOLUME),
                DBHelper.getString(cursor, DD1380TreatmentQuery.Column.UNIT),
                DBHelper.getString(cursor, DD1380TreatmentQuery.Column.ROUTE),
                DBHelper.getDate(cursor, DD1380TreatmentQuery.Column.TIME),
                DBHelper.getString(cursor, DD1380TreatmentQuery.Column.SERIAL_NUMBER),
                DBHelper.getInt(cursor, DD1380TreatmentQuery.Column.REMINDER_TIME));
        return entity;
    }

    public List<DD1380Treatment> transformList(Cursor cursor) {
        List<DD1380Treatment> entities = new ArrayList<DD1380Treatment>();
        while (cursor.moveToNext()) {
            entities.add(this.transform(cursor));
        }
        return entities;
    }
}
