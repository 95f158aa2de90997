/*
 * Holds the schema and select-all query for a lookup table of named other injuries, in which each
 * id and each name may appear only once.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

public class DD1380OtherInjuryQuery {
	public static String TABLE_NAME = "dd1380_other_injury";
	
	public final static String CREATE_TABLE =
		"CREATE TABLE " + TABLE_NAME + "("
			+ Column.ID + " TEXT NOT NULL PRIMARY KEY,"
			+ Column.NAME + " TEXT UNIQUE NOT NULL"
		+ ");";
	
	public class Column {
		public final static String ID = "id";
		public final static String NAME = "name";
	}

	public final static String SELECT_ALL() {
		String query = "SELECT * FROM " + TABLE_NAME + ";";
		
		return query;
	}
}
