/*
 * Shows a checklist of symptom boxes plus a free-text field and keeps a MacePage4DataModel in step
 * with them. The model is handed in through setPage before the view is built. onCreateView
 * inflates the layout, and initialize binds the views and gives each box a listener that writes
 * its state straight into the model. If a model is present, updateValues then copies the model
 * back onto the views. The other-symptom box and its text field are linked both ways: typing text
 * ticks the box, and unticking the box wipes the text in both the view and the model.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

public class MacePage4Fragment extends Fragment {
    @BindView(R.id.headache)
    CheckBox headache;
    @BindView(R.id.dizziness)
    CheckBox dizziness;
    @BindView(R.id.memory_problems)
    CheckBox memoryProblems;
    @BindView(R.id.balance_problems)
    CheckBox balanceProblems;
    @BindView(R.id.nausea_vomiting)
    CheckBox nauseaVomiting;
    @BindView(R.id.difficulty_concentrating)
    CheckBox difficultyConcentrating;
    @BindView(R.id.irritability)
    CheckBox irritability;
    @BindView(R.id.visual_disturbances)
    CheckBox visualDisturbances;
    @BindView(R.id.ringing_ears)
    CheckBox ringingEars;
    @BindView(R.id.other_symptom)
    CheckBox otherSymptom;
    @BindView(R.id.other_symptom_detail)
    EditText otherSymptomDetail;

    /**
     * Shared with whoever called setPage; each box listener and the text watcher write into it, so
     * it must be set before the user touches the page.
     */
    MacePage4DataModel page;

    public void setPage(MacePage4DataModel page) {
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Passing false uses container only for layout parameters; the fragment machinery adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.mace_page_5, container, false);
        initialize(view);
        return view;
    }

    private void initialize(final View view) {
        // Must run first, since the view fields stay null until bound and every listener below is
        // attached to them.
        ButterKnife.bind(this, view);

        // Pan mode shifts the window instead of resizing it, so the keyboard opened by the detail
        // field slides the page up rather than squeezing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        headache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setHeadache(b);
            }
        });

        dizziness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setDizziness(b);
            }
        });

        memoryProblems.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setMemoryProblems(b);
            }
        });

        balanceProblems.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setBalanceProblems(b);
            }
        });

        nauseaVomiting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setNauseaVomiting(b);
            }
        });

        difficultyConcentrating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setDifficultyConcentration(b);
            }
        });

        irritability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setIrritability(b);
            }
        });

        visualDisturbances.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setVisualDisturbances(b);
            }
        });

        ringingEars.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setRinging(b);
            }
        });

        otherSymptom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Calling setChecked with the state the box already has does not fire this
                // listener again, so there is no loop. Unticking clears the stored detail and the
                // field; that setText("") runs afterTextChanged with empty text, which stores ""
                // again and returns without re-ticking.
                if (b) {
                    page.setOther(true);
                    otherSymptom.setChecked(true);
                } else {
                    page.setOther(false);
                    otherSymptom.setChecked(false);
                    page.setOtherDetail("");
                    otherSymptomDetail.setText("");
                }
            }
        });

        // Losing focus hides the keyboard through the root view's window token.
        otherSymptomDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                // Hides the keyboard using the page's root view
                if (!b) {
                    // Uses the captured root view rather than focusedView, so the token is that of
                    // the whole page's window.
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }
        });

        otherSymptomDetail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it copies the text into the model, then
                // reattaches so later edits are still seen.
                otherSymptomDetail.removeTextChangedListener(this);
                page.setOtherDetail(otherSymptomDetail.getText().toString());
                otherSymptomDetail.addTextChangedListener(this);

                // Empty text leaves the box as it is, so deleting the last character does not
                // untick it. Any non-empty text, for example "x", sets other to true and ticks the
                // box, and ticking runs the box listener, which sets other to true again.
                if (s.length() == 0) {
                    return;
                } else {
                    page.setOther(true);
                    otherSymptom.setChecked(true);
                }
            }
        });

        // Without a model the views keep whatever state the layout gives them.
        if (page != null) {
            updateValues();
        }

    }

    /**
     * Each setChecked that changes a box also fires the listener attached above, which writes the
     * same value back into page.
     */
    private void updateValues() {
        headache.setChecked(page.isHeadache());
        memoryProblems.setChecked(page.isMemoryProblems());
        nauseaVomiting.setChecked(page.isNauseaVomiting());
        irritability.setChecked(page.isIrritability());
        ringingEars.setChecked(page.isRinging());
        dizziness.setChecked(page.isDizziness());
        balanceProblems.setChecked(page.isBalanceProblems());
        difficultyConcentrating.setChecked(page.difficultyConcentration);
        visualDisturbances.setChecked(page.isVisualDisturbances());
        otherSymptom.setChecked(page.isOther());

        // The text is written only when the stored detail is not empty. Setting it runs
        // afterTextChanged, which marks other as true and ticks the box even if isOther returned
        // false.
        if (!"".equals(page.getOtherDetail())) {
            otherSymptomDetail.setText(page.getOtherDetail());
        }
    }
}
