/*
 * Turns each remaining row of a tourniquet-injury cursor into a DD1380TourniquetInjury, reading
 * columns by the names DD1380TourniquetInjuryQuery.Column declares, and returns them in cursor
 * order.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380;

import android.database.Cursor;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380TourniquetInjury;
import zalrovia.batman.dd1380library.dd1380.valueobject.TourniquetInjuryLocation;

import com.lanritor.zalrovia.domain.datastore.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class DD1380TourniquetInjuryMapper {
    public List<DD1380TourniquetInjury> transformAllByList(Cursor cursor){
        List<DD1380TourniquetInjury> entities = new ArrayList<DD1380TourniquetInjury>();
        // moveToNext advances before the first read, so rows are read from the cursor's current
        // position onward and rows already passed are not revisited; an empty or exhausted cursor
        // yields an empty list.
        while (cursor.moveToNext()) {
            DD1380TourniquetInjury entity = new DD1380TourniquetInjury(
                    DBHelper.getBoolean(cursor, DD1380TourniquetInjuryQuery.Column.SET),
                    DBHelper.getDate(cursor, DD1380TourniquetInjuryQuery.Column.TIME),
                    TourniquetInjuryLocation.fromString(DBHelper.getString(cursor, DD1380TourniquetInjuryQuery.Column.LOCATION)),
                    DBHelper.getString(cursor, DD1380TourniquetInjuryQuery.Column.SET),
                    DBHelper.getInt(cursor, DD1380TourniquetInjuryQuery.Column.COUNT)

            );

            entities.add(entity);
        }
        return entities;
    }
}
