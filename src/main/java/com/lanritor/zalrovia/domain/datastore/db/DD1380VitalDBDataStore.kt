/*
 * Finds the id of one vitals row for a document. It queries rows by owner id and vital number,
 * maps them with the document mapper, closes the cursor, then returns the first row's id.
 */
package com.lanritor.zalrovia.domain.datastore.db

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId

import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380VitalsRowQuery
import com.lanritor.zalrovia.domain.datastore.mapper.DD1380DocumentDBMapper

class DD1380VitalDBDataStore(private val dbOpenHelper: ZalroviaDBOpenHelper,
                             private val mapper: DD1380DocumentDBMapper) {

    fun getVitalId(docId: DD1380DocumentId,
                   vitalNum: Short): DD1380VitalsRowId? {

        val cursor = dbOpenHelper.readableZalroviaDB.rawQuery(
                DD1380VitalsRowQuery.SELECT_ALL_BY_OWNER_ID_AND_NUM(docId.unique, vitalNum), arrayOf())

        val vitals = mapper.transformVitals(cursor)
        cursor.close()

        // Returns null when no vitals row matches. When several rows match, only the first id is
        // returned.
        return if (vitals.isEmpty()) {
            null
        } else {
            vitals[0].id
        }
    }
}
