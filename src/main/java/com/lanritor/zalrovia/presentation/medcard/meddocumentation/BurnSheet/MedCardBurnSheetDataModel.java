/*
 * Serializable holder for one burn sheet. It keeps patient identity, injury and evaluation dates
 * and times as strings, weight, TBSA and fluid limits, a burn-team flag and the sheet's flow rows.
 * Values come in through the constructor and setters, and the controller reads them back to label
 * the patient list and to persist the sheet field by field.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MedCardBurnSheetDataModel implements Serializable {
    private String id;
    private String injuryDate;
    private String injuryTime;
    private String evaluationDate;
    private String evaluationTime;
    private String patientName;
    private String patientDisplayName;
    private String patientID;
    private String patientSSN;
    private String patientWeightInKGs;
    private String percentTBSA;
    private String ruleOfTens;
    private String dailyMax;
    private String treatmentFacility;
    /**
     * Kept as a Boolean but built from an Integer in the constructor.
     */
    private Boolean burnTeam;
    /**
     * Public so callers can iterate the rows directly; the controller does this when saving rows
     * on destroy.
     */
    public ArrayList<MedCardFlowRowDataModel> flowRowList;
    private Date patientDate;



    /**
     * The parameter order differs from the field order, with patientID and patientDisplayName near
     * the end, so callers must match the signature position by position.
     */
    public MedCardBurnSheetDataModel(String id, String injuryDate, String injuryTime, String evaluationDate, String evaluationTime, String patientName, String patientSSN, String patientWeightInKGs, String percentTBSA, String ruleOfTens, String dailyMax, String treatmentFacility, String patientID, String patientDisplayName, Integer burnTeam, Date patientDate, ArrayList<MedCardFlowRowDataModel> flowRowList) {
        this.id = id;
        this.injuryDate = injuryDate;
        this.injuryTime = injuryTime;
        this.evaluationDate = evaluationDate;
        this.evaluationTime = evaluationTime;
        this.patientName = patientName;
        this.patientSSN = patientSSN;
        this.patientWeightInKGs = patientWeightInKGs;
        this.percentTBSA = percentTBSA;
        this.ruleOfTens = ruleOfTens;
        this.dailyMax = dailyMax;
        this.treatmentFacility = treatmentFacility;
        this.patientID = patientID;
        this.patientDisplayName = patientDisplayName;
        // burnTeam is unboxed for this comparison, so it must not be null. 0 maps to false and any
        // other value, such as 2, maps to true.
        if(burnTeam == 0) {
            this.burnTeam = false;
        } else {
            this.burnTeam = true;
        }
        this.patientDate = patientDate;
        // The list is stored by reference, so rows added through addRow also appear in the
        // caller's list. It must be non-null before addRow is called.
        this.flowRowList = flowRowList;

    }

    public void addRow(MedCardFlowRowDataModel newRow){
        // Rows are capped at 72, so a 73rd row is dropped without any signal to the caller.
        if(flowRowList.size() < 72)
            flowRowList.add(newRow);
    }

    public String getInjuryTime() {
        return injuryTime;
    }

    public void setInjuryTime(String injuryTime) {
        this.injuryTime = injuryTime;
    }

    public String getInjuryDate() {
        return injuryDate;
    }

    public void setInjuryDate(String injuryDate) {
        this.injuryDate = injuryDate;
    }

    public String getEvaluationDate() {
        return evaluationDate;
    }

    public void setEvaluationDate(String evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public String getPatientSSN() {
        return patientSSN;
    }

    public void setPatientSSN(String patientSSN) {
        this.patientSSN = patientSSN;
    }

    public String getPatientName() {
        return patientName;
    }

    public Date getPatientDate() {
        return patientDate;
    }

    public void setPatientDate(Date patientDate) {
        this.patientDate = patientDate;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientWeightInKGs() {
        return patientWeightInKGs;
    }

    public void setPatientWeightInKGs(String patientWeightInKGs) {
        this.patientWeightInKGs = patientWeightInKGs;
    }

    public String getPercentTBSA() {
        return percentTBSA;
    }

    public void setPercentTBSA(String percentTBSA) {
        this.percentTBSA = percentTBSA;
    }

    public String getRuleOfTens() {
        return ruleOfTens;
    }

    public void setRuleOfTens(String ruleOfTens) {
        this.ruleOfTens = ruleOfTens;
    }

    public String getDailyMax() {
        return dailyMax;
    }

    public void setDailyMax(String dailyMax) {
        this.dailyMax = dailyMax;
    }

    public String getTreatmentFacility() {
        return treatmentFacility;
    }

    public void setTreatmentFacility(String treatmentFacility) {
        this.treatmentFacility = treatmentFacility;
    }

    /**
     * The getter is spelled getPatientId and the setter setPatientID, but both use the same
     * patientID field.
     */
    public String getPatientId() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public Boolean getBurnTeam() {
        return burnTeam;
    }

    public void setBurnTeam(Boolean burnTeam) {
        this.burnTeam = burnTeam;
    }

    public String getPatientDisplayName() {
        return patientDisplayName;
    }

    public void setPatientDisplayName(String patientDisplayName) {
        this.patientDisplayName = patientDisplayName;
    }

    /**
     * id has no setter, so it stays fixed after construction. The controller passes it as the key
     * for store updates and deletes.
     */
    public String getId() {
        return id;
    }
}
