/*
 * Builds the SQL strings and ContentValues for one table in which each row holds a whole flattened
 * form. The row combines the record, patient, anesthesia and equipment sections of an InfoForm
 * with the fields of an EuthForm. Every boolean is written as 1 or 0 into an INTEGER column. A row
 * can point to a patient row through ZALROVIA_PATIENT_ID, and when SQLite foreign keys are
 * enforced, deleting that patient deletes the row too. UPDATE deletes first and then returns
 * values that the caller must insert, so these two steps have to happen in that order.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.models.ltt.AnesthesiaInfo;
import com.lanritor.zalrovia.domain.models.ltt.EquipmentInfo;
import com.lanritor.zalrovia.domain.models.ltt.EuthForm;
import com.lanritor.zalrovia.domain.models.ltt.InfoForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientInfo;
import com.lanritor.zalrovia.domain.models.ltt.RecordInfo;

import java.text.SimpleDateFormat;

public class MedCardLTTInfoQuery {
    public static final String INFO_TABLE_NAME = "patient_ltt_info_form";

    /**
     * The string in PATIENT_ID is "PATIENT_FORM_ID"; that column holds the patient ID typed into
     * the form, while ZALROVIA_PATIENT_ID holds the link to the patient table, and the two are
     * filled from different sources.
     */
    public static final class Column {
        static final String ROW_ID = "ROW_ID";
        static final String PATIENT_ID = "PATIENT_FORM_ID";
        static final String ZALROVIA_PATIENT_ID = "ZALROVIA_PATIENT_ID";

        static final String RECORD_DATE = "RECORD_DATE";
        static final String RECORD_EVENT = "RECORD_EVENT";
        static final String RECORD_TEMPERATURE_WEATHER = "RECORD_TEMPERATURE_WEATHER";
        static final String RECORD_VETERINARIAN = "RECORD_VETERINARIAN";
        static final String RECORD_PROCTOR = "RECORD_PROCTOR";
        static final String RECORD_PHASE = "RECORD_PHASE";

        static final String PATIENT_SPECIES = "PATIENT_SPECIES";
        static final String PATIENT_WEIGHT = "PATIENT_WEIGHT";

        static final String ANESTHESIA_TIME = "ANESTHESIA_TIME";
        static final String ANESTHESIA_TYPE = "ANESTHESIA_TYPE";
        static final String ANESTHESIA_QUANTITY = "ANESTHESIA_QUANTITY";

        static final String ANESTHESIA_IM = "ANESTHESIA_IM";
        static final String ANESTHESIA_IV = "ANESTHESIA_IV";
        static final String ANESTHESIA_SC = "ANESTHESIA_SC";

        static final String EQUIPMENT_CATHETER_IV = "EQUIPMENT_CATHETER_IV";
        static final String EQUIPMENT_CATHETER_IO = "EQUIPMENT_CATHETER_IO";
        static final String EQUIPMENT_EAR = "EQUIPMENT_EAR";
        static final String EQUIPMENT_CEPHALIC = "EQUIPMENT_CEPHALIC";
        static final String EQUIPMENT_JUGULAR = "EQUIPMENT_JUGULAR";
        static final String EQUIPMENT_OTHER1 = "EQUIPMENT_OTHER1";
        static final String EQUIPMENT_SIZE1 = "EQUIPMENT_SIZE1";
        static final String EQUIPMENT_PULSE_OX = "EQUIPMENT_PULSE_OX";
        static final String EQUIPMENT_ECG = "EQUIPMENT_ECG";
        static final String EQUIPMENT_THERMOMETER = "EQUIPMENT_THERMOMETER";
        static final String EQUIPMENT_STETHOSCOPE = "EQUIPMENT_STETHOSCOPE";
        static final String EQUIPMENT_FLUID_WARMER = "EQUIPMENT_FLUID_WARMER";
        static final String EQUIPMENT_ET = "EQUIPMENT_ET";
        static final String EQUIPMENT_ET_SIZE = "EQUIPMENT_ET_SIZE";
        static final String EQUIPMENT_OTHER2 = "EQUIPMENT_OTHER2";
        static final String EQUIPMENT_OTHER3 = "EQUIPMENT_OTHER3";

        static final String EUTH_TIME = "EUTH_TIME";
        static final String EUTH_MED = "EUTH_MED";
        static final String EUTH_QUANTITY = "EUTH_QUANTITY";
        static final String EUTH_ROUTE = "EUTH_ROUTE";
        static final String EUTH_CONFIRMATION = "EUTH_CONFIRMATION";
        static final String EUTH_SIGNATURE = "EUTH_SIGNATURE";
    }

    /**
     * IF NOT EXISTS makes running this again harmless, and ROW_ID is a caller-supplied text key,
     * so inserting a second row with the same row_id fails on the primary key unless the first row
     * is deleted.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + INFO_TABLE_NAME + " (" +
                    Column.ROW_ID + " TEXT PRIMARY KEY, " +
                    Column.ZALROVIA_PATIENT_ID + " TEXT REFERENCES patient(id) ON DELETE CASCADE, "+

                    Column.RECORD_DATE + " TEXT, " +
                    Column.RECORD_EVENT + " TEXT, " +
                    Column.RECORD_TEMPERATURE_WEATHER + " TEXT, " +
                    Column.RECORD_VETERINARIAN + " TEXT, " +
                    Column.RECORD_PROCTOR + " TEXT, " +
                    Column.RECORD_PHASE + " TEXT, " +

                    Column.PATIENT_ID + " TEXT, " +
                    Column.PATIENT_SPECIES + " TEXT, " +
                    Column.PATIENT_WEIGHT + " TEXT, " +

                    Column.ANESTHESIA_TIME + " TEXT, " +
                    Column.ANESTHESIA_TYPE + " TEXT, " +
                    Column.ANESTHESIA_QUANTITY + " TEXT, " +
                    Column.ANESTHESIA_IM + " INTEGER, " +
                    Column.ANESTHESIA_IV + " INTEGER, " +
                    Column.ANESTHESIA_SC + " INTEGER, " +

                    Column.EQUIPMENT_CATHETER_IV + " INTEGER, " +
                    Column.EQUIPMENT_CATHETER_IO + " INTEGER, " +
                    Column.EQUIPMENT_EAR + " INTEGER, " +
                    Column.EQUIPMENT_CEPHALIC + " INTEGER, " +
                    Column.EQUIPMENT_JUGULAR + " INTEGER, " +
                    Column.EQUIPMENT_OTHER1 + " TEXT, " +
                    Column.EQUIPMENT_SIZE1 + " TEXT, " +
                    Column.EQUIPMENT_PULSE_OX + " INTEGER, " +
                    Column.EQUIPMENT_ECG + " INTEGER, " +
                    Column.EQUIPMENT_THERMOMETER + " INTEGER, " +
                    Column.EQUIPMENT_STETHOSCOPE + " INTEGER, " +
                    Column.EQUIPMENT_FLUID_WARMER + " INTEGER, " +
                    Column.EQUIPMENT_ET + " INTEGER, " +
                    Column.EQUIPMENT_ET_SIZE + " TEXT, " +
                    Column.EQUIPMENT_OTHER2 + " TEXT, " +
                    Column.EQUIPMENT_OTHER3 + " TEXT, " +

                    Column.EUTH_TIME + " TEXT, " +
                    Column.EUTH_MED + " TEXT, " +
                    Column.EUTH_QUANTITY + " TEXT, " +
                    Column.EUTH_ROUTE + " TEXT, " +
                    Column.EUTH_CONFIRMATION + " INTEGER, " +
                    Column.EUTH_SIGNATURE + " TEXT )";


    public static final String SELECT_ALL = "SELECT * FROM " + INFO_TABLE_NAME + ";";

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so O'Neil
     * becomes 'O''Neil' and the WHERE clause stays a single string literal.
     */
    public static final String SELECT_ALL_BY_ID(String row_id) {
        return "SELECT * FROM " + INFO_TABLE_NAME + " WHERE " + Column.ROW_ID + " = " + DatabaseUtils.sqlEscapeString(row_id) + ";";
    }

    /**
     * Every section getter on form, and euth itself, must return non-null, because each one is
     * dereferenced with no check; id must also be non-null, because equals is called on it.
     */
    public static final ContentValues INSERT(String row_id, String id, InfoForm form, EuthForm euth){

        RecordInfo r = form.getRecord();
        PatientInfo p = form.getPatient();
        AnesthesiaInfo a = form.getAnesthesia();
        EquipmentInfo e = form.getEquipment();
        ContentValues values = new ContentValues();
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        values.put(Column.ROW_ID, row_id);
        // An empty id is turned into SQL NULL, which leaves the reference column unset rather than
        // pointing to a patient with an empty id.
        values.put(Column.ZALROVIA_PATIENT_ID, id.equals("") ? null : id);

        // The date is stored as text in month-day-year order with zero-padded two-digit month and
        // day and a four-digit year, so readers must parse it with the same pattern.
        values.put(Column.RECORD_DATE, format.format(r.getDate()));
        values.put(Column.RECORD_EVENT, r.getEvent());
        values.put(Column.RECORD_TEMPERATURE_WEATHER, r.getTemperatureWeather());
        values.put(Column.RECORD_VETERINARIAN, r.getVeterinarian());
        values.put(Column.RECORD_PROCTOR, r.getProctor());
        values.put(Column.RECORD_PHASE, r.getPhase());

        values.put(Column.PATIENT_ID, p.getID());
        values.put(Column.PATIENT_SPECIES, p.getSpecies());
        values.put(Column.PATIENT_WEIGHT, p.getWeight());

        values.put(Column.ANESTHESIA_TIME, a.getTime());
        values.put(Column.ANESTHESIA_TYPE, a.getType());
        values.put(Column.ANESTHESIA_QUANTITY, a.getQuantity());
        // Each of the three route flags is written separately as 1 or 0, so any mix of them,
        // including none, can be stored.
        values.put(Column.ANESTHESIA_IM, a.isIM() ? 1 : 0);
        values.put(Column.ANESTHESIA_IV, a.isIV() ? 1 : 0);
        values.put(Column.ANESTHESIA_SC, a.isSC() ? 1 : 0);

        // Equipment checkboxes follow the same 1/0 pattern, while the other, size and ET size
        // entries are stored as free text next to them.
        values.put(Column.EQUIPMENT_CATHETER_IV, e.isCatheterIV() ? 1 : 0);
        values.put(Column.EQUIPMENT_CATHETER_IO, e.isCatheterIO() ? 1 : 0);
        values.put(Column.EQUIPMENT_EAR, e.isEarEquipment() ? 1 : 0);
        values.put(Column.EQUIPMENT_CEPHALIC, e.isCephalicEquipment() ? 1 : 0);
        values.put(Column.EQUIPMENT_JUGULAR, e.isJugularEquipment() ? 1 : 0);
        values.put(Column.EQUIPMENT_OTHER1, e.getOther1());
        values.put(Column.EQUIPMENT_SIZE1, e.getSize1());
        values.put(Column.EQUIPMENT_PULSE_OX, e.isPulseOx() ? 1 : 0);
        values.put(Column.EQUIPMENT_ECG, e.isECG() ? 1 : 0);
        values.put(Column.EQUIPMENT_THERMOMETER, e.isThermometer() ? 1 : 0);
        values.put(Column.EQUIPMENT_STETHOSCOPE, e.isStethoscope() ? 1 : 0);
        values.put(Column.EQUIPMENT_FLUID_WARMER, e.isFluidWarmer() ? 1 : 0);
        values.put(Column.EQUIPMENT_ET, e.isET() ? 1 : 0);
        values.put(Column.EQUIPMENT_ET_SIZE, e.getETSize());
        values.put(Column.EQUIPMENT_OTHER2, e.getOther2());
        values.put(Column.EQUIPMENT_OTHER3, e.getOther3());

        values.put(Column.EUTH_TIME, euth.getTime());
        values.put(Column.EUTH_MED, euth.getMed());
        values.put(Column.EUTH_QUANTITY, euth.getQuantity());
        values.put(Column.EUTH_ROUTE, euth.getRoute());
        // The confirmation flag is the only boolean among the euthanasia fields and follows the
        // same 1/0 encoding.
        values.put(Column.EUTH_CONFIRMATION, euth.getConfirmation() ? 1: 0);
        values.put(Column.EUTH_SIGNATURE, euth.getSignature());

        return values;
    }

    // Removes the existing row so the caller can insert the returned values in its place
    public static final ContentValues UPDATE(SQLiteDatabase db, String row_id, String id, InfoForm form, EuthForm euth){
        // The delete binds row_id as a parameter instead of building it into the string; if no row
        // matches, nothing is deleted and the returned values just act as a fresh insert.
        db.execSQL("DELETE FROM " + INFO_TABLE_NAME + " WHERE " + Column.ROW_ID + " = ?;", new Object[]{row_id});
        // The returned values carry the same row_id, so the caller's insert puts the replacement
        // under the key that was just freed.
        return INSERT(row_id, id, form, euth);
    }
}
