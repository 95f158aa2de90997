/*
 * Builds the SQL and ContentValues for a table of edit commands, each linked to a dd1380_document
 * row. CREATE_TABLE defines the table, INSERT_COMMAND turns a DD1380EditCommand into a row under
 * an id the caller supplies, and the select strings read back either every command or one
 * document's commands.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand;

public final class CommandQuery {

    public static final String TABLE_NAME = "command";

    /**
     * When SQLite enforces foreign keys, deleting a dd1380_document row also deletes its commands.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.ID + " TEXT NOT NULL PRIMARY KEY," +
            Column.DOC_ID + " TEXT NOT NULL " +
                "REFERENCES dd1380_document(id)" +
                    " ON DELETE CASCADE,\n" +
            Column.TYPE + " TEXT NOT NULL," +
            Column.DATA + " TEXT," +
            Column.DATE + " INTEGER" +
            ");";

    public static final String SELECT_COMMANDS =
            "SELECT * FROM " + TABLE_NAME + ";";

    /**
     * The type is stored as its name() string and the date as epoch milliseconds, so a null
     * document id, type or date throws NullPointerException. DATA may be null.
     */
    public static ContentValues INSERT_COMMAND(String commandId, DD1380EditCommand command) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, commandId);
        values.put(Column.DOC_ID, command.getDocumentId().getUnique());
        values.put(Column.TYPE, command.getType().name());
        values.put(Column.DATA, command.getData());
        values.put(Column.DATE, command.getDate().getTime());
        return values;
    }

    public static final String SELECT_ALL_BY_DOC_ID(String docId) {
        // The document id passes through DBHelper.escape before it goes inside the quoted literal,
        // so a quote in the id cannot end the string early.
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.DOC_ID + " = '" + DBHelper.escape(docId) + "';";
    }

    /**
     * These column names are shared by CREATE_TABLE, INSERT_COMMAND and the selects, so each one
     * must change in every place at once.
     */
    class Column {
        public static final String ID = "command_id";
        public static final String TYPE = "type";
        public static final String DATA = "data";
        public static final String DATE = "date";
        public static final String DOC_ID = "document_id";
    }
}
