package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

/**
 * Five flags, all false until set, with nothing in this class tying them together.
 * MacePage8Fragment keeps str3 to str6 ordered.
 */
public class MacePage8DataModel {
    boolean str3 = false;
    boolean str4 = false;
    boolean str5 = false;
    boolean str6 = false;
    boolean months = false;

    /**
     * Package-private, so only classes in this package can create one.
     */
    MacePage8DataModel() {

    }

    public boolean isMonths() {
        return months;
    }

    public boolean isStr3() {
        return str3;
    }

    public boolean isStr4() {
        return str4;
    }

    public boolean isStr5() {
        return str5;
    }

    public boolean isStr6() {
        return str6;
    }


    public void setMonths(boolean months) {
        this.months = months;
    }

    public void setStr3(boolean str3) {
        this.str3 = str3;
    }

    public void setStr4(boolean str4) {
        this.str4 = str4;
    }

    public void setStr5(boolean str5) {
        this.str5 = str5;
    }

    public void setStr6(boolean str6) {
        this.str6 = str6;
    }
}
