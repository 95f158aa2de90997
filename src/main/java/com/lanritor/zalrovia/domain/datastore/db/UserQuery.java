/*
 * Defines the single user table and builds its row values from a User. INSERT adds the caller's
 * primary key and then shares updateHelper with UPDATE, so both write the same six columns and
 * only an insert sets the id. Stored fields are the name, the last four digits taken from the
 * user's ss value, and the login password, recovery question, recovery answer and login
 * requirement read from the user's password object.
 */
package com.lanritor.zalrovia.domain.datastore.db;

import android.content.ContentValues;

import com.lanritor.zalrovia.domain.entity.User;

public class UserQuery {

    public static final String TABLE_NAME = "user";

    public static final String SELECT_ALL = "SELECT * FROM "+TABLE_NAME+";";

    /**
     * Every text column is NOT NULL, so a User with any of those values null makes the insert or
     * update fail; only require_login may be empty.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            Column.ID + " TEXT NOT NULL PRIMARY KEY, " +
            Column.NAME + " TEXT NOT NULL," +
            Column.LAST_FOUR + " TEXT NOT NULL," +
            Column.LOGIN_PASSWORD + " TEXT NOT NULL," +
            Column.RECOVERY_QUESTION + " TEXT NOT NULL," +
            Column.RECOVERY_ANSWER + " TEXT NOT NULL," +
            Column.REQUIRE_LOGIN + " INTEGER" +
            ");";

    public final static class Column {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String LAST_FOUR = "last_four";
        public static final String LOGIN_PASSWORD = "login_password";
        public static final String RECOVERY_QUESTION = "recovery_question";
        public static final String RECOVERY_ANSWER = "recovery_answer";
        public static final String REQUIRE_LOGIN = "require_login";
    }

    public static ContentValues INSERT(String primaryKey, User user){
        ContentValues values = new ContentValues();
        values.put(Column.ID, primaryKey);
        return updateHelper(values, user);
    }

    /**
     * No id is put, so an update cannot move a user to a different primary key.
     */
    public static ContentValues UPDATE(User user){
        ContentValues values = new ContentValues();
        return updateHelper(values, user);
    }

    /**
     * Fills the map it was given and returns that same object, which lets INSERT keep the id it
     * already added.
     */
    private static ContentValues updateHelper(ContentValues values, User user){
        values.put(Column.NAME, user.getName());
        // Only the last four digits are stored, not the whole ss value.
        values.put(Column.LAST_FOUR, user.getSs().getLastFour());
        values.put(Column.LOGIN_PASSWORD, user.getPassword().getLoginPassword());
        values.put(Column.RECOVERY_QUESTION, user.getPassword().getRecoveryQuestion());
        values.put(Column.RECOVERY_ANSWER, user.getPassword().getRecoveryAnswer());
        values.put(Column.REQUIRE_LOGIN, user.getPassword().getRequireLogin());
        return values;
    }
}
