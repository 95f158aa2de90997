package com.lanritor.zalrovia.domain.entity;

/**
 * One position fix, from the device GPS or from a CoT message.
 */
public class GpsLocation {
    private final double latitude;
    private final double longitude;

    public GpsLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }
}
