/*
 * Defines the units table, a list of unit names with integer ids, together with its select-all
 * statement and insert values.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.content.ContentValues;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem;

public class DD1380UnitsQuery {
    public static final String TABLE_NAME = "dd1380_units";

    public static class Column {
        public static final String ID = "id";
        public static final String UNIT = "unit";
    }

    /**
     * AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
            + Column.ID             + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + Column.UNIT           + " TEXT NOT NULL" + ");";

    public static final String SELECT_ALL() {
        return "SELECT * FROM " + TABLE_NAME + ";";
    }

    /**
     * Only unit is put; id is left out so SQLite assigns it, and the item's own id is not stored.
     */
    public static final ContentValues INSERT(DD1380UnitListItem item) {
        ContentValues cv = new ContentValues();
        cv.put(Column.UNIT, item.getUnit());
        return cv;
    }
}
