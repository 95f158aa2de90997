/*
 * Records how a casualty was injured: one flag per injury mechanism, a tourniquet entry for each
 * limb, free text, and drawn marks held as lists of normalized points with colors and labels. The
 * constructor fills every field, and plain getters and setters then read or replace them with no
 * checks. A separate static catalog, built on first use, supplies the label and color pairs that a
 * ColorSpinnerAdapter can show.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

import android.graphics.Color;

import zalrovia.batman.dd1380library.ColorSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DD1380MechanismOfInjuryModel {
    /**
     * Has a getter but no setter, so it stays fixed after construction.
     */
    private String id;

    /**
     * The ten mechanism flags appear in the same order as the getItems labels from ARTY through
     * IED, but nothing in this class links a flag to its label.
     */
    private boolean artillery;
    private boolean blunt;
    private boolean burn;
    private boolean fall;
    private boolean grenade;
    private boolean gsw;
    private boolean landmine;
    private boolean mvc;
    private boolean rpg;
    private boolean ied;

    /**
     * One tourniquet entry per limb. Any of them may be null, because the constructor stores
     * whatever it is given.
     */
    private DD1380TourniquetInjury mTqRightArm;
    private DD1380TourniquetInjury mTqLeftArm;
    private DD1380TourniquetInjury mTqRightLeg;
    private DD1380TourniquetInjury mTqLeftLeg;

    /**
     * The only constructor overwrites these initial values, so they never survive. A null argument
     * leaves the field null.
     */
    private String otherInjuryText = "";
    /**
     * Each inner list is one drawn shape made of SimplePoint values, which hold coordinates as
     * fractions of the canvas size.
     */
    private List<List<SimplePoint>> mDrawPointShapesList = new ArrayList<>();
    /**
     * Kept apart from the shapes list. This class does not check that the lengths agree, so any
     * pairing by index is left to callers.
     */
    private List<Integer> mDrawColorList = new ArrayList<>();
    private List<String> labelList = new ArrayList<>();


    public DD1380MechanismOfInjuryModel(String id,
                                        boolean artillery,
                                        boolean blunt,
                                        boolean burn,
                                        boolean fall,
                                        boolean grenade,
                                        boolean gsw,
                                        boolean landmine,
                                        boolean mvc,
                                        boolean rpg,
                                        boolean ied,
                                        DD1380TourniquetInjury tqRightArm,
                                        DD1380TourniquetInjury tqLeftArm,
                                        DD1380TourniquetInjury tqRightLeg,
                                        DD1380TourniquetInjury tqLeftLeg,
                                        String otherInjuryText,
                                        List<List<SimplePoint>> mDrawPointShapesList,
                                        List<Integer> mDrawColorList,
                                        List<String> labelList) {
        this.id = id;
        this.artillery = artillery;
        this.blunt = blunt;
        this.burn = burn;
        this.fall = fall;
        this.grenade = grenade;
        this.gsw = gsw;
        this.landmine = landmine;
        this.mvc = mvc;
        this.rpg = rpg;
        this.ied = ied;
        this.mTqRightArm = tqRightArm;
        this.mTqLeftArm = tqLeftArm;
        this.mTqRightLeg = tqRightLeg;
        this.mTqLeftLeg = tqLeftLeg;
        this.otherInjuryText = otherInjuryText;
        // The lists are stored by reference, not copied, so later changes made through the
        // caller's reference show up in this model.
        this.mDrawPointShapesList = mDrawPointShapesList;
        this.mDrawColorList = mDrawColorList;
        this.labelList = labelList;
    }

    public String getId() {
        return id;
    }

    public boolean isArtillery() {
        return artillery;
    }

    public void setArtillery(boolean artillery) {
        this.artillery = artillery;
    }

    public boolean isBlunt() {
        return blunt;
    }

    public void setBlunt(boolean blunt) {
        this.blunt = blunt;
    }

    public boolean isBurn() {
        return burn;
    }

    public void setBurn(boolean burn) {
        this.burn = burn;
    }

    public boolean isFall() {
        return fall;
    }

    public void setFall(boolean fall) {
        this.fall = fall;
    }

    public boolean isGrenade() {
        return grenade;
    }

    public void setGrenade(boolean grenade) {
        this.grenade = grenade;
    }

    public boolean isGsw() {
        return gsw;
    }

    public void setGsw(boolean gsw) {
        this.gsw = gsw;
    }

    public boolean isLandmine() {
        return landmine;
    }

    public void setLandmine(boolean landmine) {
        this.landmine = landmine;
    }

    public boolean isMvc() {
        return mvc;
    }

    public void setMvc(boolean mvc) {
        this.mvc = mvc;
    }

    public boolean isRpg() {
        return rpg;
    }

    public void setRpg(boolean rpg) {
        this.rpg = rpg;
    }

    public boolean isIed() {
        return ied;
    }

    public void setIed(boolean ied) {
        this.ied = ied;
    }

    public DD1380TourniquetInjury getTqRightArm() {
        return mTqRightArm;
    }

    /**
     * Replaces the right-arm entry outright. The other three limb setters work the same way.
     */
    public void setTqRightArm(DD1380TourniquetInjury mTqRightArm) {
        this.mTqRightArm = mTqRightArm;
    }

    public DD1380TourniquetInjury getTqLeftArm() {
        return mTqLeftArm;
    }

    public void setTqLeftArm(DD1380TourniquetInjury mTqLeftArm) {
        this.mTqLeftArm = mTqLeftArm;
    }

    public DD1380TourniquetInjury getTqRightLeg() {
        return mTqRightLeg;
    }

    public void setTqRightLeg(DD1380TourniquetInjury mTqRightLeg) {
        this.mTqRightLeg = mTqRightLeg;
    }

    public DD1380TourniquetInjury getTqLeftLeg() {
        return mTqLeftLeg;
    }

    public void setTqLeftLeg(DD1380TourniquetInjury mTqLeftLeg) {
        this.mTqLeftLeg = mTqLeftLeg;
    }

    public String getOtherInjuryText() {
        return otherInjuryText;
    }

    public void setOtherInjuryText(String otherInjuryText) {
        this.otherInjuryText = otherInjuryText;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model directly.
     */
    public List<List<SimplePoint>> getDrawPointShapesList() {
        return mDrawPointShapesList;
    }

    public void setDrawPointShapesList(List<List<SimplePoint>> mDrawPointShapesList) {
        this.mDrawPointShapesList = mDrawPointShapesList;
    }

    public List<Integer> getDrawColorList() {
        return mDrawColorList;
    }

    public void setDrawColorList(List<Integer> mDrawColorList) {
        this.mDrawColorList = mDrawColorList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }


    /**
     * Shared by every instance and every caller of getItems, and null until the first call.
     */
    private static List<ColorSpinnerAdapter.ColorSpinnerItem> items;

    /**
     * Builds the list on the first call and returns the same instance after that, so a change made
     * by one caller is seen by all. The order is NOTES first, then the ten mechanisms, then PENET,
     * TQ and OTHER, fourteen entries in all.
     */
    public static List<ColorSpinnerAdapter.ColorSpinnerItem> getItems() {
        if (items == null) {
            items = new ArrayList<>();
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("NOTES", Color.RED));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("ARTY", Color.BLACK));
            // Color.parseColor reads a #RRGGBB string into an opaque ARGB int. The named Color
            // constants are already ARGB ints.
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("BLUNT", Color.parseColor("#E0E000")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("BURN", Color.BLUE));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("FALL", Color.parseColor("#00D000")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("GREN", Color.parseColor("#FFA500")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("GSW", Color.parseColor("#E000E0")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("MINE", Color.parseColor("#00E0E0")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("MVC", Color.parseColor("#654321")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("RPG", Color.DKGRAY));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("IED", Color.parseColor("#600000")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("PENET", Color.parseColor("#006000")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("TQ", Color.parseColor("#000080")));
            items.add(new ColorSpinnerAdapter.ColorSpinnerItem("OTHER", Color.parseColor("#800080")));
        }
        return items;
    }
}
