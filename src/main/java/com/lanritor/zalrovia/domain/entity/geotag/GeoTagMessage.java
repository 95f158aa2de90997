/*
 * Immutable message combining a patient's id and name with a latitude, longitude and integer color
 * warning. It holds in one object the location data of GeoTagCase and the warning value of
 * ColorWarningChanged, plus the name.
 */
package com.lanritor.zalrovia.domain.entity.geotag;

public final class GeoTagMessage {
    private String patientId;
    private String patientName;
    private double latitude;
    private double longitude;
    private int colorWarning;

    public String getPatientId() { return patientId; }
    public String getPatientName() { return patientName; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public int getColorWarning() { return colorWarning; }

    public GeoTagMessage(String patientId, String patientName, double latitude, double longitude, int colorWarning) {
        this.patientId = patientId;
        this.patientName = patientName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.colorWarning = colorWarning;
    }
}
