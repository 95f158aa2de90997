/*
 * Stores a DataForm in the patient_ltt_data_form table, one SQL row per form row, grouped by a
 * patient form id. INSERT turns the form into a list of ContentValues for the caller to insert.
 * UPDATE deletes every stored row with that form id at once and then returns fresh values, so the
 * form has no rows until the caller inserts the returned list. CREATE_TABLE, unlike the other
 * tables here, uses IF NOT EXISTS, so running it twice does not fail.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.models.ltt.DataForm;

import java.util.ArrayList;

public class MedCardLTTDataQuery {

    public final static String DATA_TABLE_NAME = "patient_ltt_data_form";

    /**
     * SQLite assigns ROW_ID through AUTOINCREMENT, and INSERT never sets it. PATIENT_FORM_ID has
     * no constraint, so nothing stops rows from several forms sharing one patient.
     */
    public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS \"" + DATA_TABLE_NAME + "\" (" +
            Column.ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            Column.PATIENT_FORM_ID + " TEXT, " +
            Column.PATIENT_ID + " TEXT " +
            "REFERENCES patient(id)" +
                " ON DELETE CASCADE, " +
            Column.TIME + " TEXT, " +
            Column.HEART_RATE + " TEXT, " +
            Column.PULSE_QUALITY + " TEXT, " +
            Column.RESPIRATORY_RATE + " TEXT, " +
            Column.RESPIRATORY_QUALITY + " TEXT, " +
            Column.SP02 + " TEXT, " +
            Column.TEMPERATURE + " TEXT, " +
            Column.ANESTHESIA_STAGE + " TEXT, " +
            Column.TKX_BUMP + " TEXT, " +
            Column.COMMENTS + " TEXT " +
            ")";

    public final static String SELECT_ALL = "SELECT * FROM " + DATA_TABLE_NAME + ";";

    public static final String SELECT_ALL_BY_ID(String patientFormId) {
        // Returns every row stored for one form. There is no ORDER BY, so the caller must not rely
        // on row order.
        return "SELECT * FROM " + DATA_TABLE_NAME + " WHERE " + Column.PATIENT_FORM_ID + " = '" + DBHelper.escape(patientFormId) + "';";
    }

    /**
     * Loops getNumberOfRows() times and reads index i from each getter. A form with 3 rows gives 3
     * ContentValues built from indexes 0, 1 and 2, and a form with 0 rows gives an empty list.
     * Every row carries the same form id and patient id.
     */
    public static final ArrayList<ContentValues> INSERT(String patientFormId, String patientId, DataForm dataForm){
        int count = dataForm.getNumberOfRows();
        ArrayList<ContentValues> list = new ArrayList<>();
        for (int i=0; i<count; i++) {
            ContentValues value = new ContentValues();
            value.put(Column.PATIENT_FORM_ID, patientFormId);
            value.put(Column.PATIENT_ID, patientId);
            value.put(Column.TIME, dataForm.getDataTime(i));
            value.put(Column.HEART_RATE, dataForm.getHeartRate(i));
            value.put(Column.PULSE_QUALITY, dataForm.getPulseQuality(i));
            value.put(Column.RESPIRATORY_RATE, dataForm.getRespiratoryRate(i));
            value.put(Column.RESPIRATORY_QUALITY, dataForm.getRespiratoryQuality(i));
            value.put(Column.SP02, dataForm.getSp02(i));
            value.put(Column.TEMPERATURE, dataForm.getTemperature(i));
            value.put(Column.ANESTHESIA_STAGE, dataForm.getAnesthesiaStage(i));
            value.put(Column.TKX_BUMP, dataForm.getTKXBump(i));
            value.put(Column.COMMENTS, dataForm.getComments(i));
            list.add(value);
        }
        return list;
    }

    public static final ArrayList<ContentValues> UPDATE(SQLiteDatabase writableDataBase, String patientFormId, String patientId, DataForm dataForm){
        // Uses a bound ? parameter instead of DBHelper.escape, so the id is never spliced into the
        // SQL text.
        String DELETE = "DELETE FROM " + DATA_TABLE_NAME + " WHERE " + Column.PATIENT_FORM_ID + " = ?;";
        // The delete runs at once. For the replacement to happen all together or not at all, the
        // caller must put this call and the later inserts in one transaction.
        writableDataBase.execSQL(DELETE, new Object[]{patientFormId});
        return INSERT(patientFormId, patientId, dataForm);
    }

    /**
     * These constants are package-private, unlike the public Column fields in the other query
     * classes, so only code in this package can use them.
     */
    public static final class Column {
        static final String ROW_ID = "ROW_ID";
        static final String PATIENT_FORM_ID = "PATIENT_FORM_ID";
        static final String PATIENT_ID = "PATIENT_ID";
        static final String TIME = "TIME";
        static final String HEART_RATE = "HEART_RATE";
        static final String PULSE_QUALITY = "PULSE_QUALITY";
        static final String RESPIRATORY_RATE = "RESPIRATORY_RATE";
        static final String RESPIRATORY_QUALITY = "RESPIRATORY_QUALITY";
        static final String SP02 = "SP02";
        static final String TEMPERATURE = "TEMPERATURE";
        static final String ANESTHESIA_STAGE = "ANESTHESIA_STAGE";
        static final String TKX_BUMP = "TKX_BUMP";
        static final String COMMENTS = "COMMENTS";
    }
}
