/*
 * Holds one card entry for the lists: an id, a display name, a type string (the built-ins use
 * MedCardType constants), a filename, and whether its button is shown. Only the show flag can
 * change after construction.
 */
package com.lanritor.zalrovia.presentation.medcard;

public class MedCardModel {
    private String id;
    private String name;
    private String type;
    private String filename;
    private boolean showButton;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public MedCardModel(String id, String name, String type, String filename, boolean showButton) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.filename = filename;
        this.showButton = showButton;
    }
}
