/*
 * Defines the route list table, whose ids SQLite assigns, together with insert values and a
 * select-all query.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem;

public class DD1380RouteListItemQuery {
	public static final String TABLE_NAME = "dd1380_route_list_item";
	
	public static final String CREATE_TABLE = 
		"CREATE TABLE " + TABLE_NAME + " ("
			+ Column.ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
			+ Column.ROUTE + " TEXT NOT NULL"
		+ ");";
	
	public static class Column {
		public static final String ID = "id";
		public static final String ROUTE = "route";
	}
	
	/**
	 * Only the route name is put. ID is left out so AUTOINCREMENT assigns a new id that is never
	 * reused, and the item's own id is ignored.
	 */
	public static final ContentValues INSERT(DD1380RouteListItem item) {
		ContentValues cv = new ContentValues();
		
		cv.put(Column.ROUTE, item.getName());
		
		return cv;
	}
	
	public static final String SELECT_ALL() {
		String query = "SELECT * FROM " + TABLE_NAME + ";";
		
		return query;
	}
}
