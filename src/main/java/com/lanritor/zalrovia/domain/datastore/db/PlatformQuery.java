/*
 * Defines the platform table, which holds a platform's name, an in_or_out text value and an
 * out_time number, and supplies matching ContentValues builders and SELECT strings. INSERT carries
 * the primary key while UPDATE leaves it out, so an update never changes a platform's id.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

public class PlatformQuery {

    public static final String TABLE_NAME = "platform";

    /**
     * out_time is NOT NULL with a default of -1, so a row inserted without that column gets -1
     * instead of NULL.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Column.ID + " TEXT NOT NULL PRIMARY KEY, " +
                    Column.NAME + " TEXT, " +
                    Column.IN_OR_OUT + " TEXT, " +
                    Column.OUT_TIME + " INTEGER DEFAULT -1 NOT NULL" +
            ");";

    public final static class Column {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String IN_OR_OUT = "in_or_out";
        public static final String OUT_TIME = "out_time";
    }

    public static final ContentValues INSERT(String id, String name, String inOrOut, long outTime) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        values.put(Column.NAME, name);
        values.put(Column.IN_OR_OUT, inOrOut);
        values.put(Column.OUT_TIME, outTime);
        return values;
    }

    public static final ContentValues UPDATE(String name, String inOrOut, long outTime) {
        ContentValues values = new ContentValues();
        values.put(Column.NAME, name);
        values.put(Column.IN_OR_OUT, inOrOut);
        values.put(Column.OUT_TIME, outTime);
        return values;
    }

    /**
     * Returns a map holding only the id column; it carries no statement, so the caller decides how
     * that id is used.
     */
    public static final ContentValues DELETE(String id){
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        return values;
    }

    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE id = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    /**
     * Unlike the id lookup this is a constant string, since it takes no argument.
     */
    public static final String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + ";";
}
