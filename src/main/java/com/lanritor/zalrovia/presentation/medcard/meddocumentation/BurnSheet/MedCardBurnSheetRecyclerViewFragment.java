/*
 * Shows the flow rows of a burn sheet in a vertical list and opens the list at the last row. The
 * model arrives through the constructor. onCreateView inflates the layout, and initialize attaches
 * a linear layout manager and, only when a model is present, an adapter holding it.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;

public class MedCardBurnSheetRecyclerViewFragment extends Fragment {

    MedCardBurnSheetDataModel data;

    /**
     * Leaves data null, in which case the list gets no adapter and stays empty.
     */
    public MedCardBurnSheetRecyclerViewFragment()
    {}

    public MedCardBurnSheetRecyclerViewFragment( MedCardBurnSheetDataModel data) {
        this.data = data;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container,
                            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.med_card_burn_sheet_recycler_view_fragment, container, false);
        initialize(view);

        return view;
    }

    private void initialize(View view) {
        ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();

        // get the recycler view reference
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.burn_sheet_recycler_view);

        // set the view item orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // initialize the adapter and set the adapter to the recycler view
        MedCardBurnSheetRecyclerAdapter adapter = new MedCardBurnSheetRecyclerAdapter();
        // Without a model no adapter is attached, which also keeps the adapter's getItemCount from
        // reading a null model.
        if (data != null) {
            adapter.setData(data);
            recyclerView.setAdapter(adapter);
        }

        // enable the scroll bar and scroll to the last row
        recyclerView.setVerticalScrollBarEnabled(true);
        if (data != null) {
            // Opens at the newest row: with 24 rows this scrolls to position 23.
            recyclerView.scrollToPosition(data.flowRowList.size()-1);
        }
    }
}
