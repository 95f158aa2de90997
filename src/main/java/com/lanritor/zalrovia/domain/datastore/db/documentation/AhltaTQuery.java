/*
 * Builds the SQL and ContentValues for the ahlta_t table, which holds one optional date-of-birth
 * and ID-number row per DD1380 document. CREATE_TABLE ties each row to its document so the row is
 * removed with it. INSERT supplies the key plus the data, while UPDATE carries only the data
 * columns, so the caller must target the row with its own where clause.
 */
package com.lanritor.zalrovia.domain.datastore.db.documentation;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380DocumentQuery;

public class AhltaTQuery {

    public static final String TABLE_NAME = "ahlta_t";

    /**
     * document_id is both the primary key and a cascading foreign key to dd1380_document, so a
     * document has at most one row here, and deleting the document deletes that row.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.DOCUMENT_ID + " TEXT NOT NULL PRIMARY KEY REFERENCES " +
            DD1380DocumentQuery.TABLE_NAME + "(" + DD1380DocumentQuery.Column.ID + ") ON DELETE CASCADE," +
            Column.DOB + " INTEGER," +
            Column.DOD_ID + " TEXT);";

    public static final String SELECT_ALL = "SELECT * FROM " + TABLE_NAME + ";";

    /**
     * The id is wrapped by sqlEscapeString, and because document_id is the primary key the query
     * returns at most one row.
     */
    public static final String SELECT_ALL_BY_ID(String id) {
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DOCUMENT_ID +
                " = " + DatabaseUtils.sqlEscapeString(id) + ";";
    }

    public static final class Column {

        public static final String DOCUMENT_ID = "document_id";
        public static final String DOB = "dob";
        public static final String DOD_ID = "dod_id";

    }

    public static final ContentValues INSERT(DD1380DocumentId id, AhltaT ahltaT) {
        ContentValues values = new ContentValues();
        values.put(Column.DOCUMENT_ID, id.getUnique());
        // The date of birth is stored as epoch milliseconds, or as SQL NULL when absent, which
        // matches the nullable INTEGER column.
        values.put(Column.DOB, ahltaT.getDob() == null ? null : ahltaT.getDob().getTime());
        values.put(Column.DOD_ID, ahltaT.getDodId());
        return values;
    }

    public static final ContentValues UPDATE (AhltaT ahltaT) {
        ContentValues values = new ContentValues();
        values.put(Column.DOB, ahltaT.getDob() == null ? null : ahltaT.getDob().getTime());
        values.put(Column.DOD_ID, ahltaT.getDodId());
        return values;
    }

}
