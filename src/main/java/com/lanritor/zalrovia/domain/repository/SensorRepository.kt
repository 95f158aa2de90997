/*
 * Caches sensors from the data store in a list that initialize replaces on success, mirrors adds,
 * deletes and purges to the store, and serves lookups from the cache. Update goes to the store
 * only. Assignment to a patient is read from each sensor's patientId, where null means unassigned.
 */
package com.lanritor.zalrovia.domain.repository

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.datastore.SensorDataStore
import com.lanritor.zalrovia.domain.entity.Sensor
import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Single

import java.util.HashSet

class SensorRepository(private val dataStore: SensorDataStore,
                       private val idService: IdService) {

    private var sensors: MutableList<Sensor> = mutableListOf()

    fun initialize(): Single<*> = dataStore.sensors()
            .doOnSuccess { sensors = it.toMutableList() }

    fun nextIdentity() = SensorId(idService.generateId())

    /**
     * Throws NullPointerException when no sensor has that id.
     */
    fun sensor(id: SensorId) = getSensor(id)!!

    fun sensors(): List<Sensor> = sensors

    fun sensorByAddress(address: String): Sensor? = sensors.find { it.address == address }

    fun add(sensor: Sensor) {
        sensors.add(sensor)
        dataStore.add(sensor)
    }

    fun sensorsForPatient(patientId: PatientId): List<Sensor> = sensors.filter { it.patientId != null && it.patientId == patientId }

    /**
     * Collected into a HashSet, so sensors equal by equals appear once.
     */
    fun availableSensors(): Set<Sensor> = sensors.filterTo(HashSet()) { it.patientId == null }

    fun deleteSensor(sensorId: SensorId) {
        val sensorIterator = sensors.iterator()
        while (sensorIterator.hasNext()) {
            val sensor = sensorIterator.next()
            if (sensor.id == sensorId) {
                sensorIterator.remove()
            }
        }
        // The store is asked to remove the id even when no cached sensor matched.
        dataStore.remove(sensorId)
    }

    fun update(sensor: Sensor) {
        dataStore.update(sensor)
    }

    private fun getSensor(id: SensorId): Sensor? = sensors.find { it.id == id }

    fun purgeUnconnectedSensors() {
        dataStore.purgeUnconnectedSensors()
        // Filters into a separate list first, so removing from sensors does not disturb iteration;
        // a patient id with an empty unique value counts as unconnected here.
        sensors.filter { it.patientId == null || it.patientId!!.unique == "" }
                .forEach { sensors.remove(it) }

    }
}
