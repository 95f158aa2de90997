/*
 * Builds SQL and ContentValues for the patient table, whose id column is the target of references
 * from other tables. INSERT flattens a Patient entity into a full row, and UPDATE reuses it, so
 * every update rewrites every column. The date-range queries turn month-day-year text into
 * epoch-millisecond bounds in local time and compare them with the stored creation time. The
 * geotag helpers return partial value sets that change only the location and flag columns.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.lanritor.zalrovia.domain.entity.Patient;
import com.lanritor.zalrovia.domain.entity.PatientKt;

import java.util.Date;

public class PatientQuery {

    public static final String TABLE_NAME = "patient";

    public static final class Column {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DATE = "date";
        public static final String TRIAGE = "triage";
        public static final String GEOTAGGED = "geotagged";
        public static final String LOCATION_X = "location_x";
        public static final String LOCATION_Y = "location_y";
        public static final String PATIENT_TYPE = "patient_type";
        public static final String LOCAL_NAME = "local_name";
        public static final String VERSION = "version";
        public static final String HAS_NEW_DOCUMENTATION = "has_new_documentation";
        public static final String TRAINING_MODE = "training_mode";
        public static final String GEOTAG_ATTACHED = "geotag_attached";
        public static final String OUTBOUND = "outbound";
        public static final String IS_AUTO_LOGGING = "is_auto_logging";
        public static final String AUTO_LOGGING_TIME = "auto_logging_time";
        public static final String STABILITY = "stability";
        public static final String AGE = "age";
    }

    /**
     * DATE and TRIAGE are NOT NULL, so an insert without them fails; the defaults of 0 for
     * HAS_NEW_DOCUMENTATION and 3000 for AUTO_LOGGING_TIME apply only when an insert leaves those
     * columns out, which INSERT never does.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    Column.ID + " TEXT NOT NULL PRIMARY KEY," +
                    Column.NAME + " TEXT," +
                    Column.DATE + " INTEGER NOT NULL," +
                    Column.TRIAGE + " INTEGER NOT NULL," +
                    Column.GEOTAGGED + " INTEGER," +
                    Column.LOCATION_X + " NUMBER," +
                    Column.LOCATION_Y + " NUMBER," +
                    Column.PATIENT_TYPE + " INTEGER," +
                    Column.LOCAL_NAME + " TEXT," +
                    Column.VERSION + " INTEGER," +
                    Column.HAS_NEW_DOCUMENTATION + " INTEGER DEFAULT 0," +
                    Column.TRAINING_MODE + " INTEGER," +
                    Column.GEOTAG_ATTACHED + " INTEGER," +
                    Column.OUTBOUND + " INTEGER," +
                    Column.IS_AUTO_LOGGING + " INTEGER," +
                    Column.AUTO_LOGGING_TIME + " INTEGER DEFAULT 3000," +
                    Column.STABILITY + " INTEGER," +
                    Column.AGE + " TEXT" +
                    ");";

    public static final String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + ";";

    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID + " = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    /**
     * The outer EXISTS makes the query return one row with one column, 1 if the id is present and
     * 0 if not.
     */
    public static final String SELECT_IF_EXISTS(String id) {
        return "SELECT EXISTS(SELECT 1 FROM " + TABLE_NAME + " WHERE " + Column.ID + " = " + DatabaseUtils.sqlEscapeString(id) + " LIMIT 1);";
    }

    // Dates are "MM-dd-yyyy"; the end date is inclusive
    public static final String SELECT_ALL_BY_DATE_RANGE(String startDate, String endDate) {
        // This is 24 × 60 × 60 × 1000 milliseconds, one day.
        final Long HOURS_24 = 86400000L;
        // Splitting on '-' gives month, day and year at indexes 0, 1 and 2; a string with fewer
        // than two dashes throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String[] startDateSegments = startDate.split("-");
        String[] endDateSegments = endDate.split("-");
        // The Date constructor counts years from 1900 and months from zero, hence the two
        // subtractions; hour and minute are 0, which gives local midnight at the start of that
        // day.
        Date date1 = new Date(Integer.parseInt(startDateSegments[2]) - 1900, Integer.parseInt(startDateSegments[0]) - 1, Integer.parseInt(startDateSegments[1]), 0, 0);
        Date date2 = new Date(Integer.parseInt(endDateSegments[2]) - 1900, Integer.parseInt(endDateSegments[0]) - 1, Integer.parseInt(endDateSegments[1]), 0, 0);
        Long startLong = date1.getTime();
        // Adding one day moves the end bound to the midnight after the end date, so creation times
        // anywhere on the end date pass the strict less-than.
        Long endLong = date2.getTime() + HOURS_24;


        // Both comparisons are strict, so a row matches when its creation time lies between the
        // start-of-day bound and the end bound, with neither bound itself included.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DATE + " > " + startLong + " AND " + Column.DATE + " < " + endLong + ";";
    }

    public static final String SELECT_ARCHIVED_BY_DATE_RANGE(String startDate, String endDate) {
        final Long HOURS_24 = 86400000L;
        String[] startDateSegments = startDate.split("-");
        String[] endDateSegments = endDate.split("-");
        Date date1 = new Date(Integer.parseInt(startDateSegments[2]) - 1900, Integer.parseInt(startDateSegments[0]) - 1, Integer.parseInt(startDateSegments[1]), 0, 0);
        Date date2 = new Date(Integer.parseInt(endDateSegments[2]) - 1900, Integer.parseInt(endDateSegments[0]) - 1, Integer.parseInt(endDateSegments[1]), 0, 0);
        Long startLong = date1.getTime();
        Long endLong = date2.getTime() + HOURS_24;


        // This query uses the same bounds as SELECT_ALL_BY_DATE_RANGE but also requires
        // patient_type to equal the archived value from PatientKt, written into the SQL as a
        // quoted literal.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DATE + " > " + startLong + " AND " + Column.DATE + " < " + endLong + " AND " + Column.PATIENT_TYPE + " = '" + PatientKt.getARCHIVED_PATIENT() + "';";
    }

    public static final String MAKE_PATIENT_SENSOR_LOCAL(String id) {
        // This statement targets the sensor table, not the patient table, and matches the given id
        // against the sensor's id column.
        return "UPDATE sensor SET state = 'local' WHERE id = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    public static final String MAKE_PATIENT_SENSOR_DISCONNECTED(String id) {
        return "UPDATE sensor SET state = 'disconnected' WHERE id = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    /**
     * The nested getters must all be non-null. The row key comes from the unique part of the id
     * and DATE from the creation time in milliseconds, which is the value the date-range queries
     * compare against.
     */
    public static final ContentValues INSERT(Patient p) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, p.getId().getUnique());
        values.put(Column.NAME, p.getName().getName());
        values.put(Column.DATE, p.getId().getCreated().getTime());
        values.put(Column.TRIAGE, p.getTriage().getTriage());
        // Geotag, training-mode, attached and auto-logging flags are put as Boolean values, while
        // HAS_NEW_DOCUMENTATION is turned into 1/0 explicitly.
        values.put(Column.GEOTAGGED, p.getGeoTag().isTagged());
        values.put(Column.LOCATION_X, p.getGeoTag().getLocation().getX());
        values.put(Column.LOCATION_Y, p.getGeoTag().getLocation().getY());
        values.put(Column.PATIENT_TYPE, p.getType());
        values.put(Column.LOCAL_NAME, p.getName().getLocalName());
        values.put(Column.VERSION, p.getId().getVersion());
        values.put(Column.HAS_NEW_DOCUMENTATION, p.getHasNewDocumentation() ? 1 : 0);
        values.put(Column.TRAINING_MODE, p.isTrainingMode());
        values.put(Column.GEOTAG_ATTACHED, p.getGeoTag().isAttached());
        values.put(Column.OUTBOUND, p.getOutbound());
        values.put(Column.IS_AUTO_LOGGING, p.getAutoLoggingDocumentVitalsDescription().isLogging());
        values.put(Column.AUTO_LOGGING_TIME, p.getAutoLoggingDocumentVitalsDescription().getMilliseconds());
        values.put(Column.STABILITY, p.getStability());
        values.put(Column.AGE, p.getAge());
        return values;
    }

    /**
     * The values include ID, so an update by id writes back the same key along with every other
     * column.
     */
    public static final ContentValues UPDATE(Patient p) {
        return INSERT(p);
    }


    /**
     * This sets the coordinates and marks the patient as geotagged but leaves GEOTAG_ATTACHED as
     * it is.
     */
    public static final ContentValues UPDATE_LOCATION_AND_GEOTAG(double x, double y) {
        ContentValues values = new ContentValues();
        values.put(Column.LOCATION_X, x);
        values.put(Column.LOCATION_Y, y);
        values.put(Column.GEOTAGGED, true);
        return values;
    }

    /**
     * Only the flag is cleared; LOCATION_X and LOCATION_Y keep their last values.
     */
    public static final ContentValues CLEAR_GEOTAG() {
        ContentValues values = new ContentValues();
        values.put(Column.GEOTAGGED, false);
        return values;
    }

    /**
     * Unlike UPDATE_LOCATION_AND_GEOTAG, this also sets GEOTAG_ATTACHED.
     */
    public static final ContentValues ATTACH_GEOTAG(double x, double y) {
        ContentValues values = new ContentValues();
        values.put(Column.GEOTAG_ATTACHED, true);
        values.put(Column.LOCATION_X, x);
        values.put(Column.LOCATION_Y, y);
        values.put(Column.GEOTAGGED, true);
        return values;
    }

    /**
     * The statement has two '?' placeholders, the first for an exact match and the second for a
     * LIKE pattern, and the caller binds both; only the name column is returned.
     */
    public static final String SELECT_NAME_CONTAINS_blueprint() {
        return "SELECT " + Column.NAME + " FROM " + TABLE_NAME +
                " WHERE " + Column.NAME + " = ? OR " + Column.NAME + " LIKE ?;";
    }
}
