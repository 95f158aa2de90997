package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

/**
 * One row of a selection list: the stored item's id and the text shown for it.
 */
public class RecyclerSelectionItem {

    private final String id;

    private final String value;

    public RecyclerSelectionItem(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
