package com.lanritor.zalrovia.domain.entity;

/**
 * A TCCC document known by its id, and by the patient it belongs to once one is set.
 */
public class TcccDocument {
    private final String id;
    private String patientId = "";

    public TcccDocument(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
