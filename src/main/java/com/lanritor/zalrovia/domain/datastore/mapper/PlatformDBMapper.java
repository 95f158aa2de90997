/*
 * Maps platform rows from a SQLite cursor to Platform objects, wrapping the id column in a
 * PlatformId and reading name, in_or_out and out_time. transformList collects every remaining row
 * and leaves the cursor open.
 */
package com.lanritor.zalrovia.domain.datastore.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;
import com.lanritor.zalrovia.domain.entity.Platform;
import com.lanritor.zalrovia.domain.identity.PlatformId;

import java.util.ArrayList;
import java.util.List;

public class PlatformDBMapper
{
  
  public Platform transform(SQLiteDatabase database, Cursor cursor){
    PlatformId platformId = new PlatformId(DBHelper.getString(cursor, "id"));
    // The fourth constructor argument is always null, so nothing is read from the row for it.
    return new Platform(
      platformId,
      DBHelper.getString(cursor, "name"),
      DBHelper.getString(cursor, "in_or_out"),
      null,
      DBHelper.getLong(cursor, "out_time")
    );
  }
  
  public List<Platform> transformList(SQLiteDatabase database, Cursor cursor){
    List<Platform> platforms = new ArrayList<>();
    while(cursor.moveToNext()){
      platforms.add(transform(database, cursor));
    }
    return platforms;
  }
}
