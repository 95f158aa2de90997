/*
 * Holds the answers of the diagnosis page: a diagnosis code, free-text notes and other diagnoses,
 * read and written by MacePage10Fragment.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage10DataModel {
    /**
     * 0 means no diagnosis chosen; the fragment uses 1, 2 and 3 for its three radio buttons.
     */
    int diagnosis = 0;
    String notes = "";
    String other = "";

    MacePage10DataModel() {

    }

    public int getDiagnosis() {
        return diagnosis;
    }

    public String getNotes() {
        return notes;
    }

    public String getOther() {
        return other;
    }

    public void setDiagnosis(int diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
