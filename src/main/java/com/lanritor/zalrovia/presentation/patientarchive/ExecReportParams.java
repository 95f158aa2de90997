/*
 * Holds the options for one executive report: which sections to include and the start and end date
 * strings the generator passes to its data store queries and uses in the output file name. By
 * default meds, treatments, events and consumables are on, vitals are off, and both dates are
 * empty.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

public class ExecReportParams {
    /**
     * Fields are boxed Booleans, so a setter can store null; the generator's "== true" and "||"
     * checks unbox them and would throw a NullPointerException on null.
     */
    private Boolean isMeds = true;
    private Boolean isTreatments = true;
    private Boolean isEvents = true;
    private Boolean isVitals = false;
    private Boolean isConsumables = true;
    /**
     * Dates are passed through unchanged, so they must already be in the form the data store
     * queries expect.
     */
    private String startDate = "";
    private String endDate = "";

    public void setIsMeds(Boolean isMeds){
        this.isMeds = isMeds;
    }

    public void setIsTreatments(Boolean isTreatments){
        this.isTreatments = isTreatments;
    }

    public void setIsEvents(Boolean isEvents){
        this.isEvents = isEvents;
    }

    public void setIsConsumables(Boolean isConsumables){
        this.isConsumables= isConsumables;
    }

    public void setIsVitals(Boolean isVitals){
        this.isVitals = isVitals;
    }

    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public Boolean getIsMeds(){
        return isMeds;
    }

    public Boolean getIsTreatments(){
        return isTreatments;
    }

    public Boolean getIsEvents(){
        return isEvents;
    }

    public Boolean getIsVitals() { return isVitals; }

    public Boolean getIsConsumables(){
        return isConsumables;
    }

    public String getStartDate(){
        return startDate;
    }

    public String getEndDate(){
        return endDate;
    }
}
