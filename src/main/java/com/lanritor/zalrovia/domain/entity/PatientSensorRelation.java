/*
 * Links one patient id to a list of sensor ids. The list passed to the constructor or setSensors
 * is kept by reference, so later changes by the caller show up here.
 */
package com.lanritor.zalrovia.domain.entity;

import java.util.List;

public class PatientSensorRelation {
    private String id;
    private String patientId;
    private List<String> sensorIds;

    public String getId() { return id; }
    public void setPatientId(String patientId) { this.patientId = patientId;}
    /**
     * Replaces the whole list rather than merging into the existing one.
     */
    public void setSensors(List<String> sensors) { this.sensorIds= sensors; }

    public List<String> getSensorIds() { return sensorIds; }
    public String getPatientId() { return patientId; }

    public PatientSensorRelation(String id, String patientId, List<String> sensorIds) {
        this.id = id;
        this.patientId = patientId;
        this.sensorIds = sensorIds;
    }
}
