/*
 * Same shape as the atak class of this name but not final. Imports must pick the intended package,
 * because the two types are not interchangeable.
 */
package com.lanritor.zalrovia.domain.entity.geotag;

public class ColorWarningChanged {
    private String patientId;
    private int colorWarning;

    public String getPatientId() { return patientId; }
    public int getColorWarning() { return colorWarning; }

    public ColorWarningChanged(String patientId, int colorWarning) {
        this.patientId = patientId;
        this.colorWarning = colorWarning;
    }
}
