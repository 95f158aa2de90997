/*
 * Turns each row of a med list cursor into a DD1380MedListItem from its id, type and name columns,
 * read by literal column names through DBHelper.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DD1380MedListItemMapper {
	public DD1380MedListItem transform(Cursor cursor) {
		return new DD1380MedListItem(
			DBHelper.getString(cursor, "id"),
			DBHelper.getString(cursor, "type"),
			DBHelper.getString(cursor, "name")
		);
	}
	
	public List<DD1380MedListItem> transformList(Cursor cursor) {
		List<DD1380MedListItem> medListItems = new ArrayList<DD1380MedListItem>();
		
		// Loops from the cursor's current position. A fresh cursor sits before the first row, so
		// every row is visited, and an empty result gives an empty list.
		while(cursor.moveToNext()) {
			medListItems.add(transform(cursor));
		}
		
		return medListItems;
	}
}
