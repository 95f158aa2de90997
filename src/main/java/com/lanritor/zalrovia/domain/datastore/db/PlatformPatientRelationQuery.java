/*
 * Builds the schema, row values and query strings for the platform_patient_relation table, which
 * links a platform id to a patient id with an integer rank. CREATE_TABLE defines the table, the
 * INSERT and UPDATE helpers return column-to-value maps for a caller to hand to an insert or
 * update call, and the SELECT helpers return complete SQL text. Text arguments are quoted with
 * DatabaseUtils.sqlEscapeString, while rank bounds are joined in as plain ints. Because patient_id
 * references patient(id) with ON DELETE CASCADE, deleting a patient also removes its relation rows
 * when the connection enforces foreign keys.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

public class PlatformPatientRelationQuery {

    public static String CREATE_TABLE = "CREATE TABLE platform_patient_relation (" +
            Column.ID + " " + "TEXT NOT NULL PRIMARY KEY," +
            Column.PLATFORM_ID + " " + "TEXT," +
            Column.PATIENT_ID + " " + "TEXT REFERENCES patient(id) ON DELETE CASCADE, " +
            Column.RANK + " " + "INTEGER" +
            ");";

    public static final String TABLE_NAME = "platform_patient_relation";

    public static class Column {
        public static final String ID = "id";
        public static final String PLATFORM_ID = "platform_id";
        public static final String PATIENT_ID = "patient_id";
        /**
         * The stored column is named patient_rank, so raw SQL must use this constant rather than
         * the word rank.
         */
        public static final String RANK = "patient_rank";
    }

    public static ContentValues INSERT(String id, String platformId, String patientId, int rank) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        values.put(Column.PLATFORM_ID, platformId);
        values.put(Column.PATIENT_ID, patientId);
        values.put(Column.RANK, rank);
        return values;
    }

    /**
     * Puts the platform and patient ids as values to write along with the new rank; which row
     * changes is decided by the caller's where clause, not by these values.
     */
    public static ContentValues UPDATE(String oldPlatformId, String oldPatientId, int newRank) {
        ContentValues values = new ContentValues();
        values.put(Column.PLATFORM_ID, oldPlatformId);
        values.put(Column.PATIENT_ID, oldPatientId);
        values.put(Column.RANK, newRank);
        return values;
    }

    /**
     * Only the rank column is set, so the platform and patient links of the matched rows stay as
     * they are.
     */
    public static ContentValues UPDATE(int rank) {
        ContentValues values = new ContentValues();
        values.put(Column.RANK, rank);
        return values;
    }

    /**
     * sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so an id such
     * as a'b becomes 'a''b'.
     */
    public static String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE id = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    public static String SELECT_ALL_BY_PLATFORM_ID(String platformId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE platform_id = " + DatabaseUtils.sqlEscapeString(platformId) + ";";
    }

    /**
     * Both bounds are inclusive: (2, 4) matches ranks 2, 3 and 4, and a start greater than the end
     * matches no rows.
     */
    public static String SELECT_ALL_BY_RANK_RANGE(int startingRank, int endingRank) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.RANK + " >= " + startingRank + " AND " + Column.RANK + " <= " + endingRank + ";";
    }

    public static String SELECT_ALL_BY_PATIENT_ID(String patientId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE patient_id = " + DatabaseUtils.sqlEscapeString(patientId) + ";";
    }

    public static String SELECT_ALL() {
        return "SELECT * FROM " + TABLE_NAME + ";";
    }
}
