/*
 * Persists edit commands in the command table of the local SQLite database and reads them back,
 * either as raw Command rows wrapped in an RxJava Observable or as typed DD1380EditCommand objects
 * for one document. Reads use the helper's readable database and writes its writable one. Each
 * insert takes a fresh id from idService, and typed reads rebuild each command with the med name
 * list from medList.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.id.DD1380DocumentId

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommandType
import camera.batman.dd1380commandslibrary.command.commandFromData
import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.domain.util.IdService
import com.lanritor.zalrovia.domain.valueobject.Command

import io.reactivex.Observable

import java.util.Date

class CommandDBDataStore(
    val dbOpenHelper: ZalroviaDBOpenHelper,
    val idService: IdService,
    val medList: MedList
) {

    fun commands(): Observable<List<Command>> {

        // The query runs only when the Observable is subscribed, and again on every subscription.
        // It returns every row of the table, with type and data kept as raw strings.
        return Observable.fromCallable {
            val db = dbOpenHelper.readableZalroviaDB

            val cursor = db.rawQuery("SELECT * FROM command;", emptyArray())

            val commands = mutableListOf<Command>()

            while (cursor.moveToNext()) {
                val id = DBHelper.getString(cursor, "command_id")
                val type = DBHelper.getString(cursor, "type")
                val data = DBHelper.getString(cursor, "data")

                commands.add(Command(id, type, data))
            }

            cursor.close()

            commands
        }
    }

    fun commandsByDocId(docId: DD1380DocumentId): List<DD1380EditCommand> {
        val db = dbOpenHelper.readableZalroviaDB

        val cursor = db.rawQuery(CommandQuery.SELECT_ALL_BY_DOC_ID(docId.unique), emptyArray())

        val commands = mutableListOf<DD1380EditCommand>()

        while (cursor.moveToNext()) {
            DBHelper.getString(cursor, "command_id")
            val typeStr = DBHelper.getString(cursor, "type")
            // The stored type string becomes the enum, and only its ordinal is passed to
            // commandFromData below, so the enum order must match what commandFromData expects.
            val type = DD1380EditCommandType.fromString(typeStr)


            val data = DBHelper.getString(cursor, "data")
            // The date column holds epoch milliseconds, which are rebuilt into a Date here.
            val dateL = DBHelper.getLong(cursor, "date")
            val date = Date(dateL)

            commands.add(commandFromData(data, type.ordinal, docId, date, medList.nameList))
        }

        cursor.close()

        return commands
    }

    fun add(command: DD1380EditCommand) {
        val db = dbOpenHelper.writableZalroviaDB

        // A new id is generated on each call, so adding the same command twice yields two rows.
        db.insertOrThrow("command", null, CommandQuery.INSERT_COMMAND(idService.generateId(), command))
    }

    fun remove(id: String) {
        val db = dbOpenHelper.writableZalroviaDB

        // If no row has this command_id, nothing is deleted and no error is raised.
        db.delete("command", "command_id=?", arrayOf(id))
    }

}
