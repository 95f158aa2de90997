/*
 * Builds SQL strings and ContentValues for an image_list table that links image file names to
 * patients. Rows are soft-deleted: DELETED is a text flag, UPDATE rewrites only that column, and
 * the active selects keep only rows whose flag is exactly 'no'. UPDATE_NAME renames an image in
 * the same one-column way. Every patient id and image name is passed through DBHelper.escape
 * before it goes inside a quoted literal.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;

public class ImageListQuery {

    public final static String TABLE_NAME = "image_list";

    public final static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
            " (" + Column.ID + " TEXT NOT NULL PRIMARY KEY," +
            Column.PATIENT_ID + " TEXT," +
            Column.IMAGE_NAME + " TEXT," +
            Column.DELETED + " TEXT," +
            Column.PATIENT_NAME + " TEXT," +
            Column.PATIENT_DATE + " TEXT" +
            ");";

    /**
     * Sets all six columns, and a null argument is stored as NULL. For the row to appear in the
     * active selects, deleted must be 'no'.
     */
    public static final ContentValues INSERT(String id, String patientId, String fileName, String deleted, String patientName, String patientDate) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        values.put(Column.PATIENT_ID, patientId);
        values.put(Column.IMAGE_NAME, fileName);
        values.put(Column.DELETED, deleted);
        values.put(Column.PATIENT_NAME, patientName);
        values.put(Column.PATIENT_DATE, patientDate);
        return values;
    }

    /**
     * The values hold only DELETED, so the update changes no other column. The caller's where
     * clause chooses the rows.
     */
    public static final ContentValues UPDATE(String deleted) {
        ContentValues values = new ContentValues();
        values.put(Column.DELETED, deleted);
        return values;
    }

    public static final ContentValues UPDATE_NAME(String updatedName) {
        ContentValues values = new ContentValues();
        values.put(Column.IMAGE_NAME, updatedName);
        return values;
    }

    public static final String SELECT_ALL_BY_IDS(String ids) {
        // The ids are placed into IN ( ) exactly as given, with no quoting or escaping. The caller
        // must pass a ready list such as 'a','b'.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID + " IN (" + ids + ");";
    }

    public static final String SELECT_BY_PATIENT_ID(String patientId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID + " = '" + DBHelper.escape(patientId) + "';";
    }

    /**
     * Only an exact 'no' matches. Rows whose DELETED is NULL or any other text are left out.
     */
    public static final String SELECT_ALL_ACTIVE = "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DELETED + " = 'no';";

    public static final String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + ";";

    public static final String SELECT_ACTIVE_BY_PATIENT_ID(String patientId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID + " = '" + DBHelper.escape(patientId) + "' AND " + Column.DELETED + " = 'no';";
    }

    /**
     * Both values must match exactly. A patient with two images of the same name returns both
     * rows.
     */
    public static final String SELECT_BY_PATIENT_ID_AND_NAME(String patientId, String imageName) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID + " = '" + DBHelper.escape(patientId) + "' AND " + Column.IMAGE_NAME + " = '" + DBHelper.escape(imageName) + "';";
    }

    public static final class Column {
        public static final String ID = "id";
        public static final String PATIENT_ID = "patient_id";
        public static final String IMAGE_NAME = "name";
        public static final String DELETED = "deleted";
        public static final String PATIENT_NAME = "patient_name";
        public static final String PATIENT_DATE = "patient_date";
    }
}
