/*
 * Shows fifteen checkboxes in five groups of three and mirrors each one into the matching boolean
 * on a MacePage6DataModel. onCreateView inflates the layout and hands it to initialize. initialize
 * binds the boxes through ButterKnife, attaches one listener per box that writes that box's state
 * into page, and then copies the stored values back into the boxes if a page is present. Data
 * therefore flows from the model to the boxes once per view creation, and from the boxes to the
 * model on every toggle. updateValues runs only if setPage was called before the view was created.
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

public class MacePage6Fragment extends Fragment
{
    /**
     * ButterKnife.bind in initialize fills each box from the view id on its annotation. Before
     * that, and after unbinding, the field is null.
     */
    @BindView(R.id.apple_1) CheckBox apple1;
    @BindView(R.id.apple_2) CheckBox apple2;
    @BindView(R.id.apple_3) CheckBox apple3;
    @BindView(R.id.carpet_1) CheckBox carpet1;
    @BindView(R.id.carpet_2) CheckBox carpet2;
    @BindView(R.id.carpet_3) CheckBox carpet3;
    @BindView(R.id.saddle_1) CheckBox saddle1;
    @BindView(R.id.saddle_2) CheckBox saddle2;
    @BindView(R.id.saddle_3) CheckBox saddle3;
    @BindView(R.id.bubble_1) CheckBox bubble1;
    @BindView(R.id.bubble_2) CheckBox bubble2;
    @BindView(R.id.bubble_3) CheckBox bubble3;
    @BindView(R.id.elbow_1) CheckBox elbow1;
    @BindView(R.id.elbow_2) CheckBox elbow2;
    @BindView(R.id.elbow_3) CheckBox elbow3;

    /**
     * This is the model the page reads from and writes to. It is held by reference, so the host
     * that passed it in sees every toggle without a separate save step.
     */
    MacePage6DataModel page;

    public MacePage6Fragment() {

    }

    /**
     * Stores the reference only. The boxes take its values the next time the view is created,
     * because nothing here refreshes a view that already exists.
     */
    public void setPage(MacePage6DataModel page){
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // The false argument lets the container supply layout parameters without attaching the
        // view, since the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.mace_page_7, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view){
        // Binding must come first, because every listener and setChecked call below goes through
        // the bound fields, which are null before this line.
        ButterKnife.bind(this, view);

        // Each listener copies one box's state into the same-named flag on page. The boxes are
        // independent, so toggling one never changes another.
        elbow1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setElbow1(isChecked);
            }
        });
        elbow2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setElbow2(isChecked);
            }
        });
        elbow3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setElbow3(isChecked);
            }
        });
        apple1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setApple1(isChecked);
            }
        });
        apple2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setApple2(isChecked);
            }
        });
        apple3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setApple3(isChecked);
            }
        });
        carpet1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setCarpet1(isChecked);
            }
        });
        carpet2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setCarpet2(isChecked);
            }
        });
        carpet3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setCarpet3(isChecked);
            }
        });
        saddle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setSaddle1(isChecked);
            }
        });
        saddle2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setSaddle2(isChecked);
            }
        });
        saddle3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setSaddle3(isChecked);
            }
        });
        bubble1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setBubble1(isChecked);
            }
        });
        bubble2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setBubble2(isChecked);
            }
        });
        bubble3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setBubble3(isChecked);
            }
        });

        // Listeners are already attached when updateValues runs, so each setChecked that changes a
        // box writes the same value back into page and leaves the model as it was. With no page,
        // the boxes keep their layout defaults.
        if(page != null){
            updateValues();
        }
    }

    /**
     * Copies all fifteen stored flags into their boxes. For example, a page with only isApple2
     * true ends with apple2 checked and the other fourteen boxes unchecked.
     */
    private void updateValues() {
        elbow1.setChecked(page.isElbow1());
        elbow2.setChecked(page.isElbow2());
        elbow3.setChecked(page.isElbow3());
        apple1.setChecked(page.isApple1());
        apple2.setChecked(page.isApple2());
        apple3.setChecked(page.isApple3());
        carpet1.setChecked(page.isCarpet1());
        carpet2.setChecked(page.isCarpet2());
        carpet3.setChecked(page.isCarpet3());
        saddle1.setChecked(page.isSaddle1());
        saddle2.setChecked(page.isSaddle2());
        saddle3.setChecked(page.isSaddle3());
        bubble1.setChecked(page.isBubble1());
        bubble2.setChecked(page.isBubble2());
        bubble3.setChecked(page.isBubble3());
    }
}
