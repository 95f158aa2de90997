/*
 * Shows five boxes and mirrors their state into a MacePage5DataModel supplied through setPage.
 * onCreateView inflates the layout, and initialize binds the boxes and attaches one listener per
 * box that writes its state into the matching model field. If a model was set, initialize then
 * copies it onto the boxes. Each box pairs with exactly one model field, and no box affects
 * another.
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

public class MacePage5Fragment extends Fragment {
    @BindView(R.id.orientation_month)
    CheckBox orientationMonth;
    @BindView(R.id.orientation_date)
    CheckBox orientationDate;
    @BindView(R.id.orientation_day)
    CheckBox orientationDay;
    @BindView(R.id.orientation_Year)
    CheckBox orientationYear;
    @BindView(R.id.orientation_time)
    CheckBox orientationTime;

    /**
     * Must be set before the user taps a box, because each of the five listeners writes into it.
     */
    MacePage5DataModel page;

    public void setPage(MacePage5DataModel page) {
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mace_page_6, container, false);
        initialize(view);
        return view;
    }

    private void initialize(final View view) {
        // Binding has to come before the listeners, which are attached to the bound fields.
        ButterKnife.bind(this, view);

        orientationMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setMonth(b);
            }
        });

        orientationDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setDate(b);
            }
        });

        orientationDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setDay(b);
            }
        });

        orientationYear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setYear(b);
            }
        });

        orientationTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setTime(b);
            }
        });

        // With no model the boxes keep their layout defaults.
        if (page != null) {
            updateValues();
        }
    }

    /**
     * Each setChecked that changes a box also fires its listener, which stores the same value back
     * into page, so the model ends unchanged.
     */
    private void updateValues() {
        orientationMonth.setChecked(page.isMonth());
        orientationDate.setChecked(page.isDate());
        orientationDay.setChecked(page.isDay());
        orientationYear.setChecked(page.isYear());
        orientationTime.setChecked(page.isTime());
    }
}
