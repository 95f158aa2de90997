/*
 * Immutable event pairing a patient id with an integer color warning. The geotag package has a
 * class of the same name and shape.
 */
package com.lanritor.zalrovia.domain.entity.atak;

public final class ColorWarningChanged {
    private String patientId;
    private int colorWarning;

    public String getPatientId() { return patientId; }
    public int getColorWarning() { return colorWarning; }

    public ColorWarningChanged(String patientId, int colorWarning) {
        this.patientId = patientId;
        this.colorWarning = colorWarning;
    }
}
