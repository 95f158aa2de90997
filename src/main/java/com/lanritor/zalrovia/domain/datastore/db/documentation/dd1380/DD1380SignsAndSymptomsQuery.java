/*
 * Keeps one row per document holding its vital count, keyed by document id and removed by cascade
 * with the document. INSERT creates the row with the id alone and UPDATE later sets the count, so
 * the row must exist before UPDATE has anything to change.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.id.DD1380DocumentId;

public class DD1380SignsAndSymptomsQuery {
	public static final String TABLE_NAME = "dd1380_signs_and_symptoms";
	
	public static final String CREATE_TABLE = 
		"CREATE TABLE " + TABLE_NAME + "(" 
			+ Column.DOCUMENT_ID + " TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,"
			+ Column.VITAL_COUNT + " INTEGER DEFAULT 0"
		+ ");";
	
	public static final class Column {
		public static final String DOCUMENT_ID = "document_id";
		public static final String VITAL_COUNT = "vital_count";
	}
	
	/**
	 * Only the id is put, so vital_count starts at its default of 0.
	 */
	public static final ContentValues INSERT(DD1380DocumentId documentId) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(Column.DOCUMENT_ID, documentId.getUnique());
		
		return contentValues;
	}
	
	/**
	 * Carries no document id, so the caller supplies which row to change. The short is boxed and
	 * stored as an INTEGER.
	 */
	public static final ContentValues UPDATE(short vitalCount) {
		ContentValues contentValues = new ContentValues();
		
		contentValues.put(Column.VITAL_COUNT, vitalCount);
		
		return contentValues;
	}
	
	/**
	 * Example: id a'b gives WHERE document_id = 'a''b';.
	 */
	public static final String SELECT_ALL_BY_ID(String documentId) {
		// escape single quotes so the value stays inside the SQL literal
		String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " = '" + String.valueOf(documentId).replace("'", "''") + "';";
		
		return query;
	}

	/**
	 * documentIds is inserted unescaped and must already be a quoted, comma-separated list.
	 */
	public final static String DELETE_ALL_DOCUMENTS_BY_IDS(String documentIds) {
		String query = "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " IN (" + documentIds + ");";
		
		return query;
	}
}
