/*
 * Holds five independent flags, each with a getter and a setter and each false until set.
 * MacePage9Fragment reads them to restore its boxes and writes one of them on each toggle.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage9DataModel {
    boolean elbow = false;
    boolean apple = false;
    boolean carpet = false;
    boolean saddle = false;
    boolean bubble = false;

    /**
     * Package-private, so only code in this package can create an instance.
     */
    MacePage9DataModel() {

    }

    public boolean isApple() {
        return apple;
    }

    public boolean isBubble() {
        return bubble;
    }

    public boolean isCarpet() {
        return carpet;
    }

    public boolean isElbow() {
        return elbow;
    }

    public boolean isSaddle() {
        return saddle;
    }


    public void setApple(boolean apple) {
        this.apple = apple;
    }

    public void setBubble(boolean bubble) {
        this.bubble = bubble;
    }

    public void setCarpet(boolean carpet) {
        this.carpet = carpet;
    }

    public void setElbow(boolean elbow) {
        this.elbow = elbow;
    }

    public void setSaddle(boolean saddle) {
        this.saddle = saddle;
    }
}
