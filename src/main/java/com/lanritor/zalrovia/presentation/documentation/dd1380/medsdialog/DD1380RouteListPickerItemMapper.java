package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import zalrovia.batman.dd1380library.dd1380.listitem.DD1380RouteListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps inventory routes to selection rows, keeping the id and the route name.
 */
public class DD1380RouteListPickerItemMapper {

    public RecyclerSelectionItem transform(DD1380RouteListItem source) {
        return new RecyclerSelectionItem(source.getId(), source.getName());
    }

    /**
     * Output keeps input order.
     */
    public List<RecyclerSelectionItem> transform(List<DD1380RouteListItem> sourceList) {
        List<RecyclerSelectionItem> itemList = new ArrayList<>();

        for (DD1380RouteListItem source : sourceList) {
            itemList.add(transform(source));
        }

        return itemList;
    }
}
