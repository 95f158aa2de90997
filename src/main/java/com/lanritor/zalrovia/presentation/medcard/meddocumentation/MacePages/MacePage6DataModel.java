/*
 * Holds fifteen yes/no answers: one for each of five words (apple, bubble, carpet, elbow and
 * saddle), numbered 1 to 3. All start false. Each flag has a plain getter and setter, and nothing
 * ties the flags to one another.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage6DataModel {
    /**
     * The fields are split between this block and one after the accessors. Java lets methods use
     * fields declared later, so where a field sits has no effect.
     */
    boolean elbow1 = false;
    boolean elbow2 = false;
    boolean elbow3 = false;
    boolean apple1 = false;

    /**
     * The accessors are ordered alphabetically by word, and each reads or writes its own field
     * with no checks.
     */
    public boolean isApple1() {
        return apple1;
    }

    public boolean isApple2() {
        return apple2;
    }

    public boolean isApple3() {
        return apple3;
    }

    public boolean isBubble1() {
        return bubble1;
    }

    public boolean isBubble2() {
        return bubble2;
    }

    public boolean isBubble3() {
        return bubble3;
    }

    public boolean isCarpet1() {
        return carpet1;
    }

    public boolean isCarpet2() {
        return carpet2;
    }

    public boolean isCarpet3() {
        return carpet3;
    }

    public boolean isElbow1() {
        return elbow1;
    }

    public boolean isElbow2() {
        return elbow2;
    }

    public boolean isElbow3() {
        return elbow3;
    }

    public boolean isSaddle1() {
        return saddle1;
    }

    public boolean isSaddle2() {
        return saddle2;
    }

    public boolean isSaddle3() {
        return saddle3;
    }

    public void setApple1(boolean apple1) {
        this.apple1 = apple1;
    }

    public void setApple2(boolean apple2) {
        this.apple2 = apple2;
    }

    public void setApple3(boolean apple3) {
        this.apple3 = apple3;
    }

    public void setBubble1(boolean bubble1) {
        this.bubble1 = bubble1;
    }

    public void setBubble2(boolean bubble2) {
        this.bubble2 = bubble2;
    }

    public void setBubble3(boolean bubble3) {
        this.bubble3 = bubble3;
    }

    public void setCarpet1(boolean carpet1) {
        this.carpet1 = carpet1;
    }

    public void setCarpet2(boolean carpet2) {
        this.carpet2 = carpet2;
    }

    public void setCarpet3(boolean carpet3) {
        this.carpet3 = carpet3;
    }

    public void setElbow1(boolean elbow1) {
        this.elbow1 = elbow1;
    }

    public void setElbow2(boolean elbow2) {
        this.elbow2 = elbow2;
    }

    public void setElbow3(boolean elbow3) {
        this.elbow3 = elbow3;
    }

    public void setSaddle1(boolean saddle1) {
        this.saddle1 = saddle1;
    }

    public void setSaddle2(boolean saddle2) {
        this.saddle2 = saddle2;
    }

    public void setSaddle3(boolean saddle3) {
        this.saddle3 = saddle3;
    }

    boolean apple2 = false;
    boolean apple3 = false;

    boolean carpet1 = false;
    boolean carpet2 = false;
    boolean carpet3 = false;

    boolean saddle1 = false;
    boolean saddle2 = false;
    boolean saddle3 = false;

    boolean bubble1 = false;
    boolean bubble2 = false;
    boolean bubble3 = false;

    /**
     * Package-private, so only code in this package can create the model, and every flag starts
     * false.
     */
    MacePage6DataModel() {
    }
}
