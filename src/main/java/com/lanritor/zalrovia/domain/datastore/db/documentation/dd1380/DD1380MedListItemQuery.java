package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem;

public class DD1380MedListItemQuery {
	public static final String TABLE_NAME = "dd1380_med_list_item";

	public static class Column {
		public static final String ID = "id";
		public static final String TYPE = "type";
		public static final String NAME = "name";
	}

	/**
	 * Leaves id out so that AUTOINCREMENT assigns it.
	 */
	public static final ContentValues INSERT(DD1380MedListItem item) {
		ContentValues cv = new ContentValues();

		cv.put(Column.TYPE, item.getType());
		cv.put(Column.NAME, item.getName());

		return cv;
	}

	/**
	 * Every med of one treatment type, in insertion order.
	 */
	public static final String SELECT_ALL_BY_TYPE() {
		return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.TYPE + " = ?;";
	}
}
