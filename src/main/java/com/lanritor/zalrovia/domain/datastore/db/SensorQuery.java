/*
 * Holds the sensor table's schema plus SQL strings and ContentValues builders for reading,
 * writing, deleting and unlinking sensors. A sensor may point at a patient, and both the schema's
 * ON DELETE SET NULL and DISCONNECT_SENSORS_FOR_IDS clear that link rather than remove the sensor.
 * INSERT writes the id and sensor type but no state, while UPDATE writes the state but leaves the
 * id and sensor type alone. Lookups by id, owner, address or rowid are the ways a caller finds a
 * single sensor again.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.lanritor.zalrovia.domain.entity.Sensor;

public class SensorQuery {

    public static final String TABLE_NAME = "sensor";

    /**
     * address is UNIQUE, so inserting a second sensor with the same address fails; patient_id goes
     * to NULL when its patient is deleted.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Column.ID + " " + "TEXT NOT NULL PRIMARY KEY," +
                    Column.NAME + " TEXT," +
                    Column.ADDRESS + " TEXT UNIQUE," +
                    Column.SENSOR_TYPE + " TEXT," +
                    Column.STATE + " TEXT," +
                    Column.PATIENT_ID + " " + "TEXT REFERENCES patient(id) ON DELETE SET NULL, " +
                    Column.AUTO_CONNECT + " " + "INTEGER," +
                    Column.IS_FLOATING + " " + "INTEGER" +
                    ");";

    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE id = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    public static final String SELECT_ALL_BY_OWNER_ID(String ownerId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE patient_id = " + DatabaseUtils.sqlEscapeString(ownerId) + ";";
    }

    public static final String SELECT_ALL_BY_ADDRESS(String address) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE address = " + DatabaseUtils.sqlEscapeString(address) + ";";
    }

    /**
     * rowid is SQLite's implicit row number, which the table has beside its text primary key; it
     * matches the value an insert call returns.
     */
    public static final String SELECT_ALL_BY_ROW(long rowId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE rowid = " + rowId + ";";
    }

    public static final String SELECT_ALL() {
        return "SELECT * FROM " + TABLE_NAME + ";";
    }

    /**
     * Matches only rows whose state text is exactly local; rows with a NULL state are not
     * included.
     */
    public static final String SELECT_ALL_WHERE_LOCAL() {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.STATE + " = 'local';";
    }

    public static final String DELETE_SENSOR_BY_ID(String id) {
        return "DELETE FROM " + TABLE_NAME + " WHERE id = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    /**
     * For every sensor owned by the listed patients, clears the owner and sets the state to
     * disconnected in one statement; the ids are inserted unescaped and must already be quoted.
     */
    public static final String DISCONNECT_SENSORS_FOR_IDS(String commaDelimitedIds) {
        return "UPDATE " + TABLE_NAME + " SET " + Column.PATIENT_ID + " = NULL, " + Column.STATE + " = 'disconnected' WHERE " + Column.PATIENT_ID + " IN (" + commaDelimitedIds + ");";
    }

    /**
     * No state is written, so a newly inserted sensor has a NULL state until UPDATE sets one; a
     * sensor without a patient is stored with a NULL patient_id.
     */
    public static final ContentValues INSERT(Sensor sensor) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, sensor.getId().getUnique());
        values.put(Column.NAME, sensor.getName());
        values.put(Column.ADDRESS, sensor.getAddress());
        values.put(Column.SENSOR_TYPE, sensor.getSensorType());
        values.put(Column.PATIENT_ID, sensor.getPatientId() == null ? null : sensor.getPatientId().getUnique());
        values.put(Column.AUTO_CONNECT, sensor.getAutoConnect());
        values.put(Column.IS_FLOATING, sensor.getIsFloating());
        return values;
    }

    /**
     * The id and sensor type are left out, so they keep the values written at insert time.
     */
    public static final ContentValues UPDATE(Sensor sensor) {
        ContentValues values = new ContentValues();
        values.put(Column.NAME, sensor.getName());
        values.put(Column.ADDRESS, sensor.getAddress());
        values.put(Column.PATIENT_ID, sensor.getPatientId() == null ? null : sensor.getPatientId().getUnique());
        values.put(Column.AUTO_CONNECT, sensor.getAutoConnect());
        values.put(Column.STATE, sensor.getState());
        values.put(Column.IS_FLOATING, sensor.getIsFloating());
        return values;
    }

    public final class Column {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String ADDRESS = "address";
        public static final String SENSOR_TYPE = "sensor_type";
        public static final String STATE = "state";
        public static final String PATIENT_ID = "patient_id";
        public static final String AUTO_CONNECT = "auto_connect";
        public static final String IS_FLOATING = "is_floating";
    }
}
