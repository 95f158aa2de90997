/*
 * A snapshot of a tracked patient: identity, triage, latest vitals, ECG samples, creation date and
 * network metadata. Vital getters return -1 for a missing reading. equals and hashCode compare
 * vitals through those getters, so a null reading and a stored -1 count as equal. Both ignore the
 * ECG, creation date, local name and vital time.
 */
package com.lanritor.zalrovia.domain.models;

import com.lanritor.zalrovia.domain.entity.Vital;
import com.google.common.base.MoreObjects;

import java.util.Date;
import java.util.Objects;

public class TrackedPatientModel{

    private String id;
    private String name;
    private Integer triage;
    private Integer heartRate;
    private Integer spo2;
    private Integer respiration;
    private Integer diastolic;
    private Integer systolic;
	/**
	 * Kept and returned as the same array reference, and left out of equals and hashCode.
	 */
	private short ecg[];
	private long vitalTime;
    private Date created;
    private boolean geoTagged;
    private String localName;
    private int network;
    private int version;

    /**
     * Parameter order differs from field order: created, localName, network and version come
     * before geoTagged and vitalTime, which are last.
     */
    public TrackedPatientModel(String id, String name, Integer triage, Integer heartRate,
                               Integer spo2, Integer respiration, Integer diastolic,
                               Integer systolic, short[] ecg, Date created, String localName, int network, int version,
                               boolean geoTagged, long vitalTime) {
        this.id = id;
        this.name = name;
        this.triage = triage;
        this.heartRate = heartRate;
        this.spo2 = spo2;
        this.respiration = respiration;
        this.diastolic = diastolic;
        this.systolic = systolic;
        this.ecg = ecg;
        this.created = created;
        this.geoTagged = geoTagged;
        this.localName = localName;
        this.network = network;
        this.version = version;
        this.vitalTime = vitalTime;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getTriage() {
        return triage;
    }

    /**
     * Unboxes with a -1 default, so a null heart rate and a stored -1 both return -1. The other
     * vital getters work the same way.
     */
    public int getHeartRate() {
        return heartRate == null ? -1 : heartRate;
    }

    public int getSpo2() {
        return spo2 == null ? -1 : spo2;
    }

    public int getRespiration() {
        return respiration == null ? -1 : respiration;
    }

    public int getDiastolic() {
        return diastolic == null ? -1 : diastolic;
    }

    public int getSystolic() {
        return systolic == null ? -1 : systolic;
    }

	public void setVitals(Vital vital){

	}

	public long getVitalTime() {
		return vitalTime;
	}

    /**
     * Returns the internal array, so changes made by a caller change this model.
     */
    public short[] getEcg(){
        return ecg;
    }

    public Date getCreated(){
        return created;
    }

    public boolean isGeoTagged(){
        return geoTagged;
    }

    public String getLocalName(){
        return localName;
    }

    public int getNetwork(){
    	return network;
    }

    public int getVersion(){
        return version;
    }

    @Override
    public boolean equals(Object o) {
        // Comparing with getClass means an instance of any subclass never equals a plain
        // TrackedPatientModel.
        if(o == null) return false;
        if(getClass() != o.getClass()) return false;
        final TrackedPatientModel other = (TrackedPatientModel) o;

        // Triage is compared as a boxed Integer, so a null triage equals only a null triage.
        // Vitals are compared through the -1-defaulted getters.
        return Objects.equals(this.id, other.getId())
                && Objects.equals(this.name, other.getName())
                && Objects.equals(this.triage, other.getTriage())
                && Objects.equals(this.getHeartRate(), other.getHeartRate())
                && Objects.equals(this.getSpo2(), other.getSpo2())
                && Objects.equals(this.getRespiration(), other.getRespiration())
                && Objects.equals(this.getSystolic(), other.getSystolic())
                && Objects.equals(this.getDiastolic(), other.getDiastolic())
                && Objects.equals(this.isGeoTagged(), other.isGeoTagged())
                && Objects.equals(this.getNetwork(), other.getNetwork())
                && Objects.equals(this.getVersion(), other.getVersion());
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, keeping the hashes of equal objects
        // equal.
        return Objects.hash(id, name, triage, getHeartRate(), getSpo2(), getRespiration(),
                getSystolic(), getDiastolic(), isGeoTagged(), getNetwork(), getVersion());
    }

    @Override
    public String toString() {
        // The Guava helper output includes the creation date but omits the ECG, local name and
        // vital time.
        return MoreObjects.toStringHelper(this)
                .add("id", getId())
                .add("name", getName())
                .add("triage", getTriage())
                .add("heartRate", getHeartRate())
                .add("spo2", getSpo2())
                .add("respiration", getRespiration())
                .add("systolic", getSystolic())
                .add("diastolic", getDiastolic())
                .add("created", getCreated())
                .add("geotagged", isGeoTagged())
                .add("network", getNetwork())
                .add("version", getVersion())
                .toString();
    }
}
