/*
 * Defines the dd1380_document table, the parent row of a DD1380 record keyed by a text id and
 * owned by a patient, and builds its SQL and ContentValues. Child tables for info, events, AHLTA
 * data and other sections reference this id with cascading deletes, so removing a document here
 * removes its children. DOC_QUERY_HELPER joins the document to those children into one wide row,
 * and the two WITH_FULL_DOC methods add a filter to it. The stored revision is read with
 * GET_REVISION and written back with UPDATE(int).
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;

import com.lanritor.zalrovia.domain.datastore.db.documentation.AhltaTQuery;

public class DD1380DocumentQuery {

    public static final String TABLE_NAME = "dd1380_document";

    public static final class Column {

        public static final String ID = "id";
        public static final String PATIENT_ID = "patient_id";
        public static final String DATE = "date";
        public static final String REVISION = "revision";
    }

    /**
     * patient_id references patient(id) with a cascade, so deleting a patient deletes its
     * documents and, through them, their child rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (\n" +
            "    " + Column.ID + " TEXT NOT NULL PRIMARY KEY,\n" +
            "    " + Column.PATIENT_ID + " INTEGER NOT NULL REFERENCES patient"
            + "(id) ON DELETE CASCADE,\n" +
            "    " + Column.DATE + " INTEGER NOT NULL,\n" +
            "    " + Column.REVISION + " INTEGER NOT NULL\n" +
            ");";

    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.ID +
                " = " + DatabaseUtils.sqlEscapeString(id) + ";\n" +
                "JOIN " + DD1380InfoQuery.TABLE_NAME +
                " on " + DD1380InfoQuery.TABLE_NAME + "._id = " +
                TABLE_NAME + ".info_id\n" +
                "JOIN dd1380_moi" +
                " on dd1380_moi._id = " +
                TABLE_NAME + ".mechanism_of_injury_id\n" +
                "JOIN dd1380_signs_and_symptoms" +
                " on dd1380_signs_and_symptoms._id = " +
                TABLE_NAME + ".signs_and_symptoms_id\n" +
                "JOIN dd1380_event_list" +
                " on dd1380_event_list._id = " +
                TABLE_NAME + ".event_list_id\n" +
                "JOIN dd1380_treatments" +
                " on dd1380_treatments._id = " +
                TABLE_NAME + ".treatments_id\n" +
                "JOIN dd1380_med" +
                " on dd1380_med._id = " +
                TABLE_NAME + ".med_id;";
    }

    /**
     * Returns only the id column for every document of the patient; an unknown patient yields no
     * rows.
     */
    public static final String SELECT_ID_BY_PATIENT_ID (String patientId) {
        return "SELECT id from "+TABLE_NAME+" where patient_id="+DatabaseUtils.sqlEscapeString(patientId)+";";
    }

    public static final String SELECT_ALL_BY_PATIENT_ID(String patientId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(patientId) + ";\n" +
                "JOIN " + DD1380InfoQuery.TABLE_NAME +
                " on " + DD1380InfoQuery.TABLE_NAME + "._id = " +
                TABLE_NAME + ".info_id\n" +
                "JOIN dd1380_moi" +
                " on dd1380_moi._id = " +
                TABLE_NAME + ".mechanism_of_injury_id\n" +
                "JOIN dd1380_signs_and_symptoms" +
                " on dd1380_signs_and_symptoms._id = " +
                TABLE_NAME + ".signs_and_symptoms_id\n" +
                "JOIN dd1380_event_list" +
                " on dd1380_event_list._id = " +
                TABLE_NAME + ".event_list_id\n" +
                "JOIN dd1380_treatments" +
                " on dd1380_treatments._id = " +
                TABLE_NAME + ".treatments_id\n" +
                "JOIN dd1380_med" +
                " on dd1380_med._id = " +
                TABLE_NAME + ".med_id;";
    }

    /**
     * rowid is SQLite's implicit integer key, such as the value returned by an insert, and is not
     * the text id column.
     */
    public static final String SELECT_ALL_BY_ROW(long rowId) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE rowid = " + rowId + ";";
    }

    /**
     * Both date and revision come from the document's id object: its creation time in epoch
     * milliseconds and its version number.
     */
    public static final ContentValues INSERT(DD1380Document document) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, document.getId().getUnique());
        values.put(Column.DATE, document.getId().getCreated().getTime());
        values.put(Column.PATIENT_ID, document.getPatientId().getUnique());
        values.put(Column.REVISION, document.getId().getVersion());
        return values;
    }

    /**
     * Returns at most one row because id is the primary key.
     */
    public static final String GET_REVISION(String id) {
        return "SELECT " + Column.REVISION + " FROM " + TABLE_NAME + " WHERE " + Column.ID + " = " +
                DatabaseUtils.sqlEscapeString(id) + ";";
    }

    /**
     * Carries only the revision, so the caller must limit the update to one document by id.
     */
    public static final ContentValues UPDATE(int revision) {
        ContentValues values = new ContentValues();
        values.put(Column.REVISION, revision);
        return  values;
    }

    public static final String SELECT_DOCUMENT_ID_BY_PATIENT_ID(String patientId) {
        return "SELECT " + Column.ID + " FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(patientId) + ";";
    }

    /**
     * Reverse lookup from a document to its owning patient.
     */
    public static final String SELECT_PATIENT_ID_BY_DOCUMENT_ID(String documentId) {
        return "SELECT " + Column.PATIENT_ID + " FROM " + TABLE_NAME + " WHERE " + Column.ID +
                " = " + DatabaseUtils.sqlEscapeString(documentId) + ";";
    }

    /**
     * patientIds goes into the IN list unescaped, so the caller must pass already quoted,
     * comma-separated literals.
     */
    public static final String SELECT_ALL_DOCUMENT_IDS_BY_PATIENT_IDS(String patientIds) {
        return "SELECT " + Column.ID + " FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID +
                " IN (" + patientIds + ");";
    }

    public static final String DELETE_DOCUMENT_BY_ID(String documentId) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.ID + " = " +
                DatabaseUtils.sqlEscapeString(documentId) + ";";
    };

    /**
     * The same list rule applies here; despite the name, this deletes the documents whose patient
     * is in the list, which cascades to their child rows.
     */
    public static final String DELETE_ALL_PATIENTS_BY_IDS(String patientIds) {
        return "DELETE FROM " + TABLE_NAME + " WHERE " + Column.PATIENT_ID + " IN (" +
                patientIds + ");";
    }

    /**
     * The filter uses the alias d because the helper's FROM clause names the document table that
     * way.
     */
    public static final String SELECT_ALL_BY_PATIENT_ID_WITH_FULL_DOC(String patientId) {
        return DOC_QUERY_HELPER() + " WHERE d." + Column.PATIENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(patientId) + ";";
    }

    public static final String SELECT_ALL_WITH_FULL_DOC(String id) {
        return DOC_QUERY_HELPER() + " WHERE d." + Column.ID +
                " = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }


    /**
     * Uses inner joins, so a document appears only if it has a row in each of info, signs and
     * symptoms, med, moi, treatments and ahlta_t; a missing child drops the whole document from
     * the result. Each child is joined on its document_id, so one row per child gives one row per
     * document, and more would repeat the document. The string ends after the last join with no
     * where clause or semicolon, so callers must append both.
     */
    private static final String DOC_QUERY_HELPER() {
        // The column list is fixed here, so a reader of this cursor must use these names, and a
        // column added to a child table is not returned until it is also listed here.
        return  "SELECT" +
                " d." + Column.ID + "," +
                " d." + Column.PATIENT_ID + "," +
                " d." + Column.DATE + "," +
                " d." + Column.REVISION + "," +
                " i." + DD1380InfoQuery.Column.NAME + "," +
                " i." + DD1380InfoQuery.Column.BATTLE_ROSTER_NUMBER + "," +
                " i." + DD1380InfoQuery.Column.LAST_FOUR + "," +
                " i." + DD1380InfoQuery.Column.BLOOD_TYPE + "," +
                " i." + DD1380InfoQuery.Column.GENDER + "," +
                " i." + DD1380InfoQuery.Column.DATE + "," +
                " i." + DD1380InfoQuery.Column.TIME + "," +
                " i." + DD1380InfoQuery.Column.SERVICE + "," +
                " i." + DD1380InfoQuery.Column.UNIT + "," +
                " i." + DD1380InfoQuery.Column.OTHER_ALLERGY + "," +
                " i." + DD1380InfoQuery.Column.EVAC + "," +
                " i." + DD1380InfoQuery.Column.IS_ALLERGY_ONE + "," +
                " i." + DD1380InfoQuery.Column.ALLERGY_ONE_NAME + "," +
                " i." + DD1380InfoQuery.Column.IS_ALLERGY_TWO + "," +
                " i." + DD1380InfoQuery.Column.ALLERGY_TWO_NAME + "," +
                " i." + DD1380InfoQuery.Column.IS_ALLERGY_THREE + "," +
                " i." + DD1380InfoQuery.Column.ALLERGY_THREE_NAME + "," +
                " s.vital_count," +
                " med.combat_pill_pack," +
                " med.left_eye_shield," +
                " med.right_eye_shield," +
                " med.splint," +
                " med.splint_pulse," +
                " med.hypothermia," +
                " med.notes," +
                " moi.artillery," +
                " moi.blunt," +
                " moi.burn," +
                " moi.fall," +
                " moi.grenade," +
                " moi.gsw," +
                " moi.landmine," +
                " moi.mvc," +
                " moi.rpg," +
                " moi.ied," +
                " moi.penetrating," +
                " moi.tq_right_arm_injury_created," +
                " moi.tq_right_arm_injury_set," +
                " moi.tq_right_arm_injury_type," +
                " moi.tq_right_arm_injury_count," +
                " moi.tq_left_arm_injury_created," +
                " moi.tq_left_arm_injury_set," +
                " moi.tq_left_arm_injury_type," +
                " moi.tq_left_arm_injury_count," +
                " moi.tq_right_leg_injury_created," +
                " moi.tq_right_leg_injury_set," +
                " moi.tq_right_leg_injury_type," +
                " moi.tq_right_leg_injury_count," +
                " moi.tq_left_leg_injury_created," +
                " moi.tq_left_leg_injury_set," +
                " moi.tq_left_leg_injury_type," +
                " moi.tq_left_leg_injury_count," +
                " moi.other_injury," +
                " moi.drawing," +
                " moi.drawing_colors," +
                " moi.k9_body," +
                " t.document_id," +
                " t.is_junctional," +
                " t.is_truncal," +
                " t.tq_type," +
                " t.is_hemostatic," +
                " t.is_pressure," +
                " t.is_dressing_other," +
                " t.dressing_type," +
                " t.is_intact," +
                " t.is_npa," +
                " t.is_cric," +
                " t.is_et_tube," +
                " t.is_sga," +
                " t.is_a_type," +
                " t.is_ow," +
                " t.is_needle_D," +
                " t.is_finger_thor," +
                " t.is_chest_tube," +
                " t.is_chest_seal," +
                " t.b_type," +
                " t.is_tq," +
                " t.is_extremity," +
                " a." + AhltaTQuery.Column.DOB + ","
                + "a." + AhltaTQuery.Column.DOD_ID + "" +
                " FROM " + TABLE_NAME + " d join " + DD1380InfoQuery.TABLE_NAME + " i on " +
                "d." + Column.ID + " = i." + DD1380InfoQuery.Column.DOCUMENT_ID + " join " +
                "dd1380_signs_and_symptoms s on d." + Column.ID + " = s." +
                "document_id join dd1380_med med" +
                " on" +
                " med.document_id = d." +
                Column.ID + " join dd1380_moi moi on " +
                "moi.document_id = d." +
                Column.ID + " join dd1380_treatments t on t.document_id = d." + Column.ID + " join " + AhltaTQuery.TABLE_NAME + " a on a." + AhltaTQuery.Column.DOCUMENT_ID + " = d." + Column.ID;
    }

}
