/*
 * Converts unit list items into selection items for a recycler list, keeping each item's id and
 * unit text. The list overload maps one element at a time, keeps the order and returns a new list,
 * which is empty for empty input.
 */
package com.lanritor.zalrovia.presentation.misc;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380UnitListItem;

import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.RecyclerSelectionItem;

import java.util.ArrayList;
import java.util.List;

public class NumPadItemMapper {

    public RecyclerSelectionItem transform(DD1380UnitListItem source) {
        return new RecyclerSelectionItem(source.getId(), source.getUnit());
    }

    public List<RecyclerSelectionItem> transform(List<DD1380UnitListItem> sourceList) {
        List<RecyclerSelectionItem> itemList = new ArrayList<>();

        for (DD1380UnitListItem source : sourceList) {
            itemList.add(transform(source));
        }

        return itemList;
    }
}
