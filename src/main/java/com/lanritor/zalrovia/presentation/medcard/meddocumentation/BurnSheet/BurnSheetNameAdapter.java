/*
 * Supplies ListView rows for a list of burn sheet models, showing one name per row and tinting the
 * row whose position equals the selected index. setSelectedItem stores that index and asks the
 * list to redraw, so getView recolours each row it builds from this one field.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts domain models into a ListView.
 *
 * @see MedCardBurnSheetDataModel
 */

public class BurnSheetNameAdapter extends BaseAdapter {

    Context context;
    List<MedCardBurnSheetDataModel> data = new ArrayList<>();
    /**
     * -1 matches no position, so no row is tinted until setSelectedItem is called with a real
     * index.
     */
    int selectedItem = -1;

    public BurnSheetNameAdapter(Context context, List<MedCardBurnSheetDataModel> burnSheetList) {
        this.context = context;
        // The caller's list is held directly rather than copied, so changes made to it appear on
        // the next redraw.
        this.data = burnSheetList;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MedCardBurnSheetDataModel getItem(int pos) {
        return data.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new single-line row and does not reuse convertView.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView name = (TextView) view.findViewById(android.R.id.text1);
        MedCardBurnSheetDataModel burnSheetDataModel = data.get(position);
        // The label falls back from the display name to the patient name to the literal "New
        // Patient", skipping values that are null or empty.
        if (burnSheetDataModel.getPatientDisplayName() != null && !burnSheetDataModel.getPatientDisplayName().isEmpty()) {
            name.setText(burnSheetDataModel.getPatientDisplayName());
        } else if (burnSheetDataModel.getPatientName() != null && !burnSheetDataModel.getPatientName().isEmpty()) {
            name.setText(burnSheetDataModel.getPatientName());
        } else {
            name.setText("New Patient");
        }

        // Only the row at selectedItem gets the blue tint, and every other row is set transparent.
        if (selectedItem != position) {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.glass_blue));
        }

        return view;
    }
}
