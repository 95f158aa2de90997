/*
 * Rebuilds Sensor objects from SQLite rows through the injected SensorFactory, or reads just each
 * sensor's id and address as pairs. Both list methods read every row left in the cursor and leave
 * it open.
 */
package com.lanritor.zalrovia.domain.datastore.mapper;

import android.database.Cursor;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;
import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.entity.SensorFactory;
import com.lanritor.zalrovia.domain.identity.SensorId;
import zalrovia.batman.exportlibrary.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SensorDBMapper
{
  
  private final SensorFactory sensorFactory;
  
  public SensorDBMapper(SensorFactory sensorFactory)
  {
    this.sensorFactory = sensorFactory;
  }
  
  /**
   * A NULL patient_id gives a null PatientId, so a row with no patient yields a sensor without
   * one. The SensorId takes its id from the row but its date from the moment of mapping, with 0 as
   * its number.
   */
  public Sensor transform(Cursor cursor)
  {
    String patientId = DBHelper.getString(cursor, "patient_id");
    
    PatientId patient = patientId == null ? null : new PatientId(patientId,new Date(),0) ;
    
    SensorId sensorId = new SensorId(DBHelper.getString(cursor, "id"),new Date(),0);
    
    
    return sensorFactory.create(
            sensorId,
            DBHelper.getString(cursor, "name"),
            DBHelper.getString(cursor, "address"),
            DBHelper.getString(cursor, "sensor_type"),
            DBHelper.getString(cursor, "state"),
            DBHelper.getBoolean(cursor, "auto_connect"),
            patient,
            DBHelper.getBoolean(cursor, "is_floating")
    );
  }
  
  /**
   * Builds no Sensor; the pair holds the id first and the address second.
   */
  public Pair<String, String> transformPair(Cursor cursor)
  {
    return new Pair<>(DBHelper.getString(cursor, "id"), DBHelper.getString(cursor, "address"));
  }
  
  /**
   * Skips any row for which the factory returns null, so the list can be shorter than the number
   * of rows read.
   */
  public List<Sensor> transformList(Cursor cursor){
    List<Sensor> sensors = new ArrayList<>();
    while(cursor.moveToNext()){
      Sensor sensor = transform(cursor);
      if(sensor != null) {
        sensors.add(sensor);
      }
    }
    return sensors;
  }
  
  public List<Pair<String, String>> transformPairList(Cursor cursor){
    List<Pair<String, String>> sensorPairs = new ArrayList<>();
    while(cursor.moveToNext()){
      sensorPairs.add(transformPair(cursor));
    }
    return sensorPairs;
  }
}
