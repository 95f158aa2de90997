/*
 * Shows five checkboxes and keeps them in step with a MacePage8DataModel passed in through
 * setPage. onCreateView inflates the layout and calls initialize. initialize binds the boxes,
 * attaches listeners that write each change into page, and restores the stored values when a page
 * is present. The listeners for the four ordered boxes also set neighbouring boxes and their
 * flags, so one tap can change several boxes and several model fields at once.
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

/**
 * Four ordered boxes, reverseString1 to reverseString4, stored in the page's fields of the same
 * names, plus an independent months box.
 */
public class MacePage8Fragment extends Fragment
{
    @BindView(R.id.reverse_string_1) CheckBox reverseString1;
    @BindView(R.id.reverse_string_2) CheckBox reverseString2;
    @BindView(R.id.reverse_string_3) CheckBox reverseString3;
    @BindView(R.id.reverse_string_4) CheckBox reverseString4;
    @BindView(R.id.reverse_months) CheckBox reverseMonths;

    /**
     * Held by reference with the host, and every listener writes into it directly.
     */
    MacePage8DataModel page;

    public MacePage8Fragment() {

    }

    /**
     * Only stores the reference. The boxes pick up its values on the next view creation.
     */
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
        // Must run before the listener setup, which reads the bound fields.
        ButterKnife.bind(this, view);

        // For the four ordered boxes, checking one checks every lower one, and unchecking one
        // clears every higher one. For example, with all four checked, unchecking reverseString2
        // leaves only reverseString1 checked: page.reverseString1 stays true and page.reverseString2
        // to page.reverseString4 become false.
        reverseString1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Each setChecked(false) that actually changes a box also runs that box's own
                // listener, which repeats some of these clears. The final boxes and flags come out
                // the same either way.
                if(!isChecked){
                    reverseString2.setChecked(false);
                    reverseString3.setChecked(false);
                    reverseString4.setChecked(false);
                    page.setReverseString2(false);
                    page.setReverseString3(false);
                    page.setReverseString4(false);
                }

                // Written after the cascade, so this box's own flag ends up matching isChecked.
                page.setReverseString1(isChecked);
            }
        });
        reverseString2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // reverseString1.setChecked(true) also runs the first box's listener. That
                // listener only records true, because its clearing branch applies to unchecking.
                if(isChecked){
                    reverseString1.setChecked(true);
                    page.setReverseString1(true);
                }
                else{
                    // Unchecking the second box clears the third and fourth and leaves the first
                    // as it was.
                    reverseString3.setChecked(false);
                    reverseString4.setChecked(false);
                    page.setReverseString3(false);
                    page.setReverseString4(false);
                }
                page.setReverseString2(isChecked);
            }
        });
        reverseString3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                // For example, starting with none checked, checking reverseString3 ends with
                // page.reverseString1 to page.reverseString3 true and page.reverseString4 false,
                // since the fourth box is not touched.
                if(isChecked){
                    reverseString1.setChecked(true);
                    reverseString2.setChecked(true);
                    page.setReverseString1(true);
                    page.setReverseString2(true);
                }
                else{
                    // Unchecking the third box clears only the fourth, and the two below keep
                    // their state.
                    reverseString4.setChecked(false);
                    page.setReverseString4(false);
                }
                page.setReverseString3(isChecked);
            }
        });

        reverseString4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Unchecking the top box needs no branch, because no box sits above it to clear.
                if(isChecked){
                    reverseString1.setChecked(true);
                    reverseString2.setChecked(true);
                    reverseString3.setChecked(true);
                    page.setReverseString1(true);
                    page.setReverseString2(true);
                    page.setReverseString3(true);
                }
                page.setReverseString4(isChecked);
            }
        });

        // Writes only page.months, and no ordered box reads or changes it.
        reverseMonths.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                page.setMonths(isChecked);
            }
        });

        // Without a page, no restore runs and the boxes keep their layout defaults.
        if(page != null){
            updateValues();
        }
    }

    /**
     * This runs with listeners attached, so a saved combination that breaks the order is repaired
     * while restoring. For example, a true page.reverseString4 with a false page.reverseString1 ends
     * with all four boxes checked.
     */
    private void updateValues() {
        // Boxes are set from lowest to highest, so for an out-of-order save the highest true flag
        // wins. Setting them from the top down would let a later false, say on reverseString1,
        // clear boxes that an earlier true on reverseString4 had just checked.
        reverseString1.setChecked(page.isReverseString1());
        reverseString2.setChecked(page.isReverseString2());
        reverseString3.setChecked(page.isReverseString3());
        reverseString4.setChecked(page.isReverseString4());
        reverseMonths.setChecked(page.isMonths());
    }
}
