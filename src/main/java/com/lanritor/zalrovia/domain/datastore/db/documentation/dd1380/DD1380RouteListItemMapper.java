/*
 * Maps cursor rows of the route list table to DD1380RouteListItem objects. It uses the column
 * constants from DD1380RouteListItemQuery, so both classes stay in step.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DD1380RouteListItemMapper {
	public DD1380RouteListItem transform(Cursor cursor) {
		return new DD1380RouteListItem(
			DBHelper.getString(cursor, DD1380RouteListItemQuery.Column.ID),
			DBHelper.getString(cursor, DD1380RouteListItemQuery.Column.ROUTE)
		);
	}
	
	public List<DD1380RouteListItem> transformList(Cursor cursor) {
		List<DD1380RouteListItem> routes = new ArrayList<DD1380RouteListItem>();
		
		// Starts from the cursor's current position, so an unmoved cursor yields every row and an
		// empty one yields an empty list.
		while(cursor.moveToNext()) {
			routes.add(transform(cursor));
		}
		
		return routes;
	}
}
