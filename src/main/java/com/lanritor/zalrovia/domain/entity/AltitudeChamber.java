/*
 * Read-only holder for a chamber's id, chair count and altitude; all three are set once by the
 * constructor and have no setters.
 */
package com.lanritor.zalrovia.domain.entity;

public class AltitudeChamber {
    private String id;
    private int numChairs;
    private float altitude;

    public AltitudeChamber(String id, int numChairs, float altitude) {
        this.id = id;
        this.numChairs = numChairs;
        this.altitude = altitude;
    }

    public String getId() {
        return id;
    }

    public int getNumChairs() {
        return numChairs;
    }

    public float getAltitude() {
        return altitude;
    }
}
