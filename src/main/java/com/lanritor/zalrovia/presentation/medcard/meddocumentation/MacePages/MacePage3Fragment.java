/*
 * Binds a form of four yes/no questions, each with a free-text detail field, to a
 * MacePage3DataModel and keeps the two in step in both directions. onCreateView inflates the
 * layout and calls initialize. initialize binds the views, sets the soft keyboard to pan mode,
 * attaches a radio listener, a focus listener and a text watcher for each question, and then
 * restores stored answers through updateValues. Choosing No clears the stored and shown detail,
 * and typing any non-empty detail marks the answer Yes. setPage must be called before the view is
 * created for stored values to appear.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

public class MacePage3Fragment extends Fragment {

    @BindView(R.id.amnesia_before_group)
    RadioGroup amnesiaBeforeGroup;

    @BindView(R.id.amnesia_before_yes)
    RadioButton amnesiaBeforeY;

    @BindView(R.id.amnesia_before_no)
    RadioButton amnesiaBeforeN;

    @BindView(R.id.amnesia_before_detail)
    EditText amnesiaBeforeDetail;

    @BindView(R.id.amnesia_after_group)
    RadioGroup amnesiaAfterGroup;

    @BindView(R.id.amnesia_after_yes)
    RadioButton amnesiaAfterY;

    @BindView(R.id.amnesia_after_no)
    RadioButton amnesiaAfterN;

    @BindView(R.id.amnesia_after_detail)
    EditText amnesiaAfterDetail;

    @BindView(R.id.patient_report_unconsciousness_group)
    RadioGroup patientReportUnconsciousnessGroup;

    @BindView(R.id.patient_report_unconsciousness_yes)
    RadioButton patientReportUnconsciousnessY;

    @BindView(R.id.patient_report_unconsciousness_no)
    RadioButton patientReportUnconsciousnessN;

    @BindView(R.id.patient_report_unconsciousness_detail)
    EditText patientReportUnconsciousnessDetail;

    @BindView(R.id.observer_report_unconsciousness_group)
    RadioGroup observerReportUnconsciousnessGroup;

    @BindView(R.id.observer_report_unconsciousness_yes)
    RadioButton observerReportUnconsciousnessY;

    @BindView(R.id.observer_report_unconsciousness_no)
    RadioButton observerReportUnconsciousnessN;

    @BindView(R.id.observer_report_unconsciousness_detail)
    EditText observerReportUnconsciousnessDetail;

    /**
     * Held by reference and null until setPage is called. The fragment writes every answer into
     * this object and reads it back in updateValues.
     */
    private MacePage3DataModel page;

    /**
     * Call this before the view is created. initialize restores values only when page is already
     * non-null, and every listener below dereferences page on each change.
     */
    public void setPage(MacePage3DataModel page) {
      this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @NonNull ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the container attaches the returned view itself, as
        // fragments require.
        View rootView = inflater.inflate(R.layout.mace_page_4, container, false);

        initialize(rootView);

        return rootView;
    }

    private void initialize(final View view) {
        // This must come first, because every field used below stays null until ButterKnife fills
        // it from this view.
        ButterKnife.bind(this, view);

        // Pan mode shifts the window so that a focused detail field stays visible above the
        // keyboard, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The listener checks both buttons by field rather than by checkedId, so nothing is
        // written if neither is checked. Yes only sets the flag and keeps any detail. No sets the
        // flag false and empties both the model's detail and the field. Emptying the field fires
        // its watcher, which stores "" and returns early, so No stays checked.
        amnesiaBeforeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (amnesiaBeforeY.isChecked()) {
                    page.setAmnesiaBefore(true);
                }
                if (amnesiaBeforeN.isChecked()) {
                    page.setAmnesiaBefore(false);
                    page.setAmnesiaBeforeDetail("");
                    amnesiaBeforeDetail.setText("");
                }
            }
        });
        // Same pattern for amnesia after, using the model's AmnesiaAfter flag and detail.
        amnesiaAfterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (amnesiaAfterY.isChecked()) {
                    page.setAmnesiaAfter(true);
                }
                if (amnesiaAfterN.isChecked()) {
                    page.setAmnesiaAfter(false);
                    page.setAmnesiaAfterDetail("");
                    amnesiaAfterDetail.setText("");
                }
            }
        });
        // The patient's own report maps to the model's IndividualReport flag and detail, not to a
        // field named after the view.
        patientReportUnconsciousnessGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (patientReportUnconsciousnessY.isChecked()) {
                    page.setIndividualReport(true);
                }
                if (patientReportUnconsciousnessN.isChecked()) {
                    page.setIndividualReport(false);
                    page.setIndividualReportDetail("");
                    patientReportUnconsciousnessDetail.setText("");
                }
            }
        });

        // The observer's report maps to the model's ObserverReport flag and detail.
        observerReportUnconsciousnessGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (observerReportUnconsciousnessY.isChecked()) {
                    page.setObserverReport(true);
                }
                if (observerReportUnconsciousnessN.isChecked()) {
                    page.setObserverReport(false);
                    page.setObserverReportDetail("");
                    observerReportUnconsciousnessDetail.setText("");
                }
            }
        });




        // This runs on both gaining and losing focus. On loss it hides the keyboard through the
        // root view's window token.
        amnesiaBeforeDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                if (!b) ((InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        });
        // Only afterTextChanged does any work. For example, with No checked, typing "x" stores
        // "x", sees length 1, sets the flag true and checks Yes. Checking Yes fires the group
        // listener, which sets true again and leaves the detail alone. Deleting back to "" stores
        // "" and returns, so Yes stays checked: emptying the field never turns the answer back to
        // No.
        amnesiaBeforeDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editableText) {
                // The watcher is detached only around the copy into the model. It is attached
                // again before the length check, so the Yes selection below runs with the watcher
                // live.
                amnesiaBeforeDetail.removeTextChangedListener(this);
                page.setAmnesiaBeforeDetail(amnesiaBeforeDetail.getText().toString());
                amnesiaBeforeDetail.addTextChangedListener(this);
                // Empty text is still stored, but it does not change the answer.
                if(editableText.length() == 0){
                    return;
                }

                page.setAmnesiaBefore(true);
                amnesiaBeforeY.setChecked(true);
            }
        });

        // Same keyboard-hiding focus handler, repeated for each detail field.
        amnesiaAfterDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                if (!b) ((InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        });
        // Same copy-then-mark-Yes watcher, writing to AmnesiaAfterDetail and the AmnesiaAfter
        // flag.
        amnesiaAfterDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editableText) {
                amnesiaAfterDetail.removeTextChangedListener(this);
                page.setAmnesiaAfterDetail(amnesiaAfterDetail.getText().toString());
                amnesiaAfterDetail.addTextChangedListener(this);
                if(editableText.length() == 0){
                    return;
                }

                page.setAmnesiaAfter(true);
                amnesiaAfterY.setChecked(true);
            }
        });


        patientReportUnconsciousnessDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                if (!b) ((InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        });
        // Same watcher for the patient's report; the text goes to IndividualReportDetail and a
        // non-empty value sets IndividualReport.
        patientReportUnconsciousnessDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editableText) {
                patientReportUnconsciousnessDetail.removeTextChangedListener(this);
                page.setIndividualReportDetail(patientReportUnconsciousnessDetail.getText().toString());
                patientReportUnconsciousnessDetail.addTextChangedListener(this);
                if(editableText.length() == 0){
                    return;
                }

                page.setIndividualReport(true);
                patientReportUnconsciousnessY.setChecked(true);
            }
        });




        observerReportUnconsciousnessDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                if (!b) ((InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        view.getWindowToken(), 0);
            }
        });
        // Same watcher for the observer's report, writing to ObserverReportDetail and
        // ObserverReport.
        observerReportUnconsciousnessDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editableText) {
                observerReportUnconsciousnessDetail.removeTextChangedListener(this);
                page.setObserverReportDetail(observerReportUnconsciousnessDetail.getText().toString());
                observerReportUnconsciousnessDetail.addTextChangedListener(this);
                if(editableText.length() == 0){
                    return;
                }

                page.setObserverReport(true);
                observerReportUnconsciousnessY.setChecked(true);
            }
        });


        // The listeners are attached before values are restored, so restoring fires them. Each
        // checked change runs a group listener and each setText runs a watcher, and both write the
        // values back into page.
        if(this.page != null){
            updateValues();
        }
    }

    /**
     * Restores the radio buttons first, then the detail texts. A null flag means unanswered and
     * leaves both buttons unchecked. If checking No changes the selection, the group listener
     * empties the model's detail before its restore below reads it, so that field ends up blank.
     */
    private void updateValues() {
        if(page.getAmnesiaAfter() != null){
            if(page.getAmnesiaAfter()){
                amnesiaAfterY.setChecked(true);
            } else {
                amnesiaAfterN.setChecked(true);
            }
        }
        if(page.getAmnesiaBefore() != null){
            if(page.getAmnesiaBefore()){
                amnesiaBeforeY.setChecked(true);
            } else {
                amnesiaBeforeN.setChecked(true);
            }
        }
        if(page.getIndividualReport() != null){
            if(page.getIndividualReport()){
                patientReportUnconsciousnessY.setChecked(true);
            } else {
                patientReportUnconsciousnessN.setChecked(true);
            }
        }
        if(page.getObserverReport() != null){
            if(page.getObserverReport()){
                observerReportUnconsciousnessY.setChecked(true);
            } else {
                observerReportUnconsciousnessN.setChecked(true);
            }
        }
        // setText fires the field's watcher, which stores the text again and, when it is
        // non-empty, checks Yes and sets the flag true.
        if(page.getAmnesiaAfterDetail() != ""){
            amnesiaAfterDetail.setText(page.getAmnesiaAfterDetail());
        }
        if(page.getAmnesiaBeforeDetail() != ""){
            amnesiaBeforeDetail.setText(page.getAmnesiaBeforeDetail());
        }
        if(page.getIndividualReportDetail() != ""){
            patientReportUnconsciousnessDetail.setText(page.getIndividualReportDetail());
        }
        if(page.getObserverReportDetail() != ""){
            observerReportUnconsciousnessDetail.setText(page.getObserverReportDetail());
        }
    }
}
