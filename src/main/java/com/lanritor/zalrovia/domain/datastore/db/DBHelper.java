/*
 * Static helpers that read a named column from a Cursor's current row, plus the conversions used
 * when writing values. Each getter finds the column by name with getColumnIndex. The boxed getters
 * (Long, Integer, Short, Date) call isNull first and return null for SQL NULL. The primitive
 * getters return whatever the Cursor itself gives for NULL.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.database.Cursor;

import java.util.Date;

public class DBHelper {
    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * Any nonzero value reads as true. This matches booleanToLong, which writes only 1 or 0.
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndex(column)) != 0;
    }

    public static Long getLong(Cursor cursor, String column) {
        return cursor.isNull(cursor.getColumnIndex(column)) ? null : cursor.getLong(cursor.getColumnIndex(column));
    }

    public static float getFloat(Cursor cursor, String column) {
        return cursor.getFloat(cursor.getColumnIndex(column));
    }

    public static Integer getInt(Cursor cursor, String column) {
        return cursor.isNull(cursor.getColumnIndex(column)) ? null : cursor.getInt(cursor.getColumnIndex(column));
    }

    public static Short getShort(Cursor cursor, String column) {
        return cursor.isNull(cursor.getColumnIndex(column)) ? null : cursor.getShort(cursor.getColumnIndex(column));
    }

    /**
     * Rebuilds the Date from epoch milliseconds, the form written by calls such as Date.getTime()
     * in CommandQuery.
     */
    public static Date getDate(Cursor cursor, String column) {
        if (cursor.isNull(cursor.getColumnIndex(column))) {
            return null;
        }
        return new Date(cursor.getLong(cursor.getColumnIndex(column)));
    }

    public static byte[] getBytes(Cursor cursor, String column) {
        return cursor.getBlob(cursor.getColumnIndex(column));
    }

    public static long booleanToLong(boolean b) {
        return b ? 1 : 0;
    }

    // Doubles single quotes so the value can be placed inside a quoted SQL literal
    public static String escape(String value) {
        // A null value stays null. Otherwise every quote is doubled, so it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }
}
