/*
 * Holds one flow sheet row as plain strings, with a getter and setter for each clinical field. The
 * PDF writer reads these getters to draw one line per row and adds ccTotal into the page sum.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

public class MedCardFlowRowDataModel {

    private String treatmentSiteOrTeam;
    private String localTime;
    private String baseDeficitLactat;
    private String heartRate;
    private String pressorsAndBladderPressure;
    private String crystalloid;
    private String colloid;
    /**
     * The PDF writer parses this as an integer when it is not empty; other text makes it throw
     * NumberFormatException.
     */
    private String ccTotal;
    private String map;
    private String cvp;
    /**
     * The PDF writer draws this with an mL suffix, and only when it is not empty.
     */
    private String uop;

    /**
     * Public and settable directly; ownerId below has no accessor and is set only by the
     * constructor.
     */
    public String id;
    private String ownerId;

    /**
     * All thirteen parameters are strings, so passing them out of order still compiles. id and
     * ownerId come first, then the row fields in field declaration order. No value is checked, and
     * a null ccTotal or uop would throw at isEmpty in the PDF writer.
     */
    public MedCardFlowRowDataModel(String id, String ownerId, String treatmentSiteOrTeam, String localTime, String baseDeficitLactat, String heartRate, String pressorsAndBladderPressure, String crystalloid, String colloid, String ccTotal, String map, String cvp, String uop) {

        this.id = id;
        this.ownerId = ownerId;
        this.treatmentSiteOrTeam = treatmentSiteOrTeam;
        this.localTime = localTime;
        this.baseDeficitLactat = baseDeficitLactat;
        this.heartRate = heartRate;
        this.pressorsAndBladderPressure = pressorsAndBladderPressure;
        this.crystalloid = crystalloid;
        this.colloid = colloid;
        this.ccTotal = ccTotal;
        this.map = map;
        this.cvp = cvp;
        this.uop = uop;
    }

    public String getTreatmentSiteOrTeam() {
        return treatmentSiteOrTeam;
    }

    public void setTreatmentSiteOrTeam(String treatmentSiteOrTeam) {
        this.treatmentSiteOrTeam = treatmentSiteOrTeam;
    }

    public String getLocalTime() {
        return localTime;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getBaseDeficitLactat() {
        return baseDeficitLactat;
    }

    public void setBaseDeficitLactat(String baseDeficitLactat) {
        this.baseDeficitLactat = baseDeficitLactat;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getPressorsAndBladderPressure() {
        return pressorsAndBladderPressure;
    }

    public void setPressorsAndBladderPressure(String pressorsAndBladderPressure) {
        this.pressorsAndBladderPressure = pressorsAndBladderPressure;
    }

    public String getCrystalloid() {
        return crystalloid;
    }

    public void setCrystalloid(String crystalloid) {
        this.crystalloid = crystalloid;
    }

    public String getColloid() {
        return colloid;
    }

    public void setColloid(String colloid) {
        this.colloid = colloid;
    }

    public String getCcTotal() {
        return ccTotal;
    }

    /**
     * A non-numeric value set here makes the next PDF render throw.
     */
    public void setCcTotal(String ccTotal) {
        this.ccTotal = ccTotal;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getCvp() {
        return cvp;
    }

    public void setCvp(String cvp) {
        this.cvp = cvp;
    }

    public String getUop() {
        return uop;
    }

    public void setUop(String uop) {
        this.uop = uop;
    }
}
