/*
 * Holds four yes/no answers, each paired with a free-text detail, as plain mutable state with
 * getters and setters and no check tying a flag to its text.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage3DataModel {
    /**
     * A null Boolean means the question is still unanswered; details start as empty strings rather
     * than null.
     */
    Boolean amnesiaBefore = null;
    String amnesiaBeforeDetail = "";

    Boolean amnesiaAfter = null;
    String amnesiaAfterDetail = "";

    Boolean individualReport = null;
    String individualReportDetail = "";

    Boolean observerReport = null;
    String observerReportDetail = "";

    /**
     * Package-private, so only classes in this package can create a model; every field keeps its
     * declared default.
     */
    MacePage3DataModel() {

    }

    public Boolean getAmnesiaAfter() {
        return amnesiaAfter;
    }

    public Boolean getAmnesiaBefore() {
        return amnesiaBefore;
    }

    public Boolean getIndividualReport() {
        return individualReport;
    }

    public Boolean getObserverReport() {
        return observerReport;
    }

    public String getAmnesiaAfterDetail() {
        return amnesiaAfterDetail;
    }

    public String getAmnesiaBeforeDetail() {
        return amnesiaBeforeDetail;
    }

    public String getIndividualReportDetail() {
        return individualReportDetail;
    }

    public String getObserverReportDetail() {
        return observerReportDetail;
    }

    /**
     * Setters accept null, which puts an answer back into the unanswered state. They never clear
     * or check the paired detail string.
     */
    public void setAmnesiaAfter(Boolean amnesiaAfter) {
        this.amnesiaAfter = amnesiaAfter;
    }

    public void setAmnesiaAfterDetail(String amnesiaAfterDetail) {
        this.amnesiaAfterDetail = amnesiaAfterDetail;
    }

    public void setAmnesiaBefore(Boolean amnesiaBefore) {
        this.amnesiaBefore = amnesiaBefore;
    }

    public void setAmnesiaBeforeDetail(String amnesiaBeforeDetail) {
        this.amnesiaBeforeDetail = amnesiaBeforeDetail;
    }

    public void setIndividualReport(Boolean individualReport) {
        this.individualReport = individualReport;
    }

    public void setIndividualReportDetail(String individualReportDetail) {
        this.individualReportDetail = individualReportDetail;
    }

    public void setObserverReport(Boolean observerReport) {
        this.observerReport = observerReport;
    }

    public void setObserverReportDetail(String observerReportDetail) {
        this.observerReportDetail = observerReportDetail;
    }
}
