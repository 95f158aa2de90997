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

/**
 * Four ordered boxes, reverseString1 to reverseString4, stored in str3 to str6, plus an
 * independent months box.
 */
public class MacePage8Fragment extends Fragment
{
    @BindView(R.id.reverse_string_1) CheckBox reverseString1;
    @BindView(R.id.reverse_string_2) CheckBox reverseString2;
    @BindView(R.id.reverse_string_3) CheckBox reverseString3;
    @BindView(R.id.reverse_string_4) CheckBox reverseString4;
    @BindView(R.id.reverse_months) CheckBox reverseMonths;

    /**
     * Must be set before any box changes, because every listener writes to it without a null
     * check.
     */
    MacePage8DataModel page;

    public MacePage8Fragment() {

    }

    public void setPage(MacePage8DataModel page){
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mace_page_9, container, false);
        initialize(view);
        return view;
    }

    private void initialize(View view){
        ButterKnife.bind(this, view);

        // For the four ordered boxes, checking one checks every lower one, and unchecking one
        // clears every higher one. For example, with all four checked, unchecking reverseString2
        // leaves only reverseString1 checked: str3 stays true and str4 to str6 become false.
        reverseString1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Any setChecked here that changes a box also runs that box's listener, which
                // applies the same rule further along the chain.
                if(!isChecked){
                    reverseString2.setChecked(false);
                    reverseString3.setChecked(false);
                    reverseString4.setChecked(false);
                    page.setStr4(false);
                    page.setStr5(false);
                    page.setStr6(false);
                }

                page.setStr3(isChecked);
            }
        });
        reverseString2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked){
                    reverseString1.setChecked(true);
                    page.setStr3(true);
                }
                else{
                    reverseString3.setChecked(false);
                    reverseString4.setChecked(false);
                    page.setStr5(false);
                    page.setStr6(false);
                }
                page.setStr4(isChecked);
            }
        });
        reverseString3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                if(isChecked){
                    reverseString1.setChecked(true);
                    reverseString2.setChecked(true);
                    page.setStr3(true);
                    page.setStr4(true);
                }
                else{
                    reverseString4.setChecked(false);
                    page.setStr6(false);
                }
                page.setStr5(isChecked);
            }
        });

        reverseString4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // There is no else branch because reverseString4 is the highest box, so unchecking
                // it clears nothing else.
                if(isChecked){
                    reverseString1.setChecked(true);
                    reverseString2.setChecked(true);
                    reverseString3.setChecked(true);
                    page.setStr3(true);
                    page.setStr4(true);
                    page.setStr5(true);
                }
                page.setStr6(isChecked);
            }
        });

        // Independent of the four ordered boxes.
        reverseMonths.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setMonths(isChecked);
            }
        });

        if(page != null){
            updateValues();
        }
    }

    /**
     * This runs with listeners attached, so a saved combination that breaks the order is repaired
     * while restoring. For example, a true str6 with a false str3 ends with all four boxes
     * checked.
     */
    private void updateValues() {
        reverseString1.setChecked(page.isStr3());
        reverseString2.setChecked(page.isStr4());
        reverseString3.setChecked(page.isStr5());
        reverseString4.setChecked(page.isStr6());
        reverseMonths.setChecked(page.isMonths());
    }
}
