/*
 * Mutable model of a named platform that holds its patient models, an in-or-out status string and
 * an out time stored as a long. Only the PlatformId is fixed at construction. The setters can
 * replace the name, status, patient list and out time.
 */
package com.lanritor.zalrovia.domain.entity;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.domain.identity.PlatformId;

import java.util.List;

public class Platform {
    /**
     * Final, so a platform keeps its identity while its other fields change.
     */
    private final PlatformId id;
    private String name;
    private String inOrOut;
    private List<PatientModel> patients;

    private long outTime;

    public List<PatientModel> getPatients() {
        return patients;
    }

    public PlatformId getId() {
        return id;
    }

    public String getInOrOut() {
        return inOrOut;
    }

    public String getName() {
        return name;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInOrOut(String inOrOut) {
        this.inOrOut = inOrOut;
    }

    /**
     * Stores the given list reference itself, so no copy is made.
     */
    public void setPatients(List<PatientModel> patients) {
        this.patients = patients;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public Platform(PlatformId id, String name, String inOrOut, List<PatientModel> patients, long outTime) {
        this.id = id;
        this.name = name;
        this.inOrOut = inOrOut;
        this.patients = patients;
        this.outTime = outTime;
    }
}
