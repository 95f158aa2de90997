/*
 * Describes flow rows that belong to a burn_document row through OWNER_ID. CREATE_TABLE points
 * that column at MedCardBurnSheetQuery's table and id column. When SQLite enforces foreign keys,
 * deleting a burn document also deletes its flow rows. INSERT and UPDATE build the same set of
 * columns, but UPDATE leaves the id alone. Both store an empty owner id as NULL, and
 * SELECT_ALL_BY_OWNER uses IS NULL to find those rows. Every measurement is stored as text exactly
 * as given.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;

public class MedCardBurnSheetFlowRowQuery {

    public final static String TABLE_NAME = "burn_document_flow_row";

    /**
     * OWNER_ID has no NOT NULL, so a row may have no owner. Every measurement column is TEXT, so
     * nothing checks that values are numbers.
     */
    public final static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.ID + " TEXT NOT NULL PRIMARY KEY," +
            Column.OWNER_ID + " TEXT " +
            "REFERENCES " + MedCardBurnSheetQuery.TABLE_NAME +
            "(" + MedCardBurnSheetQuery.Column.ID + ")" +
            " ON DELETE CASCADE, " +
            Column.TX_SITE + " TEXT," +
            Column.HOUR + " TEXT," +
            Column.LOCAL_TIME + " TEXT," +
            Column.CRYS + " TEXT," +
            Column.COLL + " TEXT," +
            Column.TOTAL + " TEXT," +
            Column.UOP + " TEXT," +
            Column.BASE_DEFICIT + " TEXT," +
            Column.HR + " TEXT," +
            Column.MAP + " TEXT," +
            Column.CVP + " TEXT," +
            Column.PRESSORS + " TEXT" +
            ");";

    /**
     * The caller supplies the id, which is the primary key. Inserting an id that already exists
     * fails on the PRIMARY KEY constraint.
     */
    public static final ContentValues INSERT(String id,
                                             String ownerId,
                                             String txSite,
                                             String hour,
                                             String localTime,
                                             String crys,
                                             String coll,
                                             String total,
                                             String uop,
                                             String baseDeficit,
                                             String hr,
                                             String map,
                                             String cvp,
                                             String pressors) {
        ContentValues values = new ContentValues();
        values.put(Column.ID, id);
        // An empty string becomes NULL, because SQLite does not check a NULL foreign key but an
        // empty string would have to match a burn_document id. So "" is stored as NULL and "b1" as
        // "b1". A null ownerId throws NullPointerException here.
        values.put(Column.OWNER_ID, ownerId.equals("") ? null : ownerId);
        values.put(Column.TX_SITE, txSite);
        values.put(Column.HOUR, hour);
        values.put(Column.LOCAL_TIME, localTime);
        values.put(Column.CRYS, crys);
        values.put(Column.COLL, coll);
        values.put(Column.TOTAL, total);
        values.put(Column.UOP, uop);
        values.put(Column.BASE_DEFICIT, baseDeficit);
        values.put(Column.HR, hr);
        values.put(Column.MAP, map);
        values.put(Column.CVP, cvp);
        values.put(Column.PRESSORS, pressors);
        return values;
    }

    /**
     * Same mapping as INSERT but without ID, so the caller's where clause must pick the row. A
     * null measurement clears the stored value.
     */
    public static final ContentValues UPDATE(String ownerId,
                                             String txSite,
                                             String hour,
                                             String localTime,
                                             String crys,
                                             String coll,
                                             String total,
                                             String uop,
                                             String baseDeficit,
                                             String hr,
                                             String map,
                                             String cvp,
                                             String pressors) {
        ContentValues values = new ContentValues();
        // Applies the same empty-to-NULL rule as INSERT, and a null ownerId throws here as well.
        values.put(Column.OWNER_ID, ownerId.equals("") ? null : ownerId);
        values.put(Column.TX_SITE, txSite);
        values.put(Column.HOUR, hour);
        values.put(Column.LOCAL_TIME, localTime);
        values.put(Column.CRYS, crys);
        values.put(Column.COLL, coll);
        values.put(Column.TOTAL, total);
        values.put(Column.UOP, uop);
        values.put(Column.BASE_DEFICIT, baseDeficit);
        values.put(Column.HR, hr);
        values.put(Column.MAP, map);
        values.put(Column.CVP, cvp);
        values.put(Column.PRESSORS, pressors);
        return values;
    }

    /**
     * SQL's "= NULL" never matches, so a null owner needs IS NULL. An empty string is not
     * converted here: rows saved with an empty owner id are stored as NULL and are found only by
     * passing null.
     */
    public static final String SELECT_ALL_BY_OWNER(String ownerId) {
        if (ownerId == null) {
            return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " IS NULL" + ";";
        }
        return "SELECT * FROM " + TABLE_NAME + " WHERE " + Column.OWNER_ID + " = '" + DBHelper.escape(ownerId) + "'" + ";";
    }

    /**
     * HR is stored in the column heart_rate, so queries must use these constants rather than the
     * field names.
     */
    public static final class Column {
        public static final String ID = "id";
        public static final String OWNER_ID = "owner_id";
        public static final String TX_SITE = "tx_site";
        public static final String HOUR = "hour";
        public static final String LOCAL_TIME = "local_time";
        public static final String CRYS = "crys";
        public static final String COLL = "coll";
        public static final String TOTAL = "total";
        public static final String UOP = "uop";
        public static final String BASE_DEFICIT = "base_deficit";
        public static final String HR = "heart_rate";
        public static final String MAP = "map";
        public static final String CVP = "cvp";
        public static final String PRESSORS = "pressors";
    }
}
