/*
 * Builds the SQL text and ContentValues used to store the vitals rows of a DD1380 document in
 * SQLite. CREATE_TABLE, the queries and the ContentValues keys all take their names from Column.
 * INSERT and UPDATE both fill the measurement columns through updateHelper. INSERT also adds the
 * row id and owner id, which UPDATE leaves out, so an update never changes a row's key or its
 * document. The select and delete builders match rows by owner document id and quote it with
 * escape.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;

public class DD1380VitalsRowQuery
{
  public static final String TABLE_NAME = "dd1380_vitals_row";
  
  /**
   * Each row points at a dd1380_document row through owner_id. When SQLite foreign keys are
   * enabled, deleting that document also deletes its vitals rows by cascade. The primary key
   * column is named dd1380_vitals_row_id, not id.
   */
  public static final String CREATE_TABLE = "CREATE TABLE "+TABLE_NAME+
          "("+
          Column.ID +" TEXT NOT NULL PRIMARY KEY,"+
          Column.VITAL_NUM + " INTEGER,"+
          Column.OWNER_ID+" TEXT NOT NULL REFERENCES dd1380_document(id) ON DELETE CASCADE,\n"+
          Column.TIME +" INTEGER,"+
          Column.AVPU +" TEXT,"+
          Column.PULSE + " INTEGER,"+
          Column.SPO2 + " INTEGER,"+
          Column.RESPIRATION + " INTEGER,"+
          Column.DIASTOLIC_BLOOD_PRESSURE + " INTEGER,"+
          Column.SYSTOLIC_BLOOD_PRESSURE + " INTEGER,"+
          Column.PAIN_SCALE + " INTEGER,"+
          Column.ETCO2 + " INTEGER,"+
          Column.TEMP + " FLOAT,"+
          Column.IBP_SYSTOLIC + " INTEGER,"+
          Column.IBP_DIASTOLIC + " INTEGER,"+
          Column.INPUT + " INTEGER,"+
          Column.OUTPUT + " INTEGER,"+
          Column.BP_METHOD + " TEXT"+
          ");";
  
  /**
   * These names are used both as table columns and as ContentValues keys, so each must match the
   * column it fills in the created table.
   */
  public static final class Column
  {
    public static final String ID = "dd1380_vitals_row_id";
    public static final String VITAL_NUM = "vital_num";
    public static final String OWNER_ID = "owner_id";
    public static final String TIME = "timeInfo";
    public static final String AVPU = "avpu";
    public static final String PULSE = "heartRate";
    public static final String SPO2 = "spo2";
    public static final String RESPIRATION = "respiration";
    public static final String DIASTOLIC_BLOOD_PRESSURE = "diastolic_blood_pressure";
    public static final String SYSTOLIC_BLOOD_PRESSURE = "systolic_blood_pressure";
    public static final String PAIN_SCALE = "pain_scale";
    public static final String ETCO2 = "etco2";
    public static final String TEMP = "temp";
    public static final String IBP_SYSTOLIC = "ibps";
    public static final String IBP_DIASTOLIC = "ibpd";
    public static final String INPUT = "input";
    public static final String OUTPUT = "output";
    public static final String BP_METHOD = "bp_method";
  }
  
  // Doubles single quotes so a value can sit inside a quoted SQL literal
  private static String escape(String value)
  {
    // For example, O'Hare becomes O''Hare, so the quote cannot end the '...' literal it sits in. A
    // null stays null, and Java string concatenation then writes the text null into the query.
    return value == null ? null : value.replace("'", "''");
  }
  
  /**
   * For owner abc this gives SELECT * FROM dd1380_vitals_row WHERE owner_id = 'abc';
   */
  public static final String SELECT_ALL_BY_OWNER_ID(String ownerId)
  {
    return "SELECT * FROM " +TABLE_NAME+" WHERE " +Column.OWNER_ID+ " = '" +escape(ownerId)+ "';";
  }
  
  /**
   * vitalNum is numeric and written unquoted, so owner abc with number 3 filters on owner_id =
   * 'abc' AND vital_num = 3.
   */
  public static final String SELECT_ALL_BY_OWNER_ID_AND_NUM(String ownerId, short vitalNum)
  {
    return "SELECT * FROM " +TABLE_NAME+" WHERE " +Column.OWNER_ID+ " = '" +escape(ownerId)+ "' AND " +Column.VITAL_NUM+ " = " +vitalNum+ ";";
  }
  
  /**
   * The row id and owner id are the unique parts of the row's identity objects, so getId and
   * getDocumentId must not return null.
   */
  public static final ContentValues INSERT(DD1380VitalsRow vitalsRow)
  {
    ContentValues values = new ContentValues();
    values.put(Column.ID, vitalsRow.getId().getUnique());
    values.put(Column.OWNER_ID, vitalsRow.getDocumentId().getUnique());
    updateHelper(values, vitalsRow);
    return values;
  }
  
  /**
   * Fills every column except ID and OWNER_ID. Pulse, SpO2, respiration, both cuff pressures,
   * EtCO2 and temperature are checked first and stored as SQL NULL when absent. getTime, getAvpu,
   * getBp and getIbp are dereferenced directly, so each must be non-null or a NullPointerException
   * is thrown.
   */
  private static void updateHelper(ContentValues values, DD1380VitalsRow vitalsRow)
  {
    values.put(Column.TIME, vitalsRow.getTime().getTime());
    values.put(Column.AVPU, vitalsRow.getAvpu().getType());
    values.put(Column.PAIN_SCALE, vitalsRow.getPainScale());
    if (vitalsRow.getPulse() != null)
    {
      values.put(Column.PULSE, vitalsRow.getPulse());
    }
    else
    {
      values.putNull(Column.PULSE);
    }
    if (vitalsRow.getSpo2() != null)
    {
      values.put(Column.SPO2, vitalsRow.getSpo2());
    }
    else
    {
      values.putNull(Column.SPO2);
    }
    if (vitalsRow.getResp() != null)
    {
      values.put(Column.RESPIRATION, vitalsRow.getResp());
    }
    else
    {
      values.putNull(Column.RESPIRATION);
    }
    
    if (vitalsRow.getBp().getDiastolic() != null)
    {
      values.put(Column.DIASTOLIC_BLOOD_PRESSURE, vitalsRow.getBp().getDiastolic());
    }
    else
    {
      values.putNull(Column.DIASTOLIC_BLOOD_PRESSURE);
    }
    
    if (vitalsRow.getBp().getSystolic() != null)
    {
      values.put(Column.SYSTOLIC_BLOOD_PRESSURE, vitalsRow.getBp().getSystolic());
    }
    else
    {
      values.putNull(Column.SYSTOLIC_BLOOD_PRESSURE);
    }
    
    
    if (vitalsRow.getEtco2() != null)
    {
      values.put(Column.ETCO2, vitalsRow.getEtco2());
    }
    else
    {
      values.putNull(Column.ETCO2);
    }
    
    if (vitalsRow.getTemp() != null)
    {
      values.put(Column.TEMP, vitalsRow.getTemp());
    }
    else
    {
      values.putNull(Column.TEMP);
    }
    
    values.put(Column.IBP_SYSTOLIC, vitalsRow.getIbp().getSystolic());
    values.put(Column.IBP_DIASTOLIC, vitalsRow.getIbp().getDiastolic());
    values.put(Column.BP_METHOD, vitalsRow.getBp().getMethod());
    
    values.put(Column.VITAL_NUM, vitalsRow.getVitalNum());
  }
  
  /**
   * Without ID or OWNER_ID in these values, the caller's update call must select the target row
   * with its own WHERE clause.
   */
  public static final ContentValues UPDATE(DD1380VitalsRow vitalsRow)
  {
    ContentValues values = new ContentValues();
    updateHelper(values, vitalsRow);
    return values;
  }
  
  /**
   * Removes every vitals row of one document, the same rows the owner_id cascade removes when the
   * document row itself is deleted.
   */
  public static final String DELETE_DOCUMENT_BY_ID(String ownerId)
  {
    return "DELETE FROM " +TABLE_NAME+" WHERE " +Column.OWNER_ID+ " = '" +escape(ownerId)+ "';";
  }
  
  /**
   * documentIds is inserted unchanged, so the caller must pass ids that are already quoted and
   * comma-separated; for example, 'a','b' gives owner_id IN ('a','b').
   */
  public static final String DELETE_ALL_DOCUMENTS_BY_IDS(String documentIds)
  {
    return "DELETE FROM " +TABLE_NAME+" WHERE " +Column.OWNER_ID+ " IN (" +documentIds+ ");";
    
  }
}
