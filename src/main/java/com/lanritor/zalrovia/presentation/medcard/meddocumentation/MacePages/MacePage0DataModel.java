/*
 * Holds the values of the first Mace page as plain strings, plus the selected patient's id,
 * display id, hidden name and creation Date. The fragment in this package writes each field
 * through the setters as the user types or picks values. It reads them back to refill its views.
 * The package-private constructor starts every string at empty, id at NO_ID and patientDate at the
 * current time, so callers compare with "" and never see null from a fresh instance.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import java.util.Date;

/**
 * This is where everything from the Mace gets stored
 */
public class MacePage0DataModel {

    //Page 1 stuff ----------
    private String injuryDate;
    private String injuryTime;
    private String patientName;
    /**
     * Set from the selected patient's getName().getName(), while patientName takes getLocalName();
     * no view in the fragment shows this value.
     */
    private String hiddenName;
    /**
     * The SSN is kept as three separate strings, one per input box; choosing a patient fills only
     * the third, with the last four digits from its document.
     */
    private String patientSSNFirst;
    private String patientSSNSecond;
    private String patientSSNThird;
    private String patientUnit;
    private String evaluationDate;
    private String evaluationTime;
    private String examiner;
    /**
     * Unique id of the selected patient, or the marker NO_ID when none is chosen; the fragment
     * writes NO_ID back when the chooser returns -1.
     */
    private String id;
    /**
     * Label shown on the select button after "Patient ID: "; the fragment fills it with the
     * patient's local name, not the unique id.
     */
    private String displayID;
    private Date patientDate;
    /**
     * Patient creation time as a dd-MM-yyyy_HH-mm-ss string, while patientDate keeps the same
     * moment as a Date.
     */
    private String date;

    /**
     * Package-private, so instances are made inside this package. The empty defaults let
     * updateValues skip fields that were never set.
     */
    MacePage0DataModel() {
        this.injuryDate = "";
        this.injuryTime = "";
        this.patientName = "";
        this.hiddenName = "";
        this.patientSSNFirst = "";
        this.patientSSNSecond = "";
        this.patientSSNThird = "";
        this.patientUnit = "";
        this.evaluationDate = "";
        this.evaluationTime = "";
        this.examiner = "";
        this.id = "NO_ID";
        this.displayID = "";
        this.date = "";
        this.patientDate = new Date();

    }

    public String getInjuryTime() {
        return injuryTime;
    }

    public String getInjuryDate() {
        return injuryDate;
    }

    public String getPatientSSNFirst() {
        return patientSSNFirst;
    }

    public String getPatientSSNSecond() {
        return patientSSNSecond;
    }

    public String getPatientSSNThird() {
        return patientSSNThird;
    }

    public String getEvaluationDate() {
        return evaluationDate;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientUnit() {
        return patientUnit;
    }

    public String getExaminer() {
        return examiner;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public Date getPatientDate() {
        return patientDate;
    }
    public String getHiddenName(){
        return hiddenName;
    }

    public void setHiddenName(String newName){
        this.hiddenName = newName;
    }

    public void setEvaluationDate(String evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public void setExaminer(String examiner) {
        this.examiner = examiner;
    }

    public void setInjuryDate(String injuryDate) {
        this.injuryDate = injuryDate;
    }

    public void setInjuryTime(String injuryTime) {
        this.injuryTime = injuryTime;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSSNFirst(String patientSSNFirst) {
        this.patientSSNFirst = patientSSNFirst;
    }

    public void setPatientSSNSecond(String patientSSNSecond) {
        this.patientSSNSecond = patientSSNSecond;
    }

    public void setPatientSSNThird(String patientSSNThird) {
        this.patientSSNThird = patientSSNThird;
    }

    public void setPatientUnit(String patientUnit) {
        this.patientUnit = patientUnit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPatientDate(Date patientDate) {
        this.patientDate = patientDate;
    }

    public String getDisplayID() {
        return displayID;
    }

    public void setDisplayID(String displayID) {
        this.displayID = displayID;
    }
}
