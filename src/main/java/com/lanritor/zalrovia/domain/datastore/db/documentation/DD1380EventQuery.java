/*
 * Produces SQL strings and ContentValues for the dd1380_event table, whose rows are timestamped
 * messages each owned by a DD1380 document. Lookups go by event id, by owning document, or by
 * patient through a join to dd1380_document, with day windows computed from month-day-year strings
 * in the device's local time zone. Timestamps are stored as epoch milliseconds and the show-time
 * flag as 0 or 1, so readers such as DD1380EventMapper must decode them the same way.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380DocumentQuery;

import java.util.Date;

public class DD1380EventQuery {

    public static final String TABLE_NAME = "dd1380_event";

    public static final class Column {

        public static final String ID = "id";
        public static final String DOCUMENT_ID = "document_id";
        public static final String MESSAGE = "message";
        public static final String TIMESTAMP = "timestamp";
        public static final String SHOWTIME = "showtime";

    }

    /**
     * Each event must name an existing document and is deleted along with that document through
     * the cascade.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.ID + " TEXT NOT NULL PRIMARY KEY," +
            Column.DOCUMENT_ID + " TEXT NOT NULL REFERENCES " + DD1380DocumentQuery.TABLE_NAME +
            "(" + DD1380DocumentQuery.Column.ID + ") ON DELETE CASCADE,\n" +
            Column.MESSAGE + " TEXT NOT NULL," +
            Column.TIMESTAMP + " INTEGER NOT NULL," +
            Column.SHOWTIME + " INTEGER NOT NULL" +
            ");";

    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID +
                " = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    public static final String SELECT_ALL_BY_OWNER_ID(String ownerId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(ownerId) + ";";
    }

    public static final String SELECT_ALL_BY_PATIENT_BY_DATE(String patientId, String date) {
        // The date must be month-day-year separated by dashes; the parts are read as [0]=month,
        // [1]=day and [2]=year, and a missing part or a non-number throws.
        String[] dateSplit = date.split("-");

        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        Long interval = 24l * 60 * 60 * 1000;
        // The deprecated Date constructor takes years since 1900 and a zero-based month, hence the
        // subtractions; a month part of "07" becomes 6. The result is local midnight at the start
        // of that day.
        Long startDateLong = new Date(Integer.parseInt(dateSplit[2]) - 1900,
                Integer.parseInt(dateSplit[0]) - 1, Integer.parseInt(dateSplit[1]),
                0, 0).getTime();

        // Both bounds are strict, so the window runs from just after midnight to just before the
        // next midnight, and rows come back in ascending timestamp order.
        return "SELECT e.* FROM " + TABLE_NAME + " e JOIN " +
                DD1380DocumentQuery.TABLE_NAME + " d ON d." + DD1380DocumentQuery.Column.ID +
                " = e." + Column.DOCUMENT_ID + " WHERE d." + DD1380DocumentQuery.Column.PATIENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(patientId) + " AND " + Column.TIMESTAMP + " > " + startDateLong + " AND e." +
                Column.TIMESTAMP + " < " + (startDateLong + interval) + " ORDER BY " + Column.TIMESTAMP + " ASC;";
    }

    /**
     * Both strings are parsed the same way as in the single-day query.
     */
    public static final String SELECT_ALL_BY_PATIENT_BY_DATE_RANGE(String patientId, String startDate, String endDate) {
        String[] startDateSplit = startDate.split("-");
        String[] endDateSplit = endDate.split("-");

        Long interval = 24l * 60 * 60 * 1000;
        Date startDateValue = new Date(Integer.parseInt(startDateSplit[2]) - 1900,
                Integer.parseInt(startDateSplit[0]) - 1, Integer.parseInt(startDateSplit[1]),
                0, 0);
        Date endDateValue = new Date(Integer.parseInt(endDateSplit[2]) - 1900,
                Integer.parseInt(endDateSplit[0]) - 1, Integer.parseInt(endDateSplit[1]),
                0, 0);

        Long startDateLong = startDateValue.getTime();
        // Adding one day to the end date's midnight makes the whole end day part of the range, so
        // equal start and end strings give the same window as the single-day query.
        Long endDateLong = endDateValue.getTime() + interval;

        return "SELECT e.* FROM " + TABLE_NAME + " e JOIN " +
                DD1380DocumentQuery.TABLE_NAME + " d ON d." + DD1380DocumentQuery.Column.ID +
                " = e." + Column.DOCUMENT_ID + " WHERE d." + DD1380DocumentQuery.Column.PATIENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(patientId) + " AND " + Column.TIMESTAMP + " > " + startDateLong + " AND e." +
                Column.TIMESTAMP + " < " + endDateLong + " ORDER BY " + Column.TIMESTAMP + " ASC;";
    }

    public static final ContentValues INSERT(DD1380Event event) {
        ContentValues values = new ContentValues();

        values.put(Column.ID, event.getId().getUnique());
        values.put(Column.DOCUMENT_ID, event.getDocumentId().getUnique());
        values.put(Column.MESSAGE, event.getMessage());
        values.put(Column.TIMESTAMP, event.getTimestamp().getTime());
        values.put(Column.SHOWTIME, event.getShowTime() ? 1 : 0);

        return values;
    }

    /**
     * Rewrites every column except id, so the caller selects the row by id in its where clause.
     */
    public static final ContentValues UPDATE(DD1380Event event) {
        ContentValues values = new ContentValues();
        values.put(Column.DOCUMENT_ID, event.getDocumentId().getUnique());
        values.put(Column.MESSAGE, event.getMessage());
        values.put(Column.TIMESTAMP, event.getTimestamp().getTime());
        values.put(Column.SHOWTIME, event.getShowTime() ? 1 : 0);
        return values;
    }

    /**
     * Changes only the message and timestamp, leaving the owner and the show-time flag untouched.
     */
    public static final ContentValues UPDATE(String message, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(Column.MESSAGE, message);
        values.put(Column.TIMESTAMP, timestamp);
        return values;
    }

    /**
     * documentIds is inserted as given, so it must already be a comma-separated list of quoted SQL
     * literals, for example each id passed through DatabaseUtils.sqlEscapeString.
     */
    public static final String DELETE_ALL_DOCUMENTS_BY_IDS(String documentIds) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " IN (" +
                documentIds + ");";
    }
}
