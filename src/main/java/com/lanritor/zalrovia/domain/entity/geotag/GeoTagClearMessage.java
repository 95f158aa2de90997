/*
 * Immutable message holding a patient id and a callsign, both strings set once by the constructor.
 */
package com.lanritor.zalrovia.domain.entity.geotag;

public final class GeoTagClearMessage  {
    private String patientId;
    private String callsign;

    public String getPatientId() { return patientId; }
    public String getCallsign() { return callsign; }

    public GeoTagClearMessage(String patientId, String callsign) {
        this.patientId = patientId;
        this.callsign = callsign;
    }
}
