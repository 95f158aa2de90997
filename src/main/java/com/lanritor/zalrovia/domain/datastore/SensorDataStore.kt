/*
 * Declares sensor storage. Removal is keyed by SensorId rather than a string, writes return
 * nothing, and sensors() delivers the list as a Single.
 */
package com.lanritor.zalrovia.domain.datastore

import com.lanritor.zalrovia.domain.entity.Sensor
import com.lanritor.zalrovia.domain.identity.SensorId

import io.reactivex.Single

interface SensorDataStore {

    fun add(sensor: Sensor)

    /**
     * Takes no argument and returns nothing.
     */
    fun purgeUnconnectedSensors()

    fun remove(sensorId: SensorId)

    fun sensors(): Single<List<Sensor>>

    fun update(sensor: Sensor)

}
