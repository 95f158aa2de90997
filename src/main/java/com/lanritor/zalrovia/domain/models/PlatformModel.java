/*
 * Holds a platform's id, name, in-or-out value, patient list and out time. Only the out time can
 * change after construction: id, name and in-or-out are final, and the patient list has no setter.
 */
package com.lanritor.zalrovia.domain.models;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.domain.identity.PlatformId;

import java.util.List;

public class PlatformModel {

    public static final String KEY_NAME = "platform";
    private final PlatformId id;
    private final String name;
    private final String inOrOut;
    private List<PatientModel> patients;
    /**
     * The only constructor overwrites this -1 initializer, so -1 appears only when a caller passes
     * it.
     */
    private long outTime = -1;

    public PlatformModel(PlatformId id, String name, String inOrOut, List<PatientModel> patients, long outTime) {
        this.id = id;
        this.name = name;
        this.inOrOut = inOrOut;
        this.patients = patients;
        this.outTime = outTime;
    }

    /**
     * Returns the stored list itself, so callers that modify it modify this model.
     */
    public List<PatientModel> getPatients() {
        return patients;
    }

    public PlatformId getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInOrOut(){
        return inOrOut;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }
}
