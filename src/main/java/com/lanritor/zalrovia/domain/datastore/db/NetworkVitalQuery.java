/*
 * Builds SQL and ContentValues for a table of vital readings. Each reading has its own text id and
 * must belong to a patient through a NOT NULL reference that cascades on delete. The readings are
 * nullable Integers, and the time is stored as epoch milliseconds. UPDATE leaves out the id and
 * owner, so the caller picks the row through its own where clause.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import java.util.Date;

public class NetworkVitalQuery {
    public static final String TABLE_NAME = "network_vitals";

    public static final class Column {
        public static final String ID = "id";
        public static final String OWNER_ID = "owner_id";
        public static final String HEART_RATE = "heart_rate";
        public static final String SPO2 = "spo2";
        public static final String RESPIRATION = "respiration";
        public static final String BP_SYSTOLIC = "bp_systolic";
        public static final String BP_DIASTOLIC = "bp_diastolic";
        public static final String TIMESTAMP = "timestamp";
    }

    /**
     * There is no IF NOT EXISTS here, so SQLite raises an error if this statement runs while the
     * table already exists.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Column.ID + " TEXT NOT NULL PRIMARY KEY, " +
                    Column.OWNER_ID + " TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, " +
                    Column.HEART_RATE + " INTEGER," +
                    Column.SPO2 + " INTEGER," +
                    Column.RESPIRATION + " INTEGER," +
                    Column.BP_SYSTOLIC + " INTEGER," +
                    Column.BP_DIASTOLIC + " INTEGER," +
                    Column.TIMESTAMP + " INTEGER);";


    public static final String SELECT_ALL() {
        return "SELECT * FROM " + TABLE_NAME + ";";
    }

    public static final String SELECT_BY_PATIENT(String id) {
        // The owner id is escaped into a quoted literal.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    /**
     * This produces exactly the same statement as SELECT_BY_PATIENT.
     */
    public static final String SELECT_ALL_BY_OWNER(String ownerID) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " = " + DatabaseUtils.sqlEscapeString(ownerID) + ";";
    }

    /**
     * A null Integer argument is stored as SQL NULL, so a missing reading stays empty instead of
     * becoming zero; timestamp must be non-null, and getTime turns it into milliseconds since the
     * epoch, so 1.5 seconds past the epoch is stored as 1500.
     */
    public static final ContentValues INSERT(String id,
                                             String ownerId,
                                             Integer heartRate,
                                             Integer spo2,
                                             Integer respiration,
                                             Integer bpSys,
                                             Integer bpDia,
                                             Date timestamp) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        values.put(Column.OWNER_ID, ownerId);

        values.put(Column.HEART_RATE, heartRate);
        values.put(Column.SPO2, spo2);
        values.put(Column.RESPIRATION, respiration);

        values.put(Column.BP_SYSTOLIC, bpSys);
        values.put(Column.BP_DIASTOLIC, bpDia);

        values.put(Column.TIMESTAMP, timestamp.getTime());
        return values;
    }

    /**
     * ID and OWNER_ID are left out, so an update changes only the readings and the time and keeps
     * the row's identity and owner.
     */
    public static final ContentValues UPDATE(Integer heartRate,
                                             Integer spo2,
                                             Integer respiration,
                                             Integer bpSys,
                                             Integer bpDia,
                                             Date timestamp) {
        ContentValues values = new ContentValues();

        values.put(Column.HEART_RATE, heartRate);
        values.put(Column.SPO2, spo2);
        values.put(Column.RESPIRATION, respiration);

        values.put(Column.BP_SYSTOLIC, bpSys);
        values.put(Column.BP_DIASTOLIC, bpDia);

        values.put(Column.TIMESTAMP, timestamp.getTime());
        return values;
    }

    /**
     * whereClause is pasted inside IN (...) as given, so it must already be a comma-separated list
     * of quoted ids; for example 'a','b' gives owner_id IN ('a','b').
     */
    public static String DELETE_VITALS_BY_PATIENT_IDS(String whereClause) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " +
                Column.OWNER_ID + " IN (" + whereClause + ");";
    }
}
