/*
 * Turns rows of the dd1380_event table, read through DBHelper column accessors, into DD1380Event
 * objects, either for the cursor's current row or for every remaining row.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DD1380EventMapper {

    public DD1380Event transform(Cursor cursor) {
        // Only the id strings come from the row; both ids get the current time as their created
        // date and 0 as their version, so those fields never reflect stored values.
        return new DD1380Event(
                new DD1380DocumentEventId(
                        DBHelper.getString(cursor, DD1380EventQuery.Column.ID),
                        new Date(),
                        0),
                new DD1380DocumentId(
                        DBHelper.getString(cursor, DD1380EventQuery.Column.DOCUMENT_ID),
                        new Date(),
                        0),
                DBHelper.getString(cursor, DD1380EventQuery.Column.MESSAGE),
                DBHelper.getDate(cursor, DD1380EventQuery.Column.TIMESTAMP),
                DBHelper.getBoolean(cursor, DD1380EventQuery.Column.SHOWTIME)
                );
    }

    /**
     * Moves forward with moveToNext from wherever the cursor sits, so a fresh cursor yields all
     * rows and an empty one yields an empty list; the cursor is left open for the caller.
     */
    public List<DD1380Event> transformList(Cursor cursor) {
        List<DD1380Event> events = new ArrayList<>();
        while (cursor.moveToNext()) {
            events.add(transform(cursor));
        }
        return events;
    }

}
