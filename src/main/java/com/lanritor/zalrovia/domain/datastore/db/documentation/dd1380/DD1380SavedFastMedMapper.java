/*
 * Reads rows of the saved fast-med table back into DD1380SavedFastMed objects, one per row, using
 * DD1380SavedFastMedQuery's column names.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DD1380SavedFastMedMapper {
	/**
	 * Maps MED_TYPE to the object's type. The ABBREVIATION column is not read, so its value is
	 * dropped.
	 */
	public DD1380SavedFastMed transform(Cursor cursor) {
		return new DD1380SavedFastMed(
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.ID),
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.MED_NAME),
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.ROUTE),
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.DOSE),
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.UNIT),
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.MED_TYPE),
			DBHelper.getString(cursor, DD1380SavedFastMedQuery.Column.DESCRIPTION)
		);
	}
	
	public List<DD1380SavedFastMed> transformList(Cursor cursor) {
		List<DD1380SavedFastMed> fastMeds = new ArrayList<DD1380SavedFastMed>();
		
		// Iterates from the current position, so a fresh cursor gives every row and an empty one
		// gives an empty list.
		while(cursor.moveToNext()) {
			fastMeds.add(transform(cursor));
		}
		
		return fastMeds;
	}
}
