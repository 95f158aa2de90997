/*
 * Treats the user table as a single-record store. Both methods assume the record already exists.
 * The update method always writes rowid 1, and the user method builds a User from the first row it
 * finds.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity

import com.lanritor.zalrovia.domain.datastore.UserDataStore
import com.lanritor.zalrovia.domain.entity.User
import com.lanritor.zalrovia.domain.valueobject.Password

class UserDBDataStore(val dbOpenHelper: ZalroviaDBOpenHelper) : UserDataStore {

    override fun update(user: User) {
        val db = dbOpenHelper.writableZalroviaDB
        // The row is fixed at rowid 1, so if that row has not been created yet, the update changes
        // nothing.
        db.update("user", UserQuery.UPDATE(user), "rowid=?", arrayOf("1"))
    }

    override fun user(): User {
        val db = dbOpenHelper.readableZalroviaDB
        val cursor = db.rawQuery("SELECT * FROM user;", emptyArray())
        // The move's result is not checked, so the column reads below assume the table holds at
        // least one row; only that first row is used.
        cursor.moveToFirst()

        val user = User(
            DBHelper.getString(cursor, "name"),
            SocialSecurity(DBHelper.getString(cursor, "last_four")),
            Password(
                DBHelper.getString(cursor, "login_password"),
                DBHelper.getString(cursor, "recovery_question"),
                DBHelper.getString(cursor, "recovery_answer"),
                DBHelper.getBoolean(cursor, "require_login")
            )
        )
        cursor.close()
        return user
    }
}
