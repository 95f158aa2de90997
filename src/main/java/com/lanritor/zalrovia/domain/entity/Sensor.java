/*
 * Abstract base for a sensor device that can be linked to a patient and carries its identity,
 * address, type and state strings. Subclasses supply connect and disconnect. They report
 * connection outcomes by emitting on two RxJava subjects, and observers subscribe to these through
 * onUnexpectedDisconnect and onConnectionFinished. detachFromPatient clears the patient link and
 * then calls disconnect.
 */
package com.lanritor.zalrovia.domain.entity;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.domain.identity.SensorId;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public abstract class Sensor {
    /**
     * These are the expected values for the state field, but setState does not check its input, so
     * any string is stored.
     */
    public static final String STATE_DISCONNECTED = "disconnected";
    public static final String STATE_LOCAL = "local";
    public static final String STATE_NETWORK = "network";

    public boolean isConnected;

    /**
     * A PublishSubject does not replay past events. An observer only sees emissions made after it
     * subscribes.
     */
    protected PublishSubject<Boolean> unexpectedDisconnect = PublishSubject.create();
    protected PublishSubject<Boolean> connectionFinished = PublishSubject.create();

    private SensorId id;
    private String name;
    private String address;
    private String sensorType;
    private String state;
    private boolean autoConnect;
    private boolean isFloating;
    private String alias;
    private PatientId patientId;

    public Sensor(SensorId id, String name, String address, String sensorType, String state, boolean autoConnect, boolean isFloating, PatientId patientId) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.sensorType = sensorType;
        this.state = state;
        this.autoConnect = autoConnect;
        this.isFloating = false;
        this.patientId = patientId;
        this.isFloating = isFloating;
    }

    public Observable<Boolean> onUnexpectedDisconnect() {
        return unexpectedDisconnect;
    }

    public Observable<Boolean> onConnectionFinished() {
        return connectionFinished;
    }

    public SensorId getId() {
        return id;
    }

    public String getName() { return name; }
    public String getAddress() {
        return address;
    }
    public String getSensorType() {
        return sensorType;
    }
    public String getState() {
        return state;
    }
    public boolean getAutoConnect() { return autoConnect; }
    public PatientId getPatientId() { return patientId; }
    public boolean getIsFloating() { return isFloating; }
    public String getAlias() { return alias; }

    public void setAutoConnect(boolean autoConnect) { this.autoConnect = autoConnect; }
    public void setState(String state) { this.state = state; }
    public void setAlias(String alias) { this.alias = alias; }
    public void setIsFloating(boolean isFloating) { this.isFloating = isFloating; }

    @Override
    public boolean equals(Object sensor) {
       // Equal means the same concrete class and the same address, and the id and name are
       // ignored. This sensor's address must not be null, because it is dereferenced here.
       return  sensor != null && sensor.getClass() == getClass() && address.equals(((Sensor)sensor).getAddress());
    }

    @Override
    public int hashCode() {
        // Hashes the address only to match equals, and a null address gives 0.
        return address != null ? address.hashCode() : 0;
    }

    public void attachToPatient(PatientId patientId) {
        this.patientId = patientId;
    }

    /**
     * The patient link is cleared before the subclass disconnect runs, so code in disconnect
     * already sees no patient attached.
     */
    public void detachFromPatient() {
        this.patientId = null;
        disconnect();
    }

    public abstract void connect();
    public abstract void disconnect();
}
