/*
 * Builds SQL and ContentValues for per-patient vital-sign threshold rows, with row ids that SQLite
 * assigns. INSERT delegates to UPDATE, so both return the patient id and the nine bounds read from
 * the patient's VitalThresholds. Each row references a patient and is removed with it when foreign
 * keys are enforced. Rows can be deleted for one escaped patient id or for a list of ids that the
 * caller has already formatted.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.domain.entity.Patient;

public class PatientVitalThresholdsQuery {
    public static final String TABLE_NAME = "patient_vital_thresholds";

    public static final class Column {
        public static final String ID = "row_id";
        public static final String PATIENT_ID = "patient_id";
        public static final String HR_LOW = "hr_low";
        public static final String HR_HIGH = "hr_high";
        public static final String SPO2_LOW = "spo2_low";
        /**
         * SpO2 has only a low bound, so there are nine bound columns, not ten.
         */
        public static final String RESP_LOW = "resp_low";
        public static final String RESP_HIGH = "resp_high";
        public static final String SYST_LOW = "syst_low";
        public static final String SYST_HIGH = "syst_high";
        public static final String DIA_LOW = "dia_low";
        public static final String DIA_HIGH = "dia_high";
    }

    /**
     * AUTOINCREMENT lets SQLite assign row_id on insert, which is why the returned values never
     * include it.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Column.ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    Column.PATIENT_ID + " TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, " +
                    Column.HR_LOW + " NUMBER," +
                    Column.HR_HIGH + " NUMBER," +
                    Column.SPO2_LOW + " NUMBER," +
                    Column.RESP_LOW + " NUMBER," +
                    Column.RESP_HIGH + " NUMBER," +
                    Column.SYST_LOW + " NUMBER," +
                    Column.SYST_HIGH + " NUMBER," +
                    Column.DIA_LOW + " NUMBER," +
                    Column.DIA_HIGH + " NUMBER" +
                    ");";


    public static final String SELECT_ALL() {
        return "SELECT * FROM " + TABLE_NAME + ";";
    }

    public static final String SELECT_ALL_BY_PATIENT(String patientID) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID + " = " + DatabaseUtils.sqlEscapeString(patientID) + ";";
    }

    public static final ContentValues INSERT(Patient p) {
        // Insert and update values are identical, so there is only one mapping to keep in line
        // with the columns.
        return UPDATE(p);
    }

    public static final ContentValues UPDATE(Patient p) {
        // getVitalThresholds must return non-null, because each bound is read from it without a
        // check.
        VitalThresholds vitalThresholds = p.getVitalThresholds();

        ContentValues values = new ContentValues();
        // PATIENT_ID is always included, so an update matched on patient id writes the same id
        // back.
        values.put(Column.PATIENT_ID, p.getId().getUnique());
        values.put(Column.HR_LOW, vitalThresholds.getLowHr());
        values.put(Column.HR_HIGH, vitalThresholds.getHighHr());
        values.put(Column.SPO2_LOW, vitalThresholds.getLowSpo2());
        values.put(Column.RESP_LOW, vitalThresholds.getLowResp());
        values.put(Column.RESP_HIGH, vitalThresholds.getHighResp());
        values.put(Column.SYST_LOW, vitalThresholds.getLowBps());
        values.put(Column.SYST_HIGH, vitalThresholds.getHighBps());
        values.put(Column.DIA_LOW, vitalThresholds.getLowBpd());
        values.put(Column.DIA_HIGH, vitalThresholds.getHighBpd());
        return values;
    }

    /**
     * whereClause goes inside IN (...) as given and must already be a comma-separated list of
     * quoted ids, for example 'a','b'.
     */
    public static String DELETE_ROW_BY_PATIENT_IDS(String whereClause) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " +
                Column.PATIENT_ID + " IN (" + whereClause + ");";
    }

    /**
     * The single patient id is escaped into a quoted literal, so quotes inside it are doubled.
     */
    public static String DELETE_ROW_BY_PATIENT_ID(String patientId) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " +
                Column.PATIENT_ID + " = " + DatabaseUtils.sqlEscapeString(patientId) + ";";
    }
}
