/*
 * Holds the schema and SQL for the treatment table, where each row is one given treatment,
 * optionally owned by a dd1380_document through owner_id. String builders return select, delete
 * and join statements, with text arguments placed in escaped literals, and ContentValues builders
 * supply the column maps for inserts and updates. Date-range queries turn month-day-year strings
 * into epoch-millisecond bounds compared against timeInfo. The Column names are also what
 * DD1380TreatmentMapper reads.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;

import java.util.Date;

public class DD1380TreatmentQuery {
    public static final String TABLE_NAME = "dd1380_treatment";

    public static final class Column {
        public static final String ID = "id";
        public static final String OWNER_ID = "owner_id";
        public static final String TYPE = "type";
        public static final String NAME = "name";
        public static final String ABBREVIATION = "abbreviation";
        public static final String VOLUME = "volume";
        public static final String UNIT = "unit";
        public static final String ROUTE = "route";
        public static final String TIME = "timeInfo";
        public static final String SERIAL_NUMBER = "serial_number";
        public static final String REMINDER_TIME = "reminder_time";
    }

    /**
     * owner_id may be NULL, which marks an unattached treatment; deleting the owning document
     * removes its treatments when SQLite foreign keys are enabled.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + Column.ID             + " TEXT NOT NULL PRIMARY KEY, "
            + Column.OWNER_ID       + " INTEGER REFERENCES dd1380_document(id) ON DELETE CASCADE,\n"
            + Column.TYPE           + " TEXT NOT NULL, "
            + Column.NAME           + " TEXT NOT NULL, "
            + Column.ABBREVIATION   + " TEXT, "
            + Column.VOLUME         + " INTEGER NOT NULL, "
            + Column.UNIT           + " INTEGER NOT NULL, "
            + Column.ROUTE          + " TEXT NOT NULL, "
            + Column.TIME           + " INTEGER, "
            + Column.SERIAL_NUMBER  + " TEXT NOT NULL, "
            + Column.REMINDER_TIME  + " INTEGER NOT NULL);";

    public static final String SELECT_ALL() {
        return "SELECT * FROM " + TABLE_NAME;
    }

    /**
     * SELECT_ALL ends without a semicolon, so this WHERE clause can be appended to it.
     */
    public static final String SELECT_UNATTACHED_TREATMENTS() {
        return SELECT_ALL() + " WHERE " + Column.OWNER_ID + " IS NULL;";
    }

    /**
     * Each date splits on hyphens into month, day and year; fewer than three parts throw
     * ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException. The
     * upper bound is the to day's local midnight plus 86,400,000 ms, so equal from and to strings
     * select one calendar day. Both comparisons are strict.
     */
    public static final String SELECT_ALL_BY_DATE_RANGE(String fromDate, String toDate){
        String[] fds =  fromDate.split("-");
        String[] tds =  toDate.split("-");
        long day = 86400000;
        Date fDate = new Date(Integer.parseInt(fds[2]) - 1900, Integer.parseInt(fds[0])-1, Integer.parseInt(fds[1]), 0, 0);
        Date tDate = new Date(Integer.parseInt(tds[2]) - 1900, Integer.parseInt(tds[0])-1, Integer.parseInt(tds[1]), 0, 0);
        Long fL = fDate.getTime();
        Long tL = tDate.getTime() + day;
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.TIME + " > " + fL + " AND " + Column.TIME + " < " + tL + ";";
    }

    /**
     * Uses the same window as SELECT_ALL_BY_DATE_RANGE, narrowed to rows whose type column holds
     * the literal blood_product.
     */
    public static final String BLOOD_PRODUCTS_BY_DATE_RANGE(String fromDate, String toDate){
        String[] fds =  fromDate.split("-");
        String[] tds =  toDate.split("-");
        long day = 86400000;
        Date fDate = new Date(Integer.parseInt(fds[2]) - 1900, Integer.parseInt(fds[0])-1, Integer.parseInt(fds[1]), 0, 0);
        Date tDate = new Date(Integer.parseInt(tds[2]) - 1900, Integer.parseInt(tds[0])-1, Integer.parseInt(tds[1]), 0, 0);
        Long fL = fDate.getTime();
        Long tL = tDate.getTime() + day;
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.TIME + " > " + fL + " AND " + Column.TIME + " < " + tL + " AND " + Column.TYPE + " = " + "'blood_product';";
    }

    public static final String SELECT_ALL_BY_OWNER_ID(String ownerId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " = '" + escapeLiteral(ownerId) + "';";
    }

    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID + " = '" + escapeLiteral(id) + "';";
    }

    /**
     * rowid is SQLite's implicit row number, such as the value SQLiteDatabase.insert returns, so a
     * row can be read back right after it is inserted.
     */
    public static final String SELECT_ALL_BY_ROW(long rowId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE rowid = " + rowId + ";";
    }

    public static final String DELETE_BY_OWNER_ID(String owner_id) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " = '" + escapeLiteral(owner_id) + "';";
    }

    /**
     * Parameters do not all match the columns by name: product fills type and amount fills volume.
     * An empty ownerId is stored as NULL so the row counts as unattached, and a null ownerId
     * throws NullPointerException at equals.
     */
    public static final ContentValues INSERT(String id,
                                             String name,
                                             String product,
                                             String amount,
                                             String unit,
                                             String route,
                                             long time,
										     String ownerId,
										     String serialNumber,
                                             int remindTime) {
        ContentValues cv = new ContentValues();
        cv.put(Column.ID, id);
        cv.put(Column.NAME, name);
        cv.put(Column.TYPE, product);
        cv.put(Column.VOLUME, amount);
        cv.put(Column.UNIT, unit);
        cv.put(Column.ROUTE, route);
        cv.put(Column.TIME, time);
        cv.put(Column.OWNER_ID, ownerId.equals("") ? null : ownerId);
        cv.put(Column.SERIAL_NUMBER, serialNumber);
        cv.put(Column.REMINDER_TIME,remindTime);
        return cv;
    }

    /**
     * Carries no id or owner_id, so the caller's WHERE clause chooses the row and the owner stays
     * the same. Type is stored as the TreatmentType's getType string and time as epoch
     * milliseconds, so a null time throws NullPointerException.
     */
    public static final ContentValues UPDATE(DD1380Treatment treatment) {
        ContentValues cv = new ContentValues();
        cv.put(Column.NAME, treatment.getName());
        cv.put(Column.TYPE, treatment.getType().getType());
        cv.put(Column.VOLUME, treatment.getVolume());
        cv.put(Column.UNIT, treatment.getUnit());
        cv.put(Column.ROUTE, treatment.getRoute());
        cv.put(Column.TIME, treatment.getTime().getTime());
        cv.put(Column.SERIAL_NUMBER, treatment.getSerialNumber());
        cv.put(Column.REMINDER_TIME, treatment.getReminderTime());
        return cv;
    }

    public static final ContentValues UPDATE_REMINDER_TIME(long reminderTime) {
        ContentValues cv = new ContentValues();
        cv.put(Column.REMINDER_TIME, reminderTime);
        return cv;
    }

    public static final ContentValues ATTACH(String patientId) {
        ContentValues cv = new ContentValues();
        cv.put(Column.OWNER_ID, patientId);
        return cv;
    }

    /**
     * Builds the same map as ATTACH; only owner_id is set.
     */
    public static final ContentValues CHANGE_OWNER(String documentId) {
        ContentValues cv = new ContentValues();
        cv.put(Column.OWNER_ID, documentId);
        return cv;
    }

    /**
     * Builds the same map as UPDATE_REMINDER_TIME.
     */
    public static final ContentValues SET_REMINDER(long reminderTime) {
        ContentValues cv = new ContentValues();
        cv.put(Column.REMINDER_TIME, reminderTime);
        return cv;
    }

    /**
     * reminder_time is NOT NULL; 0 is the treatment's time for no reminder, as the med timer writes
     * when it switches one off.
     */
    public static final ContentValues REMOVE_REMINDER() {
        ContentValues cv = new ContentValues();
        cv.put(Column.REMINDER_TIME, 0L);
        return cv;
    }

    /**
     * The result has a single column, reminder_time, and at most one row because id is the primary
     * key.
     */
    public static final String GET_REMINDER(String treatmentId) {
        return "SELECT " + Column.REMINDER_TIME + " from " + TABLE_NAME + " WHERE " + Column.ID + " = '" + escapeLiteral(treatmentId) + "';";
    }

    /**
     * Builds the same statement as DELETE_BY_OWNER_ID.
     */
    public static final String DELETE_DOCUMENT_BY_ID(String documentId) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " = '" + escapeLiteral(documentId) + "';";
    }

    /**
     * Doubles single quotes so a value stays inside its quoted literal; a null value passes
     * through and is concatenated as the text null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The list is inserted as given, so the caller must pass comma-separated, already quoted
     * literals such as 'a','b'.
     */
    public static final String DELETE_ALL_DOCUMENTS_BY_IDS(String list) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " IN (" + list + ");";
    }

    /**
     * Joins each treatment to its owning document and returns that document's patient_id with the
     * dose fields for one drug name, oldest first. Treatments with no owner drop out of the inner
     * join. The name must equal the stored name exactly, because = is used rather than a pattern
     * match.
     */
    public static final String SELECT_DRUG_WITH_PATIENT_BY_DATE(String fromDate, String toDate, String drugName) {
        String[] fds =  fromDate.split("-");
        String[] tds =  toDate.split("-");
        long day = 86400000;
        Date fDate = new Date(Integer.parseInt(fds[2]) - 1900, Integer.parseInt(fds[0])-1, Integer.parseInt(fds[1]), 0, 0);
        Date tDate = new Date(Integer.parseInt(tds[2]) - 1900, Integer.parseInt(tds[0])-1, Integer.parseInt(tds[1]), 0, 0);
        Long fL = fDate.getTime();
        Long tL = tDate.getTime() + day;
        // Quotes in the drug name are doubled so it stays a single SQL literal
        String escapedDrugName = drugName == null ? null : drugName.replace("'", "''");
        return "SELECT d.patient_id, m."
                + Column.UNIT + ", m."
                + Column.TIME + ", m."
                + Column.VOLUME + ", m."
                + Column.NAME + ", m."
                + DD1380TreatmentQuery.Column.SERIAL_NUMBER
                + " FROM " + DD1380TreatmentQuery.TABLE_NAME + " AS m"
                + " JOIN dd1380_document AS d"
                + " ON d.id=m." + DD1380TreatmentQuery.Column.OWNER_ID
                + " WHERE m." + Column.TIME + " > " + fL + " AND m." + Column.TIME + " < " + tL
                + " AND m." + Column.NAME + " = " + "'" + escapedDrugName + "'"
                + " ORDER BY m." + Column.TIME + " ASC;";
    }
}
