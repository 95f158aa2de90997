/*
 * Defines the treatments table, which holds one row of flags and type texts for each DD1380
 * document, keyed by the document id and removed along with that document. INSERT and UPDATE both
 * go through updateHelper, so they write the same columns, taken from the tourniquet, dressing,
 * incision and needle parts of a DD1380Treatments; INSERT adds only the key. The other builders
 * return delete statements and a tube report joined through documents to patients.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

import java.util.Date;

public class DD1380TreatmentsQuery {
    public static final String TABLE_NAME = "dd1380_treatments";

    /**
     * Some constant names differ from the stored names: IS_TQ_TYPE is tq_type, IS_O2 is is_ow and
     * IS_B_TYPE is b_type, so raw SQL must use the string values.
     */
    public static final class Column {
        public static final String DOCUMENT_ID = "document_id";
        public static final String IS_JUNCTIONAL = "is_junctional";
        public static final String IS_TRUNCAL = "is_truncal";
        public static final String IS_TQ_TYPE = "tq_type";
        public static final String IS_HEMOSTATIC = "is_hemostatic";
        public static final String IS_PRESSURE = "is_pressure";
        public static final String IS_DRESSING_OTHER = "is_dressing_other";
        public static final String DRESSING_TYPE = "dressing_type";
        public static final String IS_INTACT = "is_intact";
        public static final String IS_NPA = "is_npa";
        public static final String IS_CRIC = "is_cric";
        public static final String IS_ET_TUBE = "is_et_tube";
        public static final String IS_SGA = "is_sga";
        public static final String IS_A_TYPE = "is_a_type";
        public static final String IS_O2 = "is_ow";
        public static final String IS_NEEDLE_D = "is_needle_D";
        public static final String IS_FINGER_THOR = "is_finger_thor";
        public static final String IS_CHEST_TUBE = "is_chest_tube";
        public static final String IS_CHEST_SEAL = "is_chest_seal";
        public static final String IS_B_TYPE = "b_type";
        public static final String IS_TQ = "is_tq";
        public static final String IS_EXTREMITY = "is_extremity";
    }

    /**
     * document_id is both the primary key and a foreign key, so a document has at most one row,
     * and that row is removed with its document when foreign keys are enabled. The three type
     * columns are NOT NULL, while the flags default to 0.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (\n"
            + "    " + Column.DOCUMENT_ID + " TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,\n"
            + "    " + Column.IS_JUNCTIONAL + " INTEGER default 0,\n"
            + "    " + Column.IS_TRUNCAL + " INTEGER default 0,\n"
            + "    " + Column.IS_TQ_TYPE + " TEXT NOT NULL,\n"
            + "    " + Column.IS_HEMOSTATIC + " INTEGER default 0,\n"
            + "    " + Column.IS_PRESSURE + " INTEGER default 0,\n"
            + "    " + Column.IS_DRESSING_OTHER + " INTEGER default 0,\n"
            + "    " + Column.DRESSING_TYPE + " TEXT NOT NULL,\n"
            + "    " + Column.IS_INTACT + " INTEGER default 0,\n"
            + "    " + Column.IS_NPA + " INTEGER default 0,\n"
            + "    " + Column.IS_CRIC + " INTEGER default 0,\n"
            + "    " + Column.IS_ET_TUBE + " INTEGER default 0,\n"
            + "    " + Column.IS_SGA + " INTEGER default 0,\n"
            + "    " + Column.IS_A_TYPE + " TEXT NOT NULL,\n"
            + "    " + Column.IS_O2 + " INTEGER default 0,\n"
            + "    " + Column.IS_NEEDLE_D + " INTEGER default 0,\n"
            + "    " + Column.IS_FINGER_THOR + " INTEGER default 0,\n"
            + "    " + Column.IS_CHEST_TUBE + " INTEGER default 0,\n"
            + "    " + Column.IS_CHEST_SEAL + " INTEGER default 0,\n"
            + "    " + Column.IS_B_TYPE + " TEXT NOT NULL,\n"
            + "    " + Column.IS_TQ + " INTEGER default 0,\n"
            + "    " + Column.IS_EXTREMITY + " INTEGER default 0\n"
            + ");";

    /**
     * rowid is SQLite's implicit row number, such as the value SQLiteDatabase.insert returns.
     */
    public static final String SELECT_ALL_BY_ROW(long rowId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE rowid = " + rowId + ";";
    }

    /**
     * The key is put first and updateHelper adds the rest. UPDATE leaves the key out, so the
     * caller's WHERE clause chooses the row and the key is not rewritten.
     */
    public static final ContentValues INSERT(DD1380DocumentId documentId, DD1380Treatments treatments) {
        ContentValues cv = new ContentValues();
        cv.put(Column.DOCUMENT_ID, documentId.getUnique());
        return updateHelper(cv, treatments);
    }

    public static final ContentValues UPDATE(DD1380Treatments treatments) {
        ContentValues cv = new ContentValues();
        return updateHelper(cv, treatments);
    }

    /**
     * Fills and returns the ContentValues it is given. Each sub-object getter is dereferenced, so
     * a null tourniquet treatment, dressing, incision or needle throws NullPointerException. The
     * three type texts go into NOT NULL columns, so a null there makes the database reject the
     * row.
     */
    private static final ContentValues updateHelper(ContentValues cv, DD1380Treatments treatments) {
        cv.put(Column.IS_JUNCTIONAL, treatments.getTourniquetTreatment().getJunctional());
        cv.put(Column.IS_TRUNCAL, treatments.getTourniquetTreatment().getTruncal());
        cv.put(Column.IS_TQ_TYPE, treatments.getTourniquetTreatment().getToruniquetType());

        cv.put(Column.IS_HEMOSTATIC, treatments.getDressing().getHemostatic());
        cv.put(Column.IS_PRESSURE, treatments.getDressing().getPressure());
        cv.put(Column.IS_DRESSING_OTHER, treatments.getDressing().getOther());
        cv.put(Column.DRESSING_TYPE, treatments.getDressing().getType());

        cv.put(Column.IS_INTACT, treatments.getIncision().getIntact());
        cv.put(Column.IS_NPA, treatments.getIncision().getNpa());
        cv.put(Column.IS_CRIC, treatments.getIncision().getCric());
        cv.put(Column.IS_ET_TUBE, treatments.getIncision().getEttube());
        cv.put(Column.IS_SGA, treatments.getIncision().getSga());
        cv.put(Column.IS_A_TYPE, treatments.getIncision().getType());

        cv.put(Column.IS_O2, treatments.getNeedle().getO2());
        cv.put(Column.IS_NEEDLE_D, treatments.getNeedle().getNeedleD());
        cv.put(Column.IS_FINGER_THOR, treatments.getNeedle().getFingerThor());
        cv.put(Column.IS_CHEST_TUBE, treatments.getNeedle().getChestTube());
        cv.put(Column.IS_CHEST_SEAL, treatments.getNeedle().getChestSeal());
        cv.put(Column.IS_B_TYPE, treatments.getNeedle().getType());

        // is_tq comes from the DD1380Treatments itself, not from its tourniquet treatment, unlike
        // is_extremity on the next line.
        cv.put(Column.IS_TQ, treatments.getTourniquet());
        cv.put(Column.IS_EXTREMITY, treatments.getTourniquetTreatment().getExtremity());
        return cv;
    }

    public static final String DELETE_DOCUMENT_BY_ID(String documentId) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " = '" + escapeLiteral(documentId) + "';";
    }

    /**
     * Doubles single quotes so the id stays one literal; a null id is concatenated as the text
     * null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The list is inserted as given, so the caller supplies comma-separated, already quoted
     * document ids.
     */
    public static final String DELETE_ALL_DOCUMENTS_BY_IDS(String list) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " IN (" + list + ");";
    }

    /**
     * The date window filters on the patient's date column, not on this table. It is built as in
     * the other range queries: month-day-year strings, local midnight, and an upper bound
     * 86,400,000 ms past the to day's midnight, with both comparisons strict. Only this table's
     * columns are returned, for rows whose chest tube or ET tube flag is 1. Rows with no matching
     * document or patient are dropped by the inner joins.
     */
    public static final String TUBES_BY_DATE_RANGE(String fromDate, String toDate){
        String[] fds =  fromDate.split("-");
        String[] tds =  toDate.split("-");
        long day = 86400000;
        Date fDate = new Date(Integer.parseInt(fds[2]) - 1900, Integer.parseInt(fds[0])-1, Integer.parseInt(fds[1]), 0, 0);
        Date tDate = new Date(Integer.parseInt(tds[2]) - 1900, Integer.parseInt(tds[0])-1, Integer.parseInt(tds[1]), 0, 0);
        Long fL = fDate.getTime();
        Long tL = tDate.getTime() + day;
        return "SELECT t.* FROM " + TABLE_NAME + " t"
                + " JOIN dd1380_document d ON t." + Column.DOCUMENT_ID + " = d.id"
                + " JOIN patient p ON p.id = d.patient_id"
                + " WHERE (t." + Column.IS_CHEST_TUBE + " = 1 OR t." + Column.IS_ET_TUBE + " = 1)"
                + " AND p.date > " + fL
                + " AND p.date < " + tL + ";";
    }
}
