/*
 * Plain holder for a symptom checklist: ten flags that start false and a free-text detail that
 * starts as an empty string, each with a getter and a setter. No setter validates its input or
 * links fields together, so setting other to false leaves otherDetail unchanged.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

/**
 * Fields and constructor are package-private, so code in this package can create instances and
 * write fields directly, bypassing the setters.
 */
public class MacePage4DataModel {
    boolean headache = false;
    boolean nauseaVomiting = false;
    boolean memoryProblems = false;
    boolean dizziness = false;
    boolean irritability = false;
    boolean difficultyConcentration = false;
    boolean balanceProblems = false;
    boolean visualDisturbances = false;
    boolean ringing = false;
    boolean other = false;
    /**
     * Starts empty rather than null, so getOtherDetail returns a non-null string unless null is
     * passed to setOtherDetail.
     */
    String otherDetail = "";

    MacePage4DataModel(){}

    public boolean isBalanceProblems() {
        return balanceProblems;
    }

    public boolean isDifficultyConcentration() {
        return difficultyConcentration;
    }

    public boolean isDizziness() {
        return dizziness;
    }

    public boolean isOther() {
        return other;
    }

    public boolean isHeadache() {
        return headache;
    }

    public boolean isIrritability() {
        return irritability;
    }

    public boolean isMemoryProblems() {
        return memoryProblems;
    }

    public boolean isNauseaVomiting() {
        return nauseaVomiting;
    }

    public boolean isRinging() {
        return ringing;
    }

    public boolean isVisualDisturbances() {
        return visualDisturbances;
    }

    public String getOtherDetail() {
        return otherDetail;
    }

    public void setBalanceProblems(boolean balanceProblems) {
        this.balanceProblems = balanceProblems;
    }

    public void setDifficultyConcentration(boolean difficultyConcentration) {
        this.difficultyConcentration = difficultyConcentration;
    }

    public void setDizziness(boolean dizziness) {
        this.dizziness = dizziness;
    }

    public void setHeadache(boolean headache) {
        this.headache = headache;
    }

    public void setIrritability(boolean irritability) {
        this.irritability = irritability;
    }

    public void setMemoryProblems(boolean memoryProblems) {
        this.memoryProblems = memoryProblems;
    }

    public void setNauseaVomiting(boolean nauseaVomiting) {
        this.nauseaVomiting = nauseaVomiting;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    /**
     * Stores the argument as is, including null or an empty string.
     */
    public void setOtherDetail(String otherDetail) {
        this.otherDetail = otherDetail;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public void setVisualDisturbances(boolean visualDisturbances) {
        this.visualDisturbances = visualDisturbances;
    }
}
