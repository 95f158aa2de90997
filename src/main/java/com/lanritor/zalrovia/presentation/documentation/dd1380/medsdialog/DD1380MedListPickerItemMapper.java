package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380MedListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps inventory meds to selection rows, keeping the id and the med name.
 */
public class DD1380MedListPickerItemMapper {

    public RecyclerSelectionItem transform(DD1380MedListItem source) {
        return new RecyclerSelectionItem(source.getId(), source.getName());
    }

    /**
     * Output keeps input order.
     */
    public List<RecyclerSelectionItem> transform(List<DD1380MedListItem> sourceList) {
        List<RecyclerSelectionItem> itemList = new ArrayList<>();

        for (DD1380MedListItem source : sourceList) {
            itemList.add(transform(source));
        }

        return itemList;
    }
}
