/*
 * Implements SensorDataStore on the sensor table, with sensors matched by the unique value of
 * their SensorId. The add, remove, update and purge methods write at once on the calling thread.
 * The sensors method returns a Single that runs its query and maps the cursor only when
 * subscribed.
 */
package com.lanritor.zalrovia.domain.datastore.db

import com.lanritor.zalrovia.domain.datastore.SensorDataStore
import com.lanritor.zalrovia.domain.datastore.mapper.SensorDBMapper
import com.lanritor.zalrovia.domain.entity.Sensor
import com.lanritor.zalrovia.domain.identity.SensorId

import io.reactivex.Single

class SensorDBDataStore(private val dbOpenHelper: ZalroviaDBOpenHelper, private val mapper: SensorDBMapper) : SensorDataStore {

    override fun add(sensor: Sensor) {
        val db = dbOpenHelper.writableZalroviaDB
        db.insertOrThrow("sensor", null, SensorQuery.INSERT(sensor))
    }

    override fun remove(sensorId: SensorId) {
        val db = dbOpenHelper.writableZalroviaDB
        // When no row has this id, nothing is deleted and no error is raised.
        db.delete("sensor", "id=?", arrayOf(sensorId.unique))
    }

    override fun purgeUnconnectedSensors() {
        val db = dbOpenHelper.writableZalroviaDB
        // Both tests are needed because SQL's patient_id='' never matches NULL, so sensors with no
        // patient and with an empty patient are both removed.
        db.delete("sensor", "patient_id is null or patient_id=''", null)
    }

    override fun update(sensor: Sensor) {
        val db = dbOpenHelper.writableZalroviaDB
        db.update("sensor", SensorQuery.UPDATE(sensor), "id=?", arrayOf(sensor.id.unique))
    }

    override fun sensors(): Single<List<Sensor>> {
        return Single.fromCallable {
            val db = dbOpenHelper.readableZalroviaDB
            val cursor = db.rawQuery(SensorQuery.SELECT_ALL(), arrayOf())
            val sensors = mapper.transformList(cursor)
            cursor.close()
            sensors
        }
    }
}
