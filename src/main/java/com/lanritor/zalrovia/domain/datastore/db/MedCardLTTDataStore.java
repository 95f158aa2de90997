/*
 * Keeps LTT patient forms in an in-memory map keyed by form id and moves them to and from two
 * SQLite tables: patient_ltt_info_form holds the header fields and patient_ltt_data_form holds the
 * rows of readings. On construction, getStoredPatients lists the ROW_IDs in the info table and
 * loadDb rebuilds a PatientForm for each one; if none load, an empty form is created and selected.
 * Callers edit the cached forms. The save and delete methods return Observables whose database
 * work runs only when subscribed, while their cache changes happen at call time.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.models.ltt.AnesthesiaInfo;
import com.lanritor.zalrovia.domain.models.ltt.DataForm;
import com.lanritor.zalrovia.domain.models.ltt.EquipmentInfo;
import com.lanritor.zalrovia.domain.models.ltt.EuthForm;
import com.lanritor.zalrovia.domain.models.ltt.InfoForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientInfo;
import com.lanritor.zalrovia.domain.models.ltt.RecordInfo;
import com.lanritor.zalrovia.domain.util.IdService;

import io.reactivex.Observable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

public class MedCardLTTDataStore {

 /**
  * Id of the form the caller is working on. It is set by addEmptyPatientForm and setSelectedForm
  * and is never checked against the cache, so it may name a form that was deleted.
  */
 private String selectedForm;
 /**
  * Only read and written through its getter and setter; the constructor leaves it null.
  */
 private ArrayList<String> storedForms;
 private IdService idService;
 /**
  * Forms keyed by patient form id. Every read, save and delete here goes through this map, and the
  * HashMap gives no order.
  */
 private HashMap<String, PatientForm> patientFormsCache;
 private ZalroviaDBOpenHelper dbOpenHelper;

 public MedCardLTTDataStore(IdService idService, final ZalroviaDBOpenHelper dbOpenHelper)
   throws ParseException {
  this.idService = idService;
  this.dbOpenHelper = dbOpenHelper;
  this.patientFormsCache = new HashMap<>();

  // Runs synchronously on the calling thread: getStoredPatients opens the database, then loadDb
  // reads each id's rows before the constructor returns.
  loadDb(getStoredPatients());
  // With an empty store a fresh form is created and selected so there is one to edit; otherwise
  // selectedForm stays null until set. The returned Observable is ignored because the cache has
  // already changed.
  if (patientFormsCache.size() == 0) {
   addEmptyPatientForm();
  }
 }

 public Observable<PatientForm> addEmptyPatientForm() {
  // The new form is cached and selected at call time, not on subscription; Observable.just only
  // hands back the form already built.
  String id = idService.generateId();

  PatientForm patientForm = new PatientForm(id, "", "");
  patientFormsCache.put(id, patientForm);
  selectedForm = id;
  return Observable.just(patientForm);
 }

 public Observable<HashMap<String, PatientForm>> getPatientForms() {

  // Emits the cache map itself, so a caller that changes the emitted map changes this store's
  // state.
  return Observable.just(patientFormsCache);
 }

 public PatientForm getPatientForm(String key) {
  // Returns null for an id that was never loaded or was deleted.
  return patientFormsCache.get(key);
 }

 public String getSelectedForm() {
  return selectedForm;
 }

 public void setSelectedForm(String id) {
  selectedForm = id;
 }

 public ArrayList<String> getStoredForms() {
  return storedForms;
 }

 public void setStoredForms(ArrayList<String> storedForms) {
  this.storedForms = storedForms;
 }

 public Observable<Boolean> deleteLTTSheet(String id) {
  // This removes the sheet from the cache at once. Its info rows are deleted from the database when
  // the Observable is subscribed, so it is not loaded again.
  patientFormsCache.remove(id);

  return Observable.fromCallable(() -> {
   SQLiteDatabase db = this.dbOpenHelper.getWritableZalroviaDB();
   // The id is bound as an argument; an id with no rows deletes nothing and still emits true.
   db.delete("patient_ltt_info_form", "ROW_ID = ?", new String[] { id });
   db.close();
   return true;
  });
 }

 public Observable<Boolean> saveLTTSheets() {
  // values() is a live view, so the forms written are those in the cache when the Observable is
  // subscribed, not when this method is called.
  return saveForms(patientFormsCache.values());
 }

 public Observable<Boolean> saveLTTSheet(PatientForm form) {
  return saveForms(Collections.singletonList(form));
 }

 private Observable<Boolean> saveForms(Collection<PatientForm> forms) {
  // Nothing is written until the Observable is subscribed. A failed insert surfaces as onError,
  // and the transaction around the loop rolls back every change already made.
  return Observable.fromCallable(() -> {
   SQLiteDatabase db = this.dbOpenHelper.getWritableZalroviaDB();
   db.beginTransaction();
   try {
    for (PatientForm form : forms) {
     // Each form gives one info row here and any number of data rows below, built by the query
     // helpers from the form's parts.
     db.insertOrThrow("patient_ltt_info_form", null,
       MedCardLTTInfoQuery.UPDATE(db, form.getPatientFormId(), form.getPatientId(),
         form.getInfoForm(), form.getEuthForm()));
     ArrayList<ContentValues> c = MedCardLTTDataQuery.UPDATE(db, form.getPatientFormId(),
       form.getPatientId(), form.getDataForm());
     for (ContentValues cv : c) {
      db.insertOrThrow("patient_ltt_data_form", null, cv);
     }
    }
    // Marking success only after the loop means endTransaction commits the rows of all forms
    // together.
    db.setTransactionSuccessful();
   } finally {
    db.endTransaction();
   }
   db.close();
   return true;
  });
 }

 /**
  * Rebuilds one PatientForm per id from both tables and caches it, replacing any form already
  * cached under that id. Ids whose info query returns no rows are skipped. The readable database
  * is closed at the end.
  */
 public void loadDb(ArrayList<String> storedPatients) throws ParseException {
  SQLiteDatabase db = this.dbOpenHelper.getReadableZalroviaDB();
  for (String id : storedPatients) {
   // The form starts with empty ids; the real id and name are set only after both queries, once an
   // info row is known to exist.
   PatientForm form = new PatientForm("", "", "");
   InfoForm info = form.getInfoForm();
   DataForm data = form.getDataForm();
   EuthForm euth = form.getEuthForm();
   RecordInfo record = info.getRecord();
   PatientInfo patient = info.getPatient();
   AnesthesiaInfo anesthesia = info.getAnesthesia();
   EquipmentInfo equipment = info.getEquipment();

   //Patient Info Data
   String createSQL = MedCardLTTInfoQuery.SELECT_ALL_BY_ID(id);
   // SELECT_ALL_BY_ID builds the id into the SQL, so no bind arguments are passed.
   Cursor c = db.rawQuery(createSQL, new String[] { });

   // Column indexes are looked up once per query. getColumnIndex gives -1 for a column the result
   // lacks, and reading at -1 then fails.
   int ROW_ID = c.getColumnIndex("ROW_ID");
   int ZALROVIA_PATIENT_ID = c.getColumnIndex("ZALROVIA_PATIENT_ID");
   int RECORD_EVENT = c.getColumnIndex("RECORD_EVENT");
   int RECORD_TEMPERATURE_WEATHER = c.getColumnIndex("RECORD_TEMPERATURE_WEATHER");
   int RECORD_VETERINARIAN = c.getColumnIndex("RECORD_VETERINARIAN");
   int RECORD_PROCTOR = c.getColumnIndex("RECORD_PROCTOR");
   int RECORD_PHASE = c.getColumnIndex("RECORD_PHASE");
   int PATIENT_FORM_ID = c.getColumnIndex("PATIENT_FORM_ID");
   int PATIENT_SPECIES = c.getColumnIndex("PATIENT_SPECIES");
   int PATIENT_WEIGHT = c.getColumnIndex("PATIENT_WEIGHT");
   int ANESTHESIA_TIME = c.getColumnIndex("ANESTHESIA_TIME");
   int ANESTHESIA_TYPE = c.getColumnIndex("ANESTHESIA_TYPE");
   int ANESTHESIA_QUANTITY = c.getColumnIndex("ANESTHESIA_QUANTITY");
   int ANESTHESIA_IM = c.getColumnIndex("ANESTHESIA_IM");
   int ANESTHESIA_IV = c.getColumnIndex("ANESTHESIA_IV");
   int ANESTHESIA_SC = c.getColumnIndex("ANESTHESIA_SC");
   int EQUIPMENT_CATHETER_IV = c.getColumnIndex("EQUIPMENT_CATHETER_IV");
   int EQUIPMENT_CATHETER_IO = c.getColumnIndex("EQUIPMENT_CATHETER_IO");
   int EQUIPMENT_EAR = c.getColumnIndex("EQUIPMENT_EAR");
   int EQUIPMENT_CEPHALIC = c.getColumnIndex("EQUIPMENT_CEPHALIC");
   int EQUIPMENT_JUGULAR = c.getColumnIndex("EQUIPMENT_JUGULAR");
   int EQUIPMENT_OTHER1 = c.getColumnIndex("EQUIPMENT_OTHER1");
   int EQUIPMENT_SIZE1 = c.getColumnIndex("EQUIPMENT_SIZE1");
   int EQUIPMENT_PULSE_OX = c.getColumnIndex("EQUIPMENT_PULSE_OX");
   int EQUIPMENT_ECG = c.getColumnIndex("EQUIPMENT_ECG");
   int EQUIPMENT_THERMOMETER = c.getColumnIndex("EQUIPMENT_THERMOMETER");
   int EQUIPMENT_STETHOSCOPE = c.getColumnIndex("EQUIPMENT_STETHOSCOPE");
   int EQUIPMENT_FLUID_WARMER = c.getColumnIndex("EQUIPMENT_FLUID_WARMER");
   int EQUIPMENT_ET = c.getColumnIndex("EQUIPMENT_ET");
   int EQUIPMENT_ET_SIZE = c.getColumnIndex("EQUIPMENT_ET_SIZE");
   int EQUIPMENT_OTHER2 = c.getColumnIndex("EQUIPMENT_OTHER2");
   int EQUIPMENT_OTHER3 = c.getColumnIndex("EQUIPMENT_OTHER3");
   int EUTH_TIME = c.getColumnIndex("EUTH_TIME");
   int EUTH_MED = c.getColumnIndex("EUTH_MED");
   int EUTH_QUANTITY = c.getColumnIndex("EUTH_QUANTITY");
   int EUTH_ROUTE = c.getColumnIndex("EUTH_ROUTE");
   int EUTH_CONFIRMATION = c.getColumnIndex("EUTH_CONFIRMATION");
   int EUTH_SIGNATURE = c.getColumnIndex("EUTH_SIGNATURE");

   // Holds the ROW_ID of the last row read, so it stays empty when the query returns no rows; the
   // check at the end uses this to decide whether the form exists.
   String rowID = "";

   c.moveToFirst();
   while (!c.isAfterLast()) {
    rowID = c.getString(ROW_ID);
    // Only rows for this id fill the form; if several match, each overwrites the fields and the
    // last one wins.
    if (id.equals(rowID)) {
     record.setDate(DBHelper.getDate(c, "RECORD_DATE"));
     record.setEvent(c.getString(RECORD_EVENT));
     record.setTemperatureWeather(c.getString(RECORD_TEMPERATURE_WEATHER));
     record.setVeterinarian(c.getString(RECORD_VETERINARIAN));
     record.setProctor(c.getString(RECORD_PROCTOR));
     record.setPhase(c.getString(RECORD_PHASE));
     patient.setID(c.getString(PATIENT_FORM_ID));
     patient.setSpecies(c.getString(PATIENT_SPECIES));
     patient.setWeight(c.getString(PATIENT_WEIGHT));
     anesthesia.setTime(c.getString(ANESTHESIA_TIME));
     anesthesia.setType(c.getString(ANESTHESIA_TYPE));
     anesthesia.setQuantity(c.getString(ANESTHESIA_QUANTITY));
     // Flags are stored as integer text: "1" gives true and any other number gives false. Null or
     // non-numeric text makes Integer.parseInt throw NumberFormatException, which stops the whole
     // load.
     anesthesia.setIM(1 == Integer.parseInt(c.getString(ANESTHESIA_IM)));
     anesthesia.setIV(1 == Integer.parseInt(c.getString(ANESTHESIA_IV)));
     anesthesia.setSC(1 == Integer.parseInt(c.getString(ANESTHESIA_SC)));
     equipment.setCatheterIV(1 == Integer.parseInt(c.getString(EQUIPMENT_CATHETER_IV)));
     equipment.setCatheterIO(1 == Integer.parseInt(c.getString(EQUIPMENT_CATHETER_IO)));
     equipment.setEarEquipment(1 == Integer.parseInt(c.getString(EQUIPMENT_EAR)));
     equipment.setCephalicEquipment(1 == Integer.parseInt(c.getString(EQUIPMENT_CEPHALIC)));
     equipment.setJugularEquipment(1 == Integer.parseInt(c.getString(EQUIPMENT_JUGULAR)));
     equipment.setOther1(c.getString(EQUIPMENT_OTHER1));
     equipment.setSize1(c.getString(EQUIPMENT_SIZE1));
     equipment.setPulseOx(1 == Integer.parseInt(c.getString(EQUIPMENT_PULSE_OX)));
     equipment.setECG(1 == Integer.parseInt(c.getString(EQUIPMENT_ECG)));
     equipment.setThermometer(1 == Integer.parseInt(c.getString(EQUIPMENT_THERMOMETER)));
     equipment.setStethoscope(1 == Integer.parseInt(c.getString(EQUIPMENT_STETHOSCOPE)));
     equipment.setFluidWarmer(1 == Integer.parseInt(c.getString(EQUIPMENT_FLUID_WARMER)));
     equipment.setET(1 == Integer.parseInt(c.getString(EQUIPMENT_ET)));
     equipment.setETSize(c.getString(EQUIPMENT_ET_SIZE));
     equipment.setOther2(c.getString(EQUIPMENT_OTHER2));
     equipment.setOther3(c.getString(EQUIPMENT_OTHER3));
     euth.setTime(c.getString(EUTH_TIME));
     euth.setMed(c.getString(EUTH_MED));
     euth.setQuantity(c.getString(EUTH_QUANTITY));
     euth.setRoute(c.getString(EUTH_ROUTE));
     euth.setConfirmation(1 == Integer.parseInt(c.getString(EUTH_CONFIRMATION)));
     euth.setSignature(c.getString(EUTH_SIGNATURE));
    }
    c.moveToNext();
   }
   c.close();

   //DataInfo Data
   int i_data = 0;
   createSQL = MedCardLTTDataQuery.SELECT_ALL_BY_ID(id);
   c = db.rawQuery(createSQL, new String[] { });

   int TIME = c.getColumnIndex("TIME");
   int HEART_RATE = c.getColumnIndex("HEART_RATE");
   int PULSE_QUALITY = c.getColumnIndex("PULSE_QUALITY");
   int RESPIRATORY_RATE = c.getColumnIndex("RESPIRATORY_RATE");
   int RESPIRATORY_QUALITY = c.getColumnIndex("RESPIRATORY_QUALITY");
   int SP02 = c.getColumnIndex("SP02");
   int TEMPERATURE = c.getColumnIndex("TEMPERATURE");
   int ANESTHESIA_STAGE = c.getColumnIndex("ANESTHESIA_STAGE");
   int TKX_BUMP = c.getColumnIndex("TKX_BUMP");
   int COMMENTS = c.getColumnIndex("COMMENTS");
   c.moveToFirst();
   while (!c.isAfterLast()) {
    data.setDataTime(i_data, c.getString(TIME));
    data.setHeartRate(i_data, c.getString(HEART_RATE));
    data.setPulseQuality(i_data, c.getString(PULSE_QUALITY));
    data.setRespiratoryRate(i_data, c.getString(RESPIRATORY_RATE));
    data.setRespiratoryQuality(i_data, c.getString(RESPIRATORY_QUALITY));
    data.setSp02(i_data, c.getString(SP02));
    data.setTemperature(i_data, c.getString(TEMPERATURE));
    data.setAnesthesiaStage(i_data, c.getString(ANESTHESIA_STAGE));
    data.setTKXBump(i_data, c.getString(TKX_BUMP));
    data.setComments(i_data, c.getString(COMMENTS));

    c.moveToNext();
    i_data++;
   }
   c.close();

   // The form is cached only when an info row was read; otherwise the readings loaded above are
   // dropped with it.
   if (!rowID.equals("")) {
    form.setPatientFormId(id);
    // The name is the last four characters of the id, so "a1b2c3d4" gives "c3d4". An id shorter
    // than four characters throws StringIndexOutOfBoundsException.
    form.setPatientName(id.substring(id.length() - 4, id.length()));
    patientFormsCache.put(id, form);
   }
  }
  db.close();
 }

 public ArrayList<String> getStoredPatients() {
  ArrayList<String> list = new ArrayList<>();
  // Uses SQLiteOpenHelper's own getWritableDatabase, not the Zalrovia wrappers used elsewhere.
  SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();

  // WHERE 1 is always true in SQLite, so every info row is read.
  String selectQuery = "SELECT * FROM patient_ltt_info_form WHERE 1";
  Cursor c = db.rawQuery(selectQuery, null);
  c.moveToFirst();
  while (!c.isAfterLast()) {

   // Rows with a null ROW_ID are skipped. Duplicate ids are kept, so loadDb loads such an id again
   // and the later put replaces the earlier form.
   if (c.getString(c.getColumnIndex("ROW_ID")) != null) {
    list.add(c.getString(c.getColumnIndex("ROW_ID")));
   }
   c.moveToNext();
  }
  c.close();
  db.close();
  return list;
 }
}
