/*
 * Maps rows of the units table to DD1380UnitListItem values holding the id and the unit, both read
 * as strings even though id is an INTEGER column. transformList moves the cursor forward from its
 * current position and calls transform on each row, so an exhausted cursor returns an empty list.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DD1380UnitListItemMapper {
    public DD1380UnitListItemMapper() {

    }

    public DD1380UnitListItem transform(Cursor cursor) {
        DD1380UnitListItem entity = new DD1380UnitListItem(
                DBHelper.getString(cursor, DD1380UnitsQuery.Column.ID),
                DBHelper.getString(cursor, DD1380UnitsQuery.Column.UNIT));
        return entity;
    }

    public List<DD1380UnitListItem> transformList(Cursor cursor) {
        List<DD1380UnitListItem> entities = new ArrayList<DD1380UnitListItem>();
        while (cursor.moveToNext()) {
            entities.add(this.transform(cursor));
        }
        return entities;
    }
}
