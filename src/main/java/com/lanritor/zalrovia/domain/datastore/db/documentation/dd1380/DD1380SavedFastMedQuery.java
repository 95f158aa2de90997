/*
 * Schema and SQL for saved fast meds. INSERT builds values from separate fields or from a
 * DD1380SavedFastMed. The select and delete builders return finished statements with the value
 * escaped into a quoted literal.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

public class DD1380SavedFastMedQuery {
	public static final String TABLE_NAME = "dd1380_saved_fast_med";
	
	/**
	 * Abbreviation is the only nullable column, and no INSERT here sets it, so it stays NULL.
	 * Description defaults to an empty string only when the key is absent, not when null is put.
	 */
	public static final String CREATE_TABLE = 
		"CREATE TABLE " + TABLE_NAME + " ("
			+ Column.ID + " TEXT NOT NULL PRIMARY KEY,"
			+ Column.MED_NAME + " TEXT NOT NULL,"
			+ Column.ABBREVIATION + " TEXT,"
			+ Column.ROUTE + " TEXT NOT NULL,"
			+ Column.DOSE + " TEXT NOT NULL,"
			+ Column.UNIT + " TEXT NOT NULL,"
			+ Column.MED_TYPE + " TEXT NOT NULL,"
			+ Column.DESCRIPTION + " TEXT NOT NULL DEFAULT ''"
		+ ");";
	
	public static class Column {
		public static final String ID = "id";
		public static final String MED_NAME = "med_name";
		public static final String ABBREVIATION = "abbreviation";
		public static final String ROUTE = "route";
		public static final String DOSE = "dose";
		public static final String UNIT = "unit";
		public static final String MED_TYPE = "med_type";
		public static final String DESCRIPTION = "description";
	}
	
	/**
	 * Every column except abbreviation is set. ID is the text primary key, so reusing an id makes
	 * the insert be rejected.
	 */
	public static final ContentValues INSERT(String id, String medName, String route, String dose, String unit, String type, String description) {
		ContentValues cv = new ContentValues();
		
		cv.put(Column.ID, id);
		cv.put(Column.MED_NAME, medName);
		cv.put(Column.ROUTE, route);
		cv.put(Column.DOSE, dose);
		cv.put(Column.UNIT, unit);
		cv.put(Column.MED_TYPE, type);
		cv.put(Column.DESCRIPTION, description);


		return cv;
	}
	
	/**
	 * Unpacks the object field by field into the overload above; getType() feeds MED_TYPE.
	 */
	public static final ContentValues INSERT(DD1380SavedFastMed fastMed) {
		return INSERT(fastMed.getId(), fastMed.getMedName(), fastMed.getRoute(), fastMed.getDose(), fastMed.getUnit(), fastMed.getType(), fastMed.getDescription());
	}
	
	/**
	 * Example: type O'Brien becomes 'O''Brien' in the literal. String.valueOf turns a null type
	 * into the text null, so the query then matches only rows whose type is literally the word
	 * null.
	 */
	public static final String SELECT_ALL_BY_TYPE(String type) {
		// escape single quotes so the value stays inside the SQL literal
		String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.MED_TYPE + " = '" + String.valueOf(type).replace("'", "''") + "';";
		
		return query;
	}
	
	/**
	 * id is escaped the same way, so ab'c deletes only the row whose id is exactly ab'c.
	 */
	public static final String DELETE_BY_ID(String id) {
		// escape single quotes so the value stays inside the SQL literal
		String query = "DELETE FROM " + TABLE_NAME + " WHERE " + Column.ID + " = '" + String.valueOf(id).replace("'", "''") + "';";
		
		return query;
	}
}
