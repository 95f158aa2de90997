/*
 * Holds the injury-cause answers of one page. There are seven independent flags, so several causes
 * can be set at once, plus free text for the other cause and for the helmet type. Flags start
 * false and texts start empty rather than null.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

public class MacePage2DataModel {
    boolean explosion = false;
    boolean fragment = false;
    boolean bluntObject = false;
    boolean motorVehicleCrash = false;
    boolean fall = false;
    boolean gunshotWound = false;
    boolean other = false;
    /**
     * Set independently of other; no setter clears it when other is set to false.
     */
    String otherText = "";
    /**
     * Three states: null until the helmet question is answered, then true or false. The primitive
     * cause flags, by contrast, cannot tell unanswered from no.
     */
    Boolean helmet = null;
    String helmetType = "";

    /**
     * Package-private, so only classes in this package can create the model.
     */
    MacePage2DataModel() {

    }

    public boolean isExplosion() {
        return explosion;
    }

    public boolean isFragment() {
        return fragment;
    }

    public boolean isBluntObject() {
        return bluntObject;
    }

    public boolean isMotorVehicleCrash() {
        return motorVehicleCrash;
    }

    public boolean isFall() {
        return fall;
    }

    public boolean isGunshotWound() {
        return gunshotWound;
    }

    public boolean isOther() {
        return other;
    }

    public String getOtherText() {
        return otherText;
    }

    public Boolean getHelmet() {
        return helmet;
    }

    public String getHelmetType() {
        return helmetType;
    }

    public void setExplosion(boolean explosion) {
        this.explosion = explosion;
    }

    public void setFragment(boolean fragment) {
        this.fragment = fragment;
    }

    public void setBluntObject(boolean bluntObject) {
        this.bluntObject = bluntObject;
    }

    public void setMotorVehicleCrash(boolean motorVehicleCrash) {
        this.motorVehicleCrash = motorVehicleCrash;
    }

    public void setFall(boolean fall) {
        this.fall = fall;
    }

    public void setGunshotWound(boolean gunshotWound) {
        this.gunshotWound = gunshotWound;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public void setOtherText(String otherText) {
        this.otherText = otherText;
    }

    public void setHelmet(Boolean helmet) {
        this.helmet = helmet;
    }

    public void setHelmetType(String helmetType) {
        this.helmetType = helmetType;
    }
}
