/*
 * Builds SQL and ContentValues for the burn_document table, one row per burn sheet, each linked to
 * a patient row or to none. CREATE_TABLE points PATIENT_ID at patient(id) with a cascade. When
 * foreign keys are enforced, removing a patient removes its burn sheets, and
 * MedCardBurnSheetFlowRowQuery's own cascade then removes their flow rows. INSERT and UPDATE map
 * the same fields, but UPDATE leaves out the id. Both store an empty patient id as NULL and the
 * patient date as epoch milliseconds. The queries read either every row or one row by id.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;

import java.util.Date;

public class MedCardBurnSheetQuery {
    public final static String TABLE_NAME = "burn_document";

    /**
     * Only contacted_burn_team and patient_date are INTEGER. Injury and evaluation dates and times
     * are TEXT, stored exactly as the caller formats them.
     */
    public final static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.ID + " TEXT NOT NULL PRIMARY KEY," +
            Column.PATIENT_ID + " TEXT " +
                    "REFERENCES patient(id)" +
                        " ON DELETE CASCADE, " +
            Column.PATIENT_DISPLAY_NAME + " TEXT," +
            Column.NAME + " TEXT," +
            Column.SSN + " TEXT," +
            Column.CONTACTED_BURN_TEAM + " INTEGER," +
            Column.FACILITY + " TEXT," +
            Column.INJURY_DATE + " TEXT," +
            Column.INJURY_TIME + " TEXT," +
            Column.WEIGHT + " TEXT," +
            Column.WEIGHT_UNIT + " TEXT," +
            Column.TBSA + " TEXT," +
            Column.EVAL_DATE + " TEXT," +
            Column.EVAL_TIME + " TEXT," +
            Column.ROT + " TEXT," +
            Column.VOL + " TEXT," +
            Column.PATIENT_DATE + " INTEGER" +
            ");";
    /**
     * The parameter order is name, then displayName, the reverse of the column order in
     * CREATE_TABLE, so callers must follow this signature. contactedBurnTeam is boxed, so null
     * stores NULL. patientId and patientDate must not be null.
     */
    public static final ContentValues INSERT(String id,
                                             String patientId,
                                             String name,
                                             String displayName,
                                             String ssn,
                                             Integer contactedBurnTeam,
                                             String facility,
                                             String injuryDate,
                                             String injuryTime,
                                             String weight,
                                             String weightUnit,
                                             String tbsa,
                                             String evalDate,
                                             String evalTime,
                                             String rot,
                                             String vol,
                                             Date patientDate) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        // An empty patient id is stored as NULL so the sheet is linked to no patient. SQLite does
        // not check a NULL foreign key against patient.
        values.put(Column.PATIENT_ID, patientId.equals("") ? null : patientId);
        values.put(Column.NAME, name);
        values.put(Column.PATIENT_DISPLAY_NAME, displayName);
        values.put(Column.SSN, ssn);
        values.put(Column.CONTACTED_BURN_TEAM, contactedBurnTeam);
        values.put(Column.FACILITY, facility);
        values.put(Column.INJURY_DATE, injuryDate);
        values.put(Column.INJURY_TIME, injuryTime);
        values.put(Column.WEIGHT, weight);
        values.put(Column.WEIGHT_UNIT, weightUnit);
        values.put(Column.TBSA, tbsa);
        values.put(Column.EVAL_DATE, evalDate);
        values.put(Column.EVAL_TIME, evalTime);
        values.put(Column.ROT, rot);
        values.put(Column.VOL, vol);
        // getTime gives milliseconds since the epoch: a Date one second after the epoch stores
        // 1000. DBHelper.getDate reads it back. A null patientDate throws NullPointerException.
        values.put(Column.PATIENT_DATE, patientDate.getTime());
        return values;
    }

    /**
     * Every column except ID is written, so a null argument sets that column to NULL rather than
     * keeping the old value. The caller's where clause picks the row.
     */
    public static final ContentValues UPDATE(String patientId,
                                             String name,
                                             String displayName,
                                             String ssn,
                                             Integer contactedBurnTeam,
                                             String facility,
                                             String injuryDate,
                                             String injuryTime,
                                             String weight,
                                             String weightUnit,
                                             String tbsa,
                                             String evalDate,
                                             String evalTime,
                                             String rot,
                                             String vol,
                                             Date patientDate) {
        ContentValues values = new ContentValues();
        // Applies the same empty-to-NULL rule as INSERT, and a null patientId throws here.
        values.put(Column.PATIENT_ID, patientId.equals("") ? null : patientId);
        values.put(Column.NAME, name);
        values.put(Column.PATIENT_DISPLAY_NAME, displayName);
        values.put(Column.SSN, ssn);
        values.put(Column.CONTACTED_BURN_TEAM, contactedBurnTeam);
        values.put(Column.FACILITY, facility);
        values.put(Column.INJURY_DATE, injuryDate);
        values.put(Column.INJURY_TIME, injuryTime);
        values.put(Column.WEIGHT, weight);
        values.put(Column.WEIGHT_UNIT, weightUnit);
        values.put(Column.TBSA, tbsa);
        values.put(Column.EVAL_DATE, evalDate);
        values.put(Column.EVAL_TIME, evalTime);
        values.put(Column.ROT, rot);
        values.put(Column.VOL, vol);
        values.put(Column.PATIENT_DATE, patientDate.getTime());
        return values;
    }

    public static final String SELECT_ALL =
            "SELECT * FROM " + TABLE_NAME + ";";
    /**
     * Matches the primary key, so the result has one row, or none if the id is unknown. The id is
     * escaped before it goes inside quotes.
     */
    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID + " = '" + DBHelper.escape(id) + "';";
    }

    /**
     * Some constants differ from their column names (WEIGHT_UNIT is stored as unit), so SQL and
     * cursor reads must use these constants.
     */
    public static final class Column {
        public static final String ID = "id";
        public static final String PATIENT_ID = "patient_id";
        public static final String PATIENT_DISPLAY_NAME = "patient_display_name";
        public static final String NAME = "name";
        public static final String SSN = "ssn";
        public static final String CONTACTED_BURN_TEAM = "contacted_burn_team";
        public static final String FACILITY = "facility";
        public static final String INJURY_DATE = "injury_date";
        public static final String INJURY_TIME = "injury_time";
        public static final String WEIGHT = "weight";
        public static final String WEIGHT_UNIT = "unit";
        public static final String TBSA = "tbsa";
        public static final String EVAL_DATE = "eval_date";
        public static final String EVAL_TIME = "eval_time";
        public static final String ROT = "rule_of_tens";
        public static final String VOL = "vol";
        public static final String PATIENT_DATE = "patient_date";
    }
}
