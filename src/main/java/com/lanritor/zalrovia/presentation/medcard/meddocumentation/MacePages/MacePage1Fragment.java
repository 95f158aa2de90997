/*
 * Shows a page of two yes/no questions and keeps the answers in a MacePage1DataModel. onCreateView
 * inflates the layout, and initialize binds the views and gives each radio group a listener that
 * writes true or false into page. If page is already set, initialize then checks the buttons that
 * match the stored answers.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

public class MacePage1Fragment extends Fragment {
    @BindView(R.id.dazed_group)
    RadioGroup dazedGroup;
    @BindView(R.id.was_dazed)
    RadioButton dazedY;
    @BindView(R.id.was_not_dazed)
    RadioButton dazedN;
    @BindView(R.id.hit_head_group)
    RadioGroup hitHeadGroup;
    @BindView(R.id.hit_head)
    RadioButton hitHeadY;
    @BindView(R.id.not_hit_head)
    RadioButton hitHeadN;

    /**
     * Must be set before the user picks an answer, because the listeners write to it without a
     * null check. Setting it before onCreateView also restores earlier answers.
     */
    private MacePage1DataModel page;

    public void setPage(MacePage1DataModel page) {
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mace_page_2, container, false);

        initialize(view);

        return view;
    }

    private void initialize(View view) {
        ButterKnife.bind(this,view);
        // Only a checked button changes the answer, so clearing the group leaves the last value in
        // page.
        dazedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (dazedY.isChecked()) {
                    page.setDazed(true);
                }
                if (dazedN.isChecked()) {
                    page.setDazed(false);
                }
            }
        });

        hitHeadGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (hitHeadY.isChecked()) {
                    page.setHitHead(true);
                }
                if (hitHeadN.isChecked()) {
                    page.setHitHead(false);
                }
            }
        });

        // Runs after the listeners are attached, so restoring a selection writes the same value
        // back into page.
        if (page != null) {
            updateValues();
        }
    }

    private void updateValues() {
        // null means unanswered and leaves both buttons unchecked; true checks the yes button,
        // false the no button.
        if (page.getDazed() != null) {
            if (page.getDazed()) {
                dazedY.setChecked(true);
            } else {
                dazedN.setChecked(true);
            }
        }

        if (page.getHitHead() != null) {
            if (page.getHitHead()) {
                hitHeadY.setChecked(true);
            } else {
                hitHeadN.setChecked(true);
            }
        }
    }
}
