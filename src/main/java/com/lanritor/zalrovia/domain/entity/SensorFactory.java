/*
 * Builds concrete Sensor instances from their field values. Here isFloating comes after patientId,
 * which is the reverse of the order in the Sensor constructor.
 */
package com.lanritor.zalrovia.domain.entity;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.identity.SensorId;

public interface SensorFactory {
    Sensor create(SensorId sensorId, String name, String address, String sensorType, String state, boolean autoConnect, PatientId patientId, boolean isFloating);
}
