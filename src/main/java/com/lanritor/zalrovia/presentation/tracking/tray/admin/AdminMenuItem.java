/*
 * Holds one admin menu entry: an icon resource id that the adapter turns into a drawable, its
 * label text, and a mutable highlighted flag that the adapter maps to the row's activated state.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin;

public class AdminMenuItem {

    private Integer icon;
    private String text;
    private boolean highlighted;

    public Integer getIcon() {
        return icon;
    }

    public String getString() {
        return text;
    }

    public boolean getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public AdminMenuItem(Integer icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
