/*
 * Rebuilds burn sheet models from SQLite. For each sheet row, transform runs a second query for
 * that sheet's flow rows by sheet id and maps each with transformFlowRow, then reads the sheet's
 * own columns. transformList walks the sheet cursor and returns the sheets keyed by id. The outer
 * cursor is left open, while each flow-row cursor is opened and closed inside transform.
 */
package com.lanritor.zalrovia.domain.datastore.mapper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetFlowRowQuery;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetDataModel;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardFlowRowDataModel;

import java.util.ArrayList;
import java.util.HashMap;

public class BurnDocumentDBMapper
{
  
  /**
   * Each sheet costs one extra query, so loading n sheets through transformList issues n flow-row
   * queries.
   */
  public MedCardBurnSheetDataModel transform(SQLiteDatabase database, Cursor cursor)
  {
    String docId = DBHelper.getString(cursor, "id");
    
    ArrayList<MedCardFlowRowDataModel> flowRows = new ArrayList<>();
    
    // SELECT_ALL_BY_OWNER returns complete SQL with the id already inside it, which is why
    // rawQuery gets an empty argument array.
    String flowRowSQL = MedCardBurnSheetFlowRowQuery.SELECT_ALL_BY_OWNER(docId);
    Cursor flowRowCursor = database.rawQuery(flowRowSQL, new String[]{});
    while(flowRowCursor.moveToNext()){
      flowRows.add(transformFlowRow(flowRowCursor));
    }
    // Closing here releases the nested cursor. The outer cursor still points at the same sheet, so
    // the reads below come from the same row.
    flowRowCursor.close();
    // A sheet saved with no patient holds NULL in patient_id; it is read back as "", as a new
    // sheet starts.
    String patientId = DBHelper.getString(cursor, "patient_id");
    
    return new MedCardBurnSheetDataModel(
            DBHelper.getString(cursor, "id"),
            DBHelper.getString(cursor, "injury_date"),
            DBHelper.getString(cursor, "injury_time"),
            DBHelper.getString(cursor, "eval_date"),
            DBHelper.getString(cursor, "eval_time"),
            DBHelper.getString(cursor, "name"),
            DBHelper.getString(cursor, "ssn"),
            DBHelper.getString(cursor, "weight"),
            DBHelper.getString(cursor, "tbsa"),
            DBHelper.getString(cursor, "rule_of_tens"),
            DBHelper.getString(cursor, "vol"),
            DBHelper.getString(cursor, "facility"),
            patientId != null ? patientId : "",
            DBHelper.getString(cursor, "patient_display_name"),
            DBHelper.getInt(cursor, "contacted_burn_team"),
            DBHelper.getDate(cursor, "patient_date"),
            flowRows
    );
  }
  
  /**
   * Keys are sheet ids, so if two rows share an id only the later one stays in the map.
   */
  public HashMap<String, MedCardBurnSheetDataModel> transformList(SQLiteDatabase database, Cursor cursor){
    HashMap<String, MedCardBurnSheetDataModel> models = new HashMap<>();
    while(cursor.moveToNext()){
      models.put(DBHelper.getString(cursor, "id"), transform(database, cursor));
    }
    return models;
  }
  
  /**
   * A NULL owner_id becomes "", the same way transform reads a missing patient id. The other flow
   * fields are passed on exactly as DBHelper reads them.
   */
  public MedCardFlowRowDataModel transformFlowRow(Cursor cursor){
    String burnSheetId = DBHelper.getString(cursor, "owner_id");
      return new MedCardFlowRowDataModel(
    DBHelper.getString(cursor, "id"),
            burnSheetId != null ? burnSheetId : "",
    DBHelper.getString(cursor, "tx_site"),
    DBHelper.getString(cursor, "local_time"),
    DBHelper.getString(cursor, "base_deficit"),
    DBHelper.getString(cursor, "heart_rate"),
    DBHelper.getString(cursor, "pressors"),
    DBHelper.getString(cursor, "crys"),
    DBHelper.getString(cursor, "coll"),
    DBHelper.getString(cursor, "total"),
    DBHelper.getString(cursor, "map"),
    DBHelper.getString(cursor, "cvp"),
    DBHelper.getString(cursor, "uop")
    );
  }
  
}
