/*
 * Maps reminder rows to MedReminder objects, taking id, patient_id, description, time_stamp and
 * reminder_time from each row. transformList reads every row left in the cursor and does not close
 * it.
 */
package com.lanritor.zalrovia.domain.datastore.mapper;

import android.database.Cursor;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;
import com.lanritor.zalrovia.domain.entity.MedReminder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderDBMapper
{
  
  public MedReminder transform(Cursor cursor){
    String id = DBHelper.getString(cursor, "id");
    // Only the id part of PatientId comes from the row; the date is the moment of mapping and the
    // number is 0.
    PatientId patientId = new PatientId(DBHelper.getString(cursor, "patient_id"),new Date(),0);
    return new MedReminder(
      id,
      patientId,
      DBHelper.getString(cursor, "description"),
      DBHelper.getDate(cursor, "time_stamp"),
      DBHelper.getInt(cursor, "reminder_time"),
      true
    );
  }
  
  public List<MedReminder> transformList(Cursor cursor){
    List<MedReminder> medReminders = new ArrayList<>();
    while(cursor.moveToNext()){
      medReminders.add(transform(cursor));
    }
    return medReminders;
  }
}
