/*
 * Keeps the list of other mechanism-of-injury names as rows of one table, reading back only their
 * name column and replacing the whole set on each write.
 */
package com.lanritor.zalrovia.domain.datastore.db

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380OtherMechanismOfInjuryQuery
import com.lanritor.zalrovia.domain.util.IdService

class OtherMoiDataStore(val dbOpenHelper: ZalroviaDBOpenHelper, val idService: IdService) {

    fun getOtherMois(): List<String> {
        val otherMois = mutableListOf<String>()
        val cursor = dbOpenHelper.readableZalroviaDB.rawQuery("SELECT * FROM dd1380_other_moi", arrayOf())
        while (cursor.moveToNext()) {
            otherMois.add(DBHelper.getString(cursor, "name"))
        }
        cursor.close()

        return otherMois
    }

    fun setOtherMois(otherMois: List<String>) {
        val database = dbOpenHelper.writableZalroviaDB
        // Every existing row is cleared first, so an empty list leaves the table empty, and
        // duplicate names each get their own row with a fresh id.
        database.delete("dd1380_other_moi", null, null)

        otherMois.forEach { otherMoi ->
            database.insertOrThrow("dd1380_other_moi", null,
                    DD1380OtherMechanismOfInjuryQuery.INSERT(idService.generateId(), otherMoi))
        }
    }
}
