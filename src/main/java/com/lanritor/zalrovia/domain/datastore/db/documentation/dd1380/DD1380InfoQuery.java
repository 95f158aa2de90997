/*
 * Defines the dd1380_info table, which holds the identifying and allergy section of a DD1380
 * record with one row per document, and builds its SQL and ContentValues. INSERT and UPDATE share
 * updateHelper, so both write the same columns; INSERT also sets the key, while UPDATE leaves the
 * caller to target the row. The column names here are also read by DD1380DocumentQuery's
 * full-document join.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

public class DD1380InfoQuery {

    public static final String TABLE_NAME = "dd1380_info";

    public static final class Column {

        public static final String DOCUMENT_ID = "document_id";
        public static final String NAME = "name";
        public static final String BATTLE_ROSTER_NUMBER = "battle_roster_number";
        public static final String LAST_FOUR = "last_four";
        public static final String BLOOD_TYPE = "blood_type";
        public static final String DATE = "date";
        public static final String TIME = "time";
        public static final String SERVICE = "service";
        public static final String UNIT = "unit";
        public static final String OTHER_ALLERGY = "other_allergy";
        public static final String EVAC = "is_urgent_evac";
        public static final String GENDER = "gender";

        public static final String IS_ALLERGY_ONE = "is_allergy_one";
        public static final String IS_ALLERGY_TWO = "is_allergy_two";
        public static final String IS_ALLERGY_THREE = "is_allergy_three";

        public static final String ALLERGY_ONE_NAME = "allergy_one_name";
        public static final String ALLERGY_TWO_NAME = "allergy_two_name";
        public static final String ALLERGY_THREE_NAME = "allergy_three_name";

    }

    /**
     * document_id is the primary key and a cascading foreign key, so a document has at most one
     * info row and loses it when the document is deleted. Every text column is NOT NULL, so each
     * value put by updateHelper must be non-null or the insert or update fails; only the three
     * allergy flags may be left out, and they default to 0.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (\n" +
            "    " + Column.DOCUMENT_ID + " TEXT NOT NULL PRIMARY KEY REFERENCES " +
            DD1380DocumentQuery.TABLE_NAME + "(" + DD1380DocumentQuery.Column.ID + ") ON DELETE CASCADE,\n" +
            "    " + Column.NAME + " TEXT NOT NULL,\n" +
            "    " + Column.BATTLE_ROSTER_NUMBER + " TEXT NOT NULL,\n" +
            "    " + Column.LAST_FOUR + " TEXT NOT NULL,\n" +
            "    " + Column.BLOOD_TYPE + " TEXT NOT NULL,\n" +
            "    " + Column.DATE + " TEXT NOT NULL,\n" +
            "    " + Column.TIME + " TEXT NOT NULL,\n" +
            "    " + Column.SERVICE + " TEXT NOT NULL,\n" +
            "    " + Column.UNIT + " TEXT NOT NULL,\n" +
            "    " + Column.OTHER_ALLERGY + " TEXT NOT NULL,\n" +
            "    " + Column.EVAC + " TEXT NOT NULL,\n" +
            "    " + Column.GENDER + " TEXT NOT NULL,\n" +
            "    " + Column.IS_ALLERGY_ONE + " INTEGER DEFAULT 0,\n" +
            "    " + Column.ALLERGY_ONE_NAME + " TEXT NOT NULL,\n" +
            "    " + Column.IS_ALLERGY_TWO + " INTEGER DEFAULT 0,\n" +
            "    " + Column.ALLERGY_TWO_NAME + " TEXT NOT NULL,\n" +
            "    " + Column.IS_ALLERGY_THREE + " INTEGER DEFAULT 0,\n" +
            "    " + Column.ALLERGY_THREE_NAME + " TEXT NOT NULL\n" +
            ");";

    /**
     * Looks up by SQLite's implicit rowid, such as the id returned by an insert.
     */
    public static final String SELECT_ALL_BY_ROW(long rowId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE rowid = " + rowId + ";";
    }

    public static ContentValues INSERT(DD1380DocumentId id, DD1380Info info) {
        ContentValues values = new ContentValues();
        values.put(Column.DOCUMENT_ID, id.getUnique());
        return updateHelper(values, info);
    }

    public static ContentValues UPDATE(DD1380Info info) {
        ContentValues values = new ContentValues();
        return updateHelper(values, info);
    }

    /**
     * Fills values in place and returns that same object, so the document_id that INSERT puts
     * first is kept alongside these columns.
     */
    private static ContentValues updateHelper(ContentValues values, DD1380Info info) {
        values.put(Column.NAME, info.getName());
        // The nested getters are called directly, so the results of getBattleRosterNumber(),
        // getSs(), getTimeInfo() and the three allergy getters must be set, or this throws.
        values.put(Column.BATTLE_ROSTER_NUMBER, info.getBattleRosterNumber().getNumber());
        values.put(Column.LAST_FOUR, info.getSs().getLastFour());
        // The enum fields (blood type, service, evac, gender) are stored by constant name, so
        // renaming a constant changes what new rows hold.
        values.put(Column.BLOOD_TYPE, info.getBloodType().name());
        values.put(Column.DATE, info.getTimeInfo().getDate());
        values.put(Column.TIME, info.getTimeInfo().getTime());
        values.put(Column.SERVICE, info.getService().name());
        values.put(Column.UNIT, info.getUnit());
        values.put(Column.OTHER_ALLERGY, info.getOtherAllergy());
        values.put(Column.EVAC, info.getEvac().name());
        values.put(Column.GENDER, info.getGender().name());

        values.put(Column.IS_ALLERGY_ONE, info.getAllergyOne().getSelected());
        values.put(Column.IS_ALLERGY_TWO, info.getAllergyTwo().getSelected());
        values.put(Column.IS_ALLERGY_THREE, info.getAllergyThree().getSelected());

        values.put(Column.ALLERGY_ONE_NAME, info.getAllergyOne().getName());
        values.put(Column.ALLERGY_TWO_NAME, info.getAllergyTwo().getName());
        values.put(Column.ALLERGY_THREE_NAME, info.getAllergyThree().getName());
        return values;
    }

    /**
     * The id is escaped with sqlEscapeString, which quotes it and doubles any single quotes inside
     * it.
     */
    public static final String DELETE_DOCUMENT_BY_ID(String documentId) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " = " +
                DatabaseUtils.sqlEscapeString(documentId) + ";";
    }

    /**
     * documentIds is spliced in raw, so it must already be a comma-separated list of quoted
     * literals.
     */
    public static final String DELETE_ALL_DOCUMENTS_BY_IDS(String documentIds) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " IN (" +
                documentIds + ");";
    }

}
