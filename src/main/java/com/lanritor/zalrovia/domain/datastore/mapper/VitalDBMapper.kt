/*
 * Turns rows of vital readings into Vital entities, rebuilding the ECG trace from the ecg_data
 * blob with Java object deserialization. transformList consumes the cursor from its current
 * position to the end and then closes it.
 */
package com.lanritor.zalrovia.domain.datastore.mapper

import android.database.Cursor
import android.util.Log

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.db.DBHelper
import com.lanritor.zalrovia.domain.entity.Vital
import com.lanritor.zalrovia.domain.identity.VitalId

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

class VitalDBMapper {
    fun transform(cursor: Cursor): Vital {
        val id = DBHelper.getString(cursor, "id")
        val timestamp = DBHelper.getDate(cursor, "timestamp")
        val heart_rate = DBHelper.getInt(cursor, "heart_rate")
        val spo2 = DBHelper.getInt(cursor, "spo2")
        val respiratory = DBHelper.getInt(cursor, "respiration")
        val bp_systolic = DBHelper.getInt(cursor, "bp_systolic")
        val bp_diastolic = DBHelper.getInt(cursor, "bp_diastolic")
        val etco2 = DBHelper.getInt(cursor, "etco2")
        val owner_id = DBHelper.getString(cursor, "owner_id")
        val byteArr: ByteArray? = DBHelper.getBytes(cursor, "ecg_data")
        // Stays empty when the blob is null or cannot be read back as a ShortArray; the error is
        // logged and the row is still returned with the other readings.
        var graphData = ShortArray(0)
        try {
            if (byteArr != null) {
                val byteArrayInputStream = ByteArrayInputStream(byteArr)
                val objectInputStream = ObjectInputStream(byteArrayInputStream)
                graphData = objectInputStream.readObject() as ShortArray
            }
        } catch (e: java.lang.Exception) {
            Log.e("DB ERROR", e.message)
        }
        // The row timestamp serves both as part of the VitalId and as the final argument; the null
        // arguments are fields this mapper does not read from the row.
        return Vital(VitalId(id, timestamp), PatientId(owner_id), heart_rate, spo2, respiratory, bp_systolic, bp_diastolic, graphData, null, etco2, null, null, null, timestamp)
    }

    fun transformList(cursor: Cursor): List<Vital> {
        val ret: MutableList<Vital> = ArrayList()
        while (cursor.moveToNext()) {
            ret.add(transform(cursor))
        }
        // Closing here means the caller must not use the cursor again after this call.
        cursor.close()
        return ret
    }
}
