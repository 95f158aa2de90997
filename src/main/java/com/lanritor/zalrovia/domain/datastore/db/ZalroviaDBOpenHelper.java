/*
 * Creates, opens and migrates one SQLite file through Android's SQLiteOpenHelper, which calls
 * these hooks on first access: onConfigure on each open, then onCreate for a new file or onUpgrade
 * when the stored version is below DB_VERSION, then onOpen. onCreate writes the current schema in
 * one pass and seeds a default user plus the DD1380 pick lists, while onUpgrade replays only the
 * numbered steps above the file's old version. The shared IdService supplies text primary keys for
 * seeded rows, and the two getters hand connections to callers.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem;
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem;
import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380MedListItemQuery;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380RouteListItemQuery;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMedQuery;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380UnitsQuery;
import com.lanritor.zalrovia.domain.entity.User;
import com.lanritor.zalrovia.domain.util.IdService;

public class ZalroviaDBOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file: a new file goes straight
     * to onCreate at this version, a lower stored value triggers onUpgrade, and a higher one fails
     * in the default onDowngrade, which this class does not override.
     */
    public static final int DB_VERSION = 20;
    /**
     * Changing this name opens a different, empty file instead of migrating the old one.
     */
    public static final String DB_NAME = "ZALROVIA.db";
    /**
     * Used for the ids of the seeded user and fast-med rows, both in onCreate and in upgrade step
     * 8.
     */
    private final IdService idService;
    /**
     * Assigned in the instance initializer, which runs after the superclass constructor and before
     * the constructor body, so getPassword never reads a null field.
     */
    private StringFunction stringFunction;
    {
        stringFunction = () -> "";
    }

    /**
     * Returns whatever stringFunction yields; nothing in this class passes the result to the open
     * calls.
     */
    public String getPassword() {
        return stringFunction.string();
    }

    /**
     * Only records the file name and version; the file is opened lazily on the first getter call,
     * which is when onCreate or onUpgrade runs. The null factory selects the default cursor.
     */
    public ZalroviaDBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        idService = new IdService();
    }

    /**
     * Runs once, for a new file, inside a transaction that SQLiteOpenHelper commits only if this
     * returns normally; a failing statement rolls back every table and seed row, so the next open
     * retries. A new file skips onUpgrade, so columns the steps add appear here too, such as
     * patient.age from step 12 and platform.out_time from step 20.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE patient (id TEXT NOT NULL PRIMARY KEY,name TEXT,date INTEGER NOT NULL,triage INTEGER NOT NULL,geotagged INTEGER,location_x NUMBER,location_y NUMBER,patient_type INTEGER,local_name TEXT,version INTEGER,has_new_documentation INTEGER DEFAULT 0,training_mode INTEGER,geotag_attached INTEGER,outbound INTEGER,is_auto_logging INTEGER,auto_logging_time INTEGER DEFAULT 3000,stability INTEGER,age TEXT);");
        // Deleting a patient removes its trends_vitals rows through ON DELETE CASCADE, but only
        // because onConfigure switches foreign keys on.
        db.execSQL("CREATE TABLE trends_vitals (id TEXT NOT NULL PRIMARY KEY, owner_id TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, heart_rate INTEGER,spo2 INTEGER,respiration INTEGER,bp_systolic INTEGER,bp_diastolic INTEGER,etco2 INTEGER,ecg_data BLOB,timestamp INTEGER);");
        // Here deleting the patient sets patient_id to null instead, so the sensor row and its
        // unique address stay.
        db.execSQL("CREATE TABLE sensor (id TEXT NOT NULL PRIMARY KEY,name TEXT,address TEXT UNIQUE,sensor_type TEXT,state TEXT,patient_id TEXT REFERENCES patient(id) ON DELETE SET NULL, auto_connect INTEGER,is_floating INTEGER);");
        db.execSQL("CREATE TABLE dd1380_document (\n    id TEXT NOT NULL PRIMARY KEY,\n    patient_id INTEGER NOT NULL REFERENCES patient(id) ON DELETE CASCADE,\n    date INTEGER NOT NULL,\n    revision INTEGER NOT NULL\n);");
        db.execSQL("CREATE TABLE dd1380_info (\n    document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,\n    name TEXT NOT NULL,\n    battle_roster_number TEXT NOT NULL,\n    last_four TEXT NOT NULL,\n    blood_type TEXT NOT NULL,\n    date TEXT NOT NULL,\n    time TEXT NOT NULL,\n    service TEXT NOT NULL,\n    unit TEXT NOT NULL,\n    other_allergy TEXT NOT NULL,\n    is_urgent_evac TEXT NOT NULL,\n    gender TEXT NOT NULL,\n    is_allergy_one INTEGER DEFAULT 0,\n    allergy_one_name TEXT NOT NULL,\n    is_allergy_two INTEGER DEFAULT 0,\n    allergy_two_name TEXT NOT NULL,\n    is_allergy_three INTEGER DEFAULT 0,\n    allergy_three_name TEXT NOT NULL\n);");

        db.execSQL("CREATE TABLE dd1380_moi (document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,artillery INTEGER DEFAULT 0,blunt INTEGER DEFAULT 0,burn INTEGER DEFAULT 0,fall INTEGER DEFAULT 0,grenade INTEGER DEFAULT 0,gsw INTEGER DEFAULT 0,landmine INTEGER DEFAULT 0,mvc INTEGER DEFAULT 0,rpg INTEGER DEFAULT 0,ied INTEGER DEFAULT 0,penetrating INTEGER DEFAULT 0,tq_right_arm_injury_created INTEGER,tq_right_arm_injury_set INTEGER DEFAULT 0 NOT NULL,tq_right_arm_injury_type TEXT NOT NULL,tq_right_arm_injury_count INTEGER DEFAULT 0 NOT NULL,tq_right_leg_injury_created INTEGER,tq_right_leg_injury_set INTEGER DEFAULT 0 NOT NULL,tq_right_leg_injury_type TEXT NOT NULL,tq_right_leg_injury_count INTEGER DEFAULT 0 NOT NULL,tq_left_arm_injury_created INTEGER,tq_left_arm_injury_set INTEGER DEFAULT 0 NOT NULL,tq_left_arm_injury_type TEXT NOT NULL,tq_left_arm_injury_count INTEGER DEFAULT 0 NOT NULL,tq_left_leg_injury_created INTEGER,tq_left_leg_injury_set INTEGER DEFAULT 0 NOT NULL,tq_left_leg_injury_type TEXT NOT NULL,tq_left_leg_injury_count INTEGER DEFAULT 0 NOT NULL,other_injury INTEGER DEFAULT 0 NOT NULL,drawing BLOB,drawing_colors BLOB,k9_body INTEGER DEFAULT 0 NOT NULL);");
        db.execSQL("CREATE TABLE dd1380_signs_and_symptoms(document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,vital_count INTEGER DEFAULT 0);");
        db.execSQL("CREATE TABLE dd1380_vitals_row(dd1380_vitals_row_id TEXT NOT NULL PRIMARY KEY,vital_num INTEGER,owner_id TEXT NOT NULL REFERENCES dd1380_document(id) ON DELETE CASCADE,\ntimeInfo INTEGER,avpu TEXT,heartRate INTEGER,spo2 INTEGER,respiration INTEGER,diastolic_blood_pressure INTEGER,systolic_blood_pressure INTEGER,pain_scale INTEGER,etco2 INTEGER,temp FLOAT,ibps INTEGER,ibpd INTEGER,input INTEGER,output INTEGER,bp_method TEXT);");

        db.execSQL("CREATE TABLE dd1380_treatments (\n    document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,\n    is_junctional INTEGER default 0,\n    is_truncal INTEGER default 0,\n    tq_type TEXT NOT NULL,\n    is_hemostatic INTEGER default 0,\n    is_pressure INTEGER default 0,\n    is_dressing_other INTEGER default 0,\n    dressing_type TEXT NOT NULL,\n    is_intact INTEGER default 0,\n    is_npa INTEGER default 0,\n    is_cric INTEGER default 0,\n    is_et_tube INTEGER default 0,\n    is_sga INTEGER default 0,\n    is_a_type TEXT NOT NULL,\n    is_ow INTEGER default 0,\n    is_needle_D INTEGER default 0,\n    is_finger_thor INTEGER default 0,\n    is_chest_tube INTEGER default 0,\n    is_chest_seal INTEGER default 0,\n    b_type TEXT NOT NULL,\n    is_tq INTEGER default 0,\n    is_extremity INTEGER default 0\n);");
        db.execSQL("CREATE TABLE dd1380_med (document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,\ncombat_pill_pack INTEGER DEFAULT 0,left_eye_shield INTEGER DEFAULT 0,right_eye_shield INTEGER DEFAULT 0,splint INTEGER DEFAULT 0,splint_pulse INTEGER DEFAULT 0,hypothermia INTEGER DEFAULT 0,notes TEXT);");
        db.execSQL("CREATE TABLE dd1380_tourniquet_injury(id TEXT NOT NULL PRIMARY KEY,timeInfo INTEGER,tq_set INTEGER DEFAULT 0,location TEXT NOT NULL,count INTEGER);");
        db.execSQL("CREATE TABLE dd1380_treatment (id TEXT NOT NULL PRIMARY KEY, owner_id INTEGER REFERENCES dd1380_document(id) ON DELETE CASCADE,\ntype TEXT NOT NULL, name TEXT NOT NULL, abbreviation TEXT, volume INTEGER NOT NULL, unit INTEGER NOT NULL, route TEXT NOT NULL, timeInfo INTEGER, serial_number TEXT NOT NULL, reminder_time INTEGER NOT NULL);");
        db.execSQL("CREATE TABLE dd1380_saved_fast_med (id TEXT NOT NULL PRIMARY KEY,med_name TEXT NOT NULL,abbreviation TEXT,route TEXT NOT NULL,dose TEXT NOT NULL,unit TEXT NOT NULL,med_type TEXT NOT NULL,description TEXT NOT NULL DEFAULT '');");
        db.execSQL("CREATE TABLE dd1380_event (id TEXT NOT NULL PRIMARY KEY,document_id TEXT NOT NULL REFERENCES dd1380_document(id) ON DELETE CASCADE,\nmessage TEXT NOT NULL,timestamp INTEGER NOT NULL,showtime INTEGER NOT NULL);");
        db.execSQL("CREATE TABLE dd1380_med_list_item (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,type TEXT NOT NULL,name TEXT NOT NULL,abbreviation TEXT);");
        db.execSQL("CREATE TABLE dd1380_route_list_item (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,route TEXT NOT NULL);");
        db.execSQL("CREATE TABLE dd1380_units (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,unit TEXT NOT NULL);");

        db.execSQL("CREATE TABLE network_vitals (id TEXT NOT NULL PRIMARY KEY, owner_id TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, heart_rate INTEGER,spo2 INTEGER,respiration INTEGER,bp_systolic INTEGER,bp_diastolic INTEGER,timestamp INTEGER);");

        db.execSQL("CREATE TABLE ahlta_t (document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,dob INTEGER,dod_id TEXT);");

        db.execSQL("CREATE TABLE platform (id TEXT NOT NULL PRIMARY KEY, name TEXT, in_or_out TEXT, out_time INTEGER DEFAULT -1 NOT NULL);");
        db.execSQL(PlatformPatientRelationQuery.CREATE_TABLE);

        db.execSQL(AltitudeChamberQuery.CREATE_TABLE);

        db.execSQL("CREATE TABLE burn_document (id TEXT NOT NULL PRIMARY KEY,patient_id TEXT REFERENCES patient(id) ON DELETE CASCADE, patient_display_name TEXT,name TEXT,ssn TEXT,contacted_burn_team INTEGER,facility TEXT,injury_date TEXT,injury_time TEXT,weight TEXT,unit TEXT,tbsa TEXT,eval_date TEXT,eval_time TEXT,rule_of_tens TEXT,vol TEXT,patient_date INTEGER);");
        db.execSQL("CREATE TABLE burn_document_flow_row (id TEXT NOT NULL PRIMARY KEY,owner_id TEXT REFERENCES burn_document(id) ON DELETE CASCADE, tx_site TEXT,hour TEXT,local_time TEXT,crys TEXT,coll TEXT,total TEXT,uop TEXT,base_deficit TEXT,heart_rate TEXT,map TEXT,cvp TEXT,pressors TEXT);");

        // patient_id is not unique, so one patient can own several threshold rows; AUTOINCREMENT
        // keeps deleted row_id values from being reused.
        db.execSQL("CREATE TABLE patient_vital_thresholds (row_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, patient_id TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, hr_low NUMBER,hr_high NUMBER,spo2_low NUMBER,resp_low NUMBER,resp_high NUMBER,syst_low NUMBER,syst_high NUMBER,dia_low NUMBER,dia_high NUMBER);");

        // image_list has no foreign key, so its rows stay when their patient is deleted.
        db.execSQL("CREATE TABLE image_list (id TEXT NOT NULL PRIMARY KEY,patient_id TEXT,name TEXT,deleted TEXT,patient_name TEXT,patient_date TEXT);");

        db.execSQL("CREATE TABLE dd1380_other_moi (id TEXT NOT NULL PRIMARY KEY,name TEXT NOT NULL);");

        db.execSQL("CREATE TABLE reminder (id TEXT NOT NULL PRIMARY KEY, patient_id TEXT NOT NULL REFERENCES patient(id) ON DELETE CASCADE, description TEXT, time_stamp INTEGER NOT NULL, reminder_time INTEGER);");

        db.execSQL("CREATE TABLE user (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL,last_four TEXT NOT NULL,login_password TEXT NOT NULL,recovery_question TEXT NOT NULL,recovery_answer TEXT NOT NULL,require_login INTEGER);");

        // IF NOT EXISTS turns these two statements into no-ops on an existing table, unlike the
        // plain CREATE statements above, which throw.
        db.execSQL("CREATE TABLE IF NOT EXISTS patient_ltt_info_form (ROW_ID TEXT PRIMARY KEY, ZALROVIA_PATIENT_ID TEXT REFERENCES patient(id) ON DELETE CASCADE, RECORD_DATE TEXT, RECORD_EVENT TEXT, RECORD_TEMPERATURE_WEATHER TEXT, RECORD_VETERINARIAN TEXT, RECORD_PROCTOR TEXT, RECORD_PHASE TEXT, PATIENT_FORM_ID TEXT, PATIENT_SPECIES TEXT, PATIENT_WEIGHT TEXT, ANESTHESIA_TIME TEXT, ANESTHESIA_TYPE TEXT, ANESTHESIA_QUANTITY TEXT, ANESTHESIA_IM INTEGER, ANESTHESIA_IV INTEGER, ANESTHESIA_SC INTEGER, EQUIPMENT_CATHETER_IV INTEGER, EQUIPMENT_CATHETER_IO INTEGER, EQUIPMENT_EAR INTEGER, EQUIPMENT_CEPHALIC INTEGER, EQUIPMENT_JUGULAR INTEGER, EQUIPMENT_OTHER1 TEXT, EQUIPMENT_SIZE1 TEXT, EQUIPMENT_PULSE_OX INTEGER, EQUIPMENT_ECG INTEGER, EQUIPMENT_THERMOMETER INTEGER, EQUIPMENT_STETHOSCOPE INTEGER, EQUIPMENT_FLUID_WARMER INTEGER, EQUIPMENT_ET INTEGER, EQUIPMENT_ET_SIZE TEXT, EQUIPMENT_OTHER2 TEXT, EQUIPMENT_OTHER3 TEXT, EUTH_TIME TEXT, EUTH_MED TEXT, EUTH_QUANTITY TEXT, EUTH_ROUTE TEXT, EUTH_CONFIRMATION INTEGER, EUTH_SIGNATURE TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS \"patient_ltt_data_form\" (ROW_ID INTEGER PRIMARY KEY AUTOINCREMENT, PATIENT_FORM_ID TEXT, PATIENT_ID TEXT REFERENCES patient(id) ON DELETE CASCADE, TIME TEXT, HEART_RATE TEXT, PULSE_QUALITY TEXT, RESPIRATORY_RATE TEXT, RESPIRATORY_QUALITY TEXT, SP02 TEXT, TEMPERATURE TEXT, ANESTHESIA_STAGE TEXT, TKX_BUMP TEXT, COMMENTS TEXT )");

        // Same text as upgrade step 3, date column included.
        db.execSQL("CREATE TABLE command (command_id TEXT NOT NULL PRIMARY KEY,document_id TEXT NOT NULL REFERENCES dd1380_document(id) ON DELETE CASCADE,\ntype TEXT NOT NULL,data TEXT,date INTEGER);");

        // Seeding follows every CREATE so each target table exists; insertOrThrow throws on a
        // failed insert, which rolls back the whole creation.
        db.insertOrThrow("user", null,UserQuery.INSERT(idService.generateId(),new User()));
        insertMedListItems(db);
        insertRouteItems(db);
        insertUnitItems(db);
        insertFastMeds(db);
    }

    /**
     * Inserts one row per shared default in list order; an empty list inserts nothing and a failed
     * insert throws out of onCreate.
     */
    private void insertMedListItems(SQLiteDatabase db){
        for (DD1380MedListItem defaultItem : DD1380MedListItem.defaultItems) {
            db.insertOrThrow("dd1380_med_list_item", null, DD1380MedListItemQuery.INSERT(defaultItem));
        }
    }
    /**
     * Same pattern, for route defaults.
     */
    private void insertRouteItems(SQLiteDatabase db){
        for (DD1380RouteListItem defaultItem : DD1380RouteListItem.defaultItems) {
            db.insertOrThrow("dd1380_route_list_item", null, DD1380RouteListItemQuery.INSERT(defaultItem));
        }
    }
    /**
     * Same pattern, for unit defaults.
     */
    private void insertUnitItems(SQLiteDatabase db){
        for (DD1380UnitListItem unit : DD1380UnitListItem.defaultItems) {
            db.insertOrThrow("dd1380_units", null, DD1380UnitsQuery.INSERT(unit));
        }
    }
    /**
     * Called from onCreate and from upgrade step 8; each default's fields are copied into a row
     * under a newly generated id.
     */
    private void insertFastMeds(SQLiteDatabase db){
        for (DD1380SavedFastMed defaultItem : DD1380SavedFastMed.defaultItems) {
            DD1380SavedFastMed savedFastMed = new DD1380SavedFastMed(idService.generateId(), defaultItem.getMedName(), defaultItem.getRoute(), defaultItem.getDose(), defaultItem.getUnit(), defaultItem.getType(), defaultItem.getDescription());
            // Ids are new on every call, so running this twice on one file adds a second copy of
            // each default instead of failing on the primary key.
            db.insertOrThrow("dd1380_saved_fast_med", null, DD1380SavedFastMedQuery.INSERT(idService.generateId(), defaultItem.getMedName(), defaultItem.getRoute(), defaultItem.getDose(), defaultItem.getUnit(), defaultItem.getType(), defaultItem.getDescription()));
        }
    }
    private void clearSensorRelations(SQLiteDatabase db) {
        db.execSQL("DELETE FROM sensor");
    }

    /**
     * Runs on every open, before onCreate, onUpgrade and onOpen. SQLite keeps the foreign-key
     * setting per connection and off by default, so without this the CASCADE and SET NULL clauses
     * in onCreate would have no effect; a read-only connection is left unchanged.
     */
    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (!db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    /**
     * The first call opens or creates the file and runs the lifecycle hooks; later calls reuse the
     * open connection. It throws SQLiteException if the file cannot be opened for writing.
     */
    public SQLiteDatabase getWritableZalroviaDB() {
        return this.getWritableDatabase();
    }

    /**
     * Normally returns the same writable connection and falls back to read-only only when writing
     * fails, in which case onConfigure leaves foreign keys off.
     */
    public SQLiteDatabase getReadableZalroviaDB() {
        return this.getReadableDatabase();
    }

    /**
     * Runs last on every open and only writes a debug log line.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.d("SQL", "onOpen");
    }

    /**
     * Steps are guarded by oldVersion < N in ascending order, so a file at version 10 runs steps
     * 11 through 20 once each. SQLiteOpenHelper runs this in a transaction and stores the new
     * version only after it returns, so a failing statement leaves the file at its old version.
     * There is no step for 15.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE patient ADD COLUMN outbound INTEGER");
        }
        if (oldVersion < 3) {
            // Same text as in onCreate, so a file below 3 gets the current command schema in one
            // step.
            db.execSQL("CREATE TABLE command (command_id TEXT NOT NULL PRIMARY KEY,document_id TEXT NOT NULL REFERENCES dd1380_document(id) ON DELETE CASCADE,\ntype TEXT NOT NULL,data TEXT,date INTEGER);");
        }

        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE trends_vitals ADD COLUMN ecg_data BLOB");
        }
        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE burn_document ADD COLUMN patient_date INTEGER");
        }
        if (oldVersion < 6) {
            // SQLite adds one column per ALTER TABLE, so the pair takes two statements.
            db.execSQL("ALTER TABLE dd1380_vitals_row ADD COLUMN input INTEGER");
            db.execSQL("ALTER TABLE dd1380_vitals_row ADD COLUMN output INTEGER");
        }
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE patient ADD COLUMN stability INTEGER");
        }
        // Fresh files are seeded in onCreate. This step seeds files whose stored version is below
        // 8. The seeds carry a description, so the column step 13 adds is added here first.
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE dd1380_saved_fast_med ADD COLUMN description TEXT NOT NULL DEFAULT ''");
            insertFastMeds(db);
        }
        if (oldVersion < 9) {
            // A command table created above for versions below 3 already has the date column
            if (oldVersion >= 3) {
                db.execSQL("ALTER TABLE command ADD COLUMN date INTEGER");
            }

            db.execSQL("ALTER TABLE dd1380_vitals_row ADD COLUMN ibps INTEGER");
            db.execSQL("ALTER TABLE dd1380_vitals_row ADD COLUMN ibpd INTEGER");
        }
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE dd1380_moi ADD COLUMN penetrating INTEGER DEFAULT 0");
        }
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE dd1380_signs_and_symptoms ADD COLUMN vital_count INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE dd1380_vitals_row ADD COLUMN vital_num INTEGER");
        }
        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE patient ADD COLUMN age TEXT");
        }
        if (oldVersion < 13) {
            // SQLite only adds a NOT NULL column when it has a non-null DEFAULT. Existing rows
            // take that default, here an empty description. A file below version 8 got the column
            // above already.
            if (oldVersion >= 8) {
                db.execSQL("ALTER TABLE dd1380_saved_fast_med ADD COLUMN description TEXT NOT NULL DEFAULT ''");
            }
        }
        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE dd1380_treatments ADD COLUMN is_finger_thor INTEGER DEFAULT 0");
        }

        if (oldVersion < 16) {
            db.execSQL("ALTER TABLE trends_vitals ADD COLUMN etco2 INTEGER DEFAULT -1");
        }
        if (oldVersion < 17) {
            // The ALTER needs the DEFAULT 0 to add a NOT NULL column; every existing dd1380_moi
            // row then reads 0.
            db.execSQL("ALTER TABLE dd1380_moi ADD COLUMN k9_body INTEGER DEFAULT 0 NOT NULL");
        }
        if (oldVersion < 18) {
            // ALTER TABLE throws on a missing table, which would roll back the whole upgrade.
            db.execSQL("ALTER TABLE platform_patient_relation ADD COLUMN patient_rank INTEGER");
        }
        if(oldVersion < 19){
            // Recreate ahlta_t with one row per existing DD1380 document
            if (oldVersion >= 15)
                db.execSQL("DROP TABLE ahlta_t");
            // This CREATE has no IF NOT EXISTS, so for files at 15 or later the drop above must
            // run first.
            db.execSQL("CREATE TABLE ahlta_t (document_id TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,dob INTEGER,dod_id TEXT);");
            // Adds one row per dd1380_document id with dob and dod_id null; with three documents,
            // ahlta_t ends with three rows. Earlier dob and dod_id values went with the dropped
            // table.
            db.execSQL("INSERT INTO ahlta_t(document_id) SELECT id FROM dd1380_document");
        }
        if(oldVersion < 20){
            // Existing platform rows read -1 for out_time; the NOT NULL column can be added only
            // because of that default.
            db.execSQL("ALTER TABLE platform ADD COLUMN out_time INTEGER DEFAULT -1 NOT NULL");
        }
    }


    /**
     * Supplies the string getPassword returns; its single abstract method lets a lambda implement
     * it.
     */
    private interface StringFunction {
        String string();
    }
}
