/*
 * Turns altitude chamber rows from a SQLite cursor into AltitudeChamber objects, reading id,
 * num_chairs and altitude by column name through DBHelper. transformList walks the cursor from its
 * current position and leaves it open for the caller to close.
 */
package com.lanritor.zalrovia.domain.datastore.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;
import com.lanritor.zalrovia.domain.entity.AltitudeChamber;

import java.util.ArrayList;
import java.util.List;

public class AltitudeChamberDBMapper
{
  
  /**
   * Reads only the row the cursor currently points at and does not move the cursor.
   */
  public AltitudeChamber transform(SQLiteDatabase database, Cursor cursor){
    String uid = DBHelper.getString(cursor, "id");
    int numChairs = DBHelper.getInt(cursor, "num_chairs");
    float altitude = DBHelper.getFloat(cursor, "altitude");
    
    
    return new AltitudeChamber(uid, numChairs, altitude);
  }
  
  public List<AltitudeChamber> transformList(SQLiteDatabase database, Cursor cursor){
    List<AltitudeChamber> altitudeChambers = new ArrayList<>();
    while(cursor.moveToNext()){
      altitudeChambers.add(transform(database, cursor));
    }
    return altitudeChambers;
  }
}
