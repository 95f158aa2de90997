/*
 * Defines one row of medical-care details per document, keyed by document id and deleted by
 * cascade with the document. INSERT and UPDATE both fill values through updateHelper, which reads
 * the pill pack, both eye shields, splint and splint pulse, hypothermia and notes from the med's
 * description. Only INSERT adds the document id.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

public class DD1380MedQuery {
	public static final String TABLE_NAME = "dd1380_med";
	
	/**
	 * The newline after the key column is only whitespace inside the SQL and does not change the
	 * table.
	 */
	public static final String CREATE_TABLE = 
		"CREATE TABLE " + TABLE_NAME + " (" 
			+ Column.DOCUMENT_ID + " TEXT NOT NULL PRIMARY KEY REFERENCES dd1380_document(id) ON DELETE CASCADE,\n"
			// body
			+ Column.COMBAT_PILL_PACK + " INTEGER DEFAULT 0,"
			// eye shield
			+ Column.LEFT_EYE_SHIELD + " INTEGER DEFAULT 0,"
			+ Column.RIGHT_EYE_SHIELD + " INTEGER DEFAULT 0,"
			// splint
			+ Column.SPLINT + " INTEGER DEFAULT 0,"
			+ Column.SPLINT_PULSE + " INTEGER DEFAULT 0,"
			// other
			+ Column.HYPOTHERMIA + " INTEGER DEFAULT 0,"
			+ Column.NOTES + " TEXT"
		+ ");";
	
	public final static class Column {
		public final static String DOCUMENT_ID = "document_id";
		
		public final static String COMBAT_PILL_PACK = "combat_pill_pack";
		public final static String LEFT_EYE_SHIELD = "left_eye_shield";
		public final static String RIGHT_EYE_SHIELD = "right_eye_shield";
		public final static String SPLINT = "splint";
		public final static String SPLINT_PULSE = "splint_pulse";
		public final static String HYPOTHERMIA = "hypothermia";
		public final static String NOTES = "notes";
	}
	
	public static final ContentValues INSERT(DD1380DocumentId documentId, DD1380Med med) {
		ContentValues contentValues = new ContentValues();

		contentValues.put(Column.DOCUMENT_ID, documentId.getUnique());
		
		return updateHelper(contentValues, med);
	}
	
	/**
	 * Leaves out the document id so the caller chooses the target row when applying the update.
	 */
	public static final ContentValues UPDATE(DD1380Med med) {
		ContentValues contentValues = new ContentValues();
		
		return updateHelper(contentValues, med);
	}
	
	/**
	 * Fills cv in place and returns it. med.getDescription() and its eye shield and splint parts
	 * are read without null checks, so all of them must be present.
	 */
	private final static ContentValues updateHelper(ContentValues cv, DD1380Med med) {
		// body
		
			cv.put(Column.COMBAT_PILL_PACK, med.getDescription().getCombatPillPack());
			// eye shield

			cv.put(Column.LEFT_EYE_SHIELD, med.getDescription().getEyeShield().getLeftEyeShield());
			cv.put(Column.RIGHT_EYE_SHIELD, med.getDescription().getEyeShield().getRightEyeShield());
			// splint

			cv.put(Column.SPLINT, med.getDescription().getSplint().getSplint());
			cv.put(Column.SPLINT_PULSE, med.getDescription().getSplint().getSplintPulse());
			// other

			cv.put(Column.HYPOTHERMIA, med.getDescription().getHypothermia());
			cv.put(Column.NOTES, med.getDescription().getNotes());
		
		return cv;
	}

	/**
	 * documentIds goes into IN (...) unchanged, so it must already be quoted and comma-separated,
	 * e.g. 'a','b'.
	 */
	public final static String DELETE_ALL_DOCUMENTS_BY_IDS(String documentIds) {
		String query = "DELETE FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID + " IN (" + documentIds + ");";
		
		return query;
	}
}
