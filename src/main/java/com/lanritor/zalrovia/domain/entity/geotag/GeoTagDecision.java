/*
 * Records, for one patient, which of four integer-coded decisions applies. It starts at
 * DoNothingDecision and changes only through setDecision.
 */
package com.lanritor.zalrovia.domain.entity.geotag;

import zalrovia.batman.dd1380library.id.PatientId;

public class GeoTagDecision {
    /**
     * These are plain int codes rather than an enum, so setDecision accepts any int, including
     * values outside 0 to 3.
     */
    public static final int GeoTaggedDecision = 0;
    public static final int AttachedDecision = 1;
    public static final int ClearedDecision = 2;
    public static final int DoNothingDecision = 3;


    private PatientId id;
    private String name;
    private int decision;

    public PatientId getId() { return id; }
    public String getName() { return name; }
    public int getDecision() { return decision; }

    public void setDecision(int decision) { this.decision = decision; }

    public GeoTagDecision(PatientId id, String name) {
        this.id = id;
        this.name = name;
        this.decision = DoNothingDecision;
    }
}
