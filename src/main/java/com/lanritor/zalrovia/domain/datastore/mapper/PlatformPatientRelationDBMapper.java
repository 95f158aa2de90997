/*
 * Maps rows that link a platform to a patient into PlatformPatientRelation objects, each carrying
 * the patient's rank. Unlike the other mappers here, transformList closes the cursor once it has
 * read every row.
 */
package com.lanritor.zalrovia.domain.datastore.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;
import com.lanritor.zalrovia.domain.entity.PlatformPatientRelation;

import java.util.ArrayList;
import java.util.List;

public class PlatformPatientRelationDBMapper
{
  
  public PlatformPatientRelation transform(SQLiteDatabase database, Cursor cursor){
    String uid = DBHelper.getString(cursor, "id");
    // A null rank is passed to the constructor as 0.
    Integer rank = DBHelper.getInt(cursor, "patient_rank");
    
    // String.valueOf turns a null id into the text "null" rather than passing null on.
    return new PlatformPatientRelation(
      String.valueOf(uid),
      DBHelper.getString(cursor, "platform_id"),
      DBHelper.getString(cursor, "patient_id"),
      rank == null ? 0 : rank
    );
  }
  
  public List<PlatformPatientRelation> transformList(SQLiteDatabase database, Cursor cursor){
    List<PlatformPatientRelation> platformPatients = new ArrayList<>();
    while(cursor.moveToNext()){
      platformPatients.add(transform(database, cursor));
    }
    // The caller must not use the cursor after this method returns.
    cursor.close();
    return platformPatients;
  }
}
