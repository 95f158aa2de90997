/*
 * Shows five checkboxes and mirrors each into the matching flag of a MacePage9DataModel passed in
 * through setPage. onCreateView inflates the layout and calls initialize. initialize binds the
 * boxes, attaches one listener per box that writes its state into page, and then restores the
 * stored values if a page is present.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

public class MacePage9Fragment extends Fragment {
    @BindView(R.id.delayed_recall_apple) CheckBox delayedApple;
    @BindView(R.id.delayed_recall_carpet) CheckBox delayedCarpet;
    @BindView(R.id.delayed_recall_saddle) CheckBox delayedSaddle;
    @BindView(R.id.delayed_recall_bubble) CheckBox delayedBubble;
    @BindView(R.id.delayed_recall_elbow) CheckBox delayedElbow;

    /**
     * Held by reference, so the host reads the answers straight from this object.
     */
    MacePage9DataModel page;


    public MacePage9Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores the reference only. Its values reach the boxes at the next view creation.
     */
    public void setPage(MacePage9DataModel page){
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mace_page_10, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view){
        ButterKnife.bind(this, view);

        // Each listener writes one flag and touches no other box, so the boxes are independent.
        // The order in which the listeners are attached has no effect.
        delayedApple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setApple(isChecked);
            }
        });
         delayedElbow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setElbow(isChecked);
            }
        });
        delayedCarpet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setCarpet(isChecked);
            }
        });
        delayedSaddle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setSaddle(isChecked);
            }
        });
        delayedBubble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setBubble(isChecked);
            }
        });

        // Listeners are attached before restoring, so each setChecked that changes a box writes
        // the same value back into page. Without a page, the layout defaults stay.
        if(page != null){
            updateValues();
        }
    }

    private void updateValues() {
        // For example, a page with only isBubble true ends with delayedBubble checked and the
        // other four boxes unchecked.
        delayedApple.setChecked(page.isApple());
        delayedElbow.setChecked(page.isElbow());
        delayedBubble.setChecked(page.isBubble());
        delayedCarpet.setChecked(page.isCarpet());
        delayedSaddle.setChecked(page.isSaddle());
    }
}
