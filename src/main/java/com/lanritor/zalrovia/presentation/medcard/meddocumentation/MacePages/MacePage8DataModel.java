/*
 * Holds the answers of one page as plain booleans with a getter and a setter each.
 * MacePage8Fragment reads them to restore its boxes and writes them on every toggle, including the
 * extra writes its ordering rule makes.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

/**
 * Five flags, all false until set, with nothing in this class tying them together.
 * MacePage8Fragment keeps reverseString1 to reverseString4 ordered.
 */
public class MacePage8DataModel {
    /**
     * The fields are package-visible, so classes in this package can read or write them directly
     * without going through the setters.
     */
    boolean reverseString1 = false;
    boolean reverseString2 = false;
    boolean reverseString3 = false;
    boolean reverseString4 = false;
    boolean months = false;

    /**
     * The constructor is package-private, so instances can only be created from inside this
     * package.
     */
    MacePage8DataModel() {

    }

    public boolean isMonths() {
        return months;
    }

    public boolean isReverseString1() {
        return reverseString1;
    }

    public boolean isReverseString2() {
        return reverseString2;
    }

    public boolean isReverseString3() {
        return reverseString3;
    }

    public boolean isReverseString4() {
        return reverseString4;
    }


    public void setMonths(boolean months) {
        this.months = months;
    }

    public void setReverseString1(boolean reverseString1) {
        this.reverseString1 = reverseString1;
    }

    public void setReverseString2(boolean reverseString2) {
        this.reverseString2 = reverseString2;
    }

    public void setReverseString3(boolean reverseString3) {
        this.reverseString3 = reverseString3;
    }

    public void setReverseString4(boolean reverseString4) {
        this.reverseString4 = reverseString4;
    }
}
