/*
 * Provides the reminder table's schema, ContentValues builders and SQL strings for reminders tied
 * to a patient. A reminder row always has a patient and a creation time stamp, while reminder_time
 * may be NULL: SET_REMINDER writes a time into it and REMOVE_REMINDER clears it without deleting
 * the row. UPDATE copies every column except the id from a MedReminder. Single ids are escaped,
 * but the bulk delete takes an id list that the caller must already have quoted.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.lanritor.zalrovia.domain.entity.MedReminder;

public class ReminderQuery {

    public static final String TABLE_NAME = "reminder";

    /**
     * patient_id is NOT NULL and cascades on patient deletion, so every reminder belongs to an
     * existing patient; reminder_time is the only nullable number.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.ID + " TEXT NOT NULL PRIMARY KEY, " +
            Column.PATIENT_ID + " TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, " +
            Column.DESCRIPTION + " TEXT, " +
            Column.TIME_STAMP + " INTEGER NOT NULL, " +
            Column.REMINDER_TIME + " INTEGER" +
            ");";

    public final static class Column {
        public static final String ID = "id";
        public static final String PATIENT_ID = "patient_id";
        public static final String DESCRIPTION = "description";
        public static final String TIME_STAMP = "time_stamp";
        public static final String REMINDER_TIME = "reminder_time";
    }

    /**
     * reminderTime arrives as an int here but as a long in SET_REMINDER; both end up in the same
     * INTEGER column.
     */
    public static final ContentValues INSERT(String id, String patientId, String description, long timeStamp, int reminderTime){
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        values.put(Column.PATIENT_ID, patientId);
        values.put(Column.DESCRIPTION, description);
        values.put(Column.TIME_STAMP, timeStamp);
        values.put(Column.REMINDER_TIME, reminderTime);
        return values;
    }

    /**
     * putNull stores SQL NULL in reminder_time, which clears the reminder while keeping the row
     * and its description.
     */
    public static final ContentValues REMOVE_REMINDER(){
        ContentValues values = new ContentValues();
        values.putNull(Column.REMINDER_TIME);
        return values;
    }

    /**
     * The patient id and time stamp are unwrapped through getUnique() and getTime(), so the
     * reminder must have both set or this throws before any value is returned.
     */
    public static final ContentValues UPDATE(MedReminder reminder){
        ContentValues values = new ContentValues();
        values.put(Column.PATIENT_ID, reminder.getPatientId().getUnique());
        values.put(Column.DESCRIPTION, reminder.getDescription());
        values.put(Column.TIME_STAMP, reminder.getTimeStamp().getTime());
        values.put(Column.REMINDER_TIME, Long.valueOf(reminder.getReminderTime()));
        return values;
    }

    public static final ContentValues DELETE(String id){
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        return values;
    }

    public static final ContentValues SET_REMINDER(long reminderTime){
        ContentValues values = new ContentValues();
        values.put(Column.REMINDER_TIME, reminderTime);
        return values;
    }

    public static final String SELECT_ALL_BY_ID(String id){
        return "SELECT * FROM "+TABLE_NAME+" WHERE id = "+DatabaseUtils.sqlEscapeString(id)+";";
    }

    public static final String SELECT_ALL_BY_PATIENT_ID(String id){
        return "SELECT * FROM "+TABLE_NAME+" WHERE patient_id = "+DatabaseUtils.sqlEscapeString(id)+";";
    }

    public static final String SELECT_ALL = "SELECT * FROM "+TABLE_NAME+";";

    /**
     * The list is pasted in unescaped, so the caller must pass quoted values, e.g. 'p1','p2' gives
     * IN ('p1','p2'); this deletes every reminder of those patients.
     */
    public static final String DELETE_ALL_REMINDERS_BY_IDS(String commaDelimitedIds){
        return "DELETE FROM "+TABLE_NAME+" WHERE patient_id IN ("+commaDelimitedIds+");";
    }

    /**
     * Returns one reminder_time per reminder the patient has, so the cursor can hold several rows
     * or none.
     */
    public static final String SELECT_REMINDER_TIME(String patientId){
        return "SELECT "+Column.REMINDER_TIME+" FROM "+TABLE_NAME+" WHERE "+Column.PATIENT_ID+" = "+DatabaseUtils.sqlEscapeString(patientId)+";";
    }
}
