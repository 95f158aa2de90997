/*
 * Defines the SQLite table for tourniquet injuries and builds its SQL: the CREATE statement,
 * selects by id or by a range of days, and the ContentValues to insert one injury under an id the
 * caller supplies. The nested Column names are also what DD1380TourniquetInjuryMapper reads, so
 * renaming one there changes both the schema and the reads.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.id.DD1380TourniquetInjuryId;

import java.util.Date;

public class DD1380TourniquetInjuryQuery {
    public static final String TABLE_NAME = "dd1380_tourniquet_injury";

    public static final class Column {
        public static final String ID = "id";
        public static final String TIME = "timeInfo";
        public static final String SET = "tq_set";
        public static final String LOCATION = "location";
        public static final String COUNT = "count";
    }

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
            + Column.ID                + " TEXT NOT NULL PRIMARY KEY,"
            + Column.TIME              + " INTEGER,"
            + Column.SET               + " INTEGER DEFAULT 0,"
            + Column.LOCATION          + " TEXT NOT NULL,"
            + Column.COUNT             + " INTEGER"
            + ");";

    public static final String SELECT_ALL_BY_ID(DD1380TourniquetInjuryId id){
        // Single quotes in the id are doubled so the value stays one SQL string literal.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID + "='" + escapeLiteral(id.getUnique()) + "';";
    }

    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Both dates are month-day-year strings split on hyphens, and each becomes local midnight
     * through the Date constructor, whose year counts from 1900 and whose month is zero-based. The
     * upper bound adds 86,400,000 ms (one day), so the whole to day is included. Both comparisons
     * are strict, so a row stamped exactly at the from midnight is skipped. Only rows with tq_set
     * equal to 1 are returned.
     */
    public static final String SELECT_ALL_BY_DATE_RANGE(String fromDate, String toDate){
        String[] fds =  fromDate.split("-");
        String[] tds =  toDate.split("-");
        long day = 86400000;
        Date fDate = new Date(Integer.parseInt(fds[2]) - 1900, Integer.parseInt(fds[0])-1, Integer.parseInt(fds[1]), 0, 0);
        Date tDate = new Date(Integer.parseInt(tds[2]) - 1900, Integer.parseInt(tds[0])-1, Integer.parseInt(tds[1]), 0, 0);
        Long fL = fDate.getTime();
        Long tL = tDate.getTime() + day;
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.TIME + " > " + fL + " AND " + Column.TIME + " < " + tL + " AND " + Column.SET + " = 1;";
    }

    /**
     * Time is stored as epoch milliseconds and location as its enum constant name. A null time or
     * location throws NullPointerException here. The id is the caller's, since the injury carries
     * none.
     */
    public static final ContentValues INSERT(DD1380TourniquetInjuryId id, DD1380TourniquetInjury injury){
        ContentValues cv = new ContentValues();
        cv.put(Column.ID, id.getUnique());
        cv.put(Column.TIME, injury.getTime().getTime());
        cv.put(Column.SET, injury.getSet());
        cv.put(Column.LOCATION, injury.getLocation().name());
        cv.put(Column.COUNT, injury.getCount());
        return cv;
    }
}
