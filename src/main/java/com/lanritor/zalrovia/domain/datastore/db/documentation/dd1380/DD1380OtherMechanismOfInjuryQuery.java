/*
 * Schema, select-all query and insert values for a list of other mechanisms of injury, each stored
 * as an id and a name.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

public class DD1380OtherMechanismOfInjuryQuery {
	public final static String TABLE_NAME = "dd1380_other_moi";
	
	public final static String SELECT_ALL = 
		"SELECT * FROM " + TABLE_NAME;
	
	public final static String CREATE_TABLE = 
		"CREATE TABLE " + TABLE_NAME + " (" 
			+ Column.ID + " TEXT NOT NULL PRIMARY KEY,"
			+ Column.NAME + " TEXT NOT NULL"
		+ ");";
	
	public static class Column {
		public static final String ID = "id";
		public static final String NAME = "name";
	}
	
	/**
	 * Both values go into NOT NULL columns and id is the primary key, so a null or repeated id
	 * makes the insert fail.
	 */
	public final static ContentValues INSERT(String id, String name) {
		ContentValues cv = new ContentValues();
		
		cv.put(Column.ID, id);
		cv.put(Column.NAME, name);
		
		return cv;
	}
}
