/*
 * Builds the SQL strings and ContentValues for the altitude_chamber table: its CREATE statement, a
 * select of all rows, insert and update value sets, and a select of one row by id. All column
 * names come from the nested Column constants, so the statements and the value sets use the same
 * names.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;

public class AltitudeChamberQuery {
    public static final String TABLE_NAME = "altitude_chamber";

    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + Column.ID + " TEXT NOT NULL PRIMARY KEY," + Column.NUM_CHAIRS + " INTEGER," + Column.ALTITUDE + " NUMBER);";

    public static final String SELECT_ALL =
            "SELECT * FROM " + TABLE_NAME + ";";

    public static final ContentValues INSERT(String id, int numChairs, float altitude) {
        ContentValues ret = new ContentValues();
        ret.put(Column.ID, id);
        ret.put(Column.NUM_CHAIRS, numChairs);
        ret.put(Column.ALTITUDE, altitude);
        return ret;
    }

    /**
     * The id is left out, so the caller picks the row with its own where clause and the primary
     * key is never rewritten.
     */
    public static final ContentValues UPDATE(int numChairs, float altitude) {
        ContentValues ret = new ContentValues();
        ret.put(Column.NUM_CHAIRS, numChairs);
        ret.put(Column.ALTITUDE, altitude);
        return ret;
    }


    public static final String SELECT_ALL_BY_ID(String id) {
        // Escape single quotes so the id cannot break out of the string literal
        String escapedId = id == null ? null : id.replace("'", "''");
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID + " = '" + escapedId + "';";
    }

    public static final class Column {
        public static final String ID = "id";
        public static final String NUM_CHAIRS = "num_chairs";
        public static final String ALTITUDE = "altitude";
    }

}
