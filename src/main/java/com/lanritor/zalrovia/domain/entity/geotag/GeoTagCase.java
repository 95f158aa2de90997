/*
 * Immutable pairing of a patient id with a latitude and longitude held as doubles, fixed at
 * construction with no setters.
 */
package com.lanritor.zalrovia.domain.entity.geotag;

public final class GeoTagCase {
    private double latitude;
    private double longitude;
    private String patientId;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getPatientId() { return patientId; }

    public GeoTagCase(double latitude, double longitude, String patientId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.patientId = patientId;
    }
}
