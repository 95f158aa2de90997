/*
 * Holds a chamber's id, chair count and altitude, set once in the constructor and read only
 * through getters, since there are no setters.
 */
package com.lanritor.zalrovia.domain.models;

public class AltitudeChamberModel {

    private String id;
    private int numChairs;
    private float altitude;

    public AltitudeChamberModel(String id, int numChairs, float altitude) {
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

    public float getAltitude(){
        return altitude;
    }
}
