/*
 * Holds the two yes/no answers shown by MacePage1Fragment. Each Boolean stays null until answered,
 * which the fragment reads as nothing to restore.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage1DataModel {
    private Boolean dazed = null;
    private Boolean hitHead = null;

    MacePage1DataModel() {

    }

    public Boolean getDazed() {
        return dazed;
    }

    public Boolean getHitHead() {
        return hitHead;
    }

    public void setDazed(Boolean dazed) {
        this.dazed = dazed;
    }

    public void setHitHead(Boolean hitHead) {
        this.hitHead = hitHead;
    }
}
