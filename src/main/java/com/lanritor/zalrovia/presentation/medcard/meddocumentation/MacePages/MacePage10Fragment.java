/*
 * Shows the diagnosis page, keeps its choices in a MacePage10DataModel and totals a score from
 * answers kept in MaceDataModel. setPage and setData come before onCreateView. initialize then
 * binds the views and attaches listeners that copy each radio selection and text edit into page.
 * If page is set, it restores saved values into the views and shows the score. The score counts
 * true answers on page5, page6, page8 and page9 out of 30 and picks one of two consult messages
 * from that count.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.Fragment;
import android.app.Service;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

public class MacePage10Fragment extends Fragment {
    @BindView(R.id.diagnosis_group)
    RadioGroup diagnosisGroup;
    @BindView(R.id.no_concussion)
    RadioButton noConcussion;
    @BindView(R.id.concussion_no_loc)
    RadioButton concussionNoLoc;
    @BindView(R.id.concussion_with_loc)
    RadioButton concussionWithLoc;
    @BindView(R.id.other_diagnoses)
    EditText otherDiagnoses;
    @BindView(com.lanritor.zalrovia.R.id.notes)
    EditText notes;
    @BindView(R.id.score_text)
    TextView scoreText;
    @BindView(R.id.consult_text)
    TextView consultText;

    /**
     * Answer store supplied by the caller; the listeners write into it without a null check, so it
     * must be set before the user changes anything on the page.
     */
    MacePage10DataModel page;
    /**
     * Source of the other pages' answers, read only by calculateScore.
     */
    MaceDataModel data;

    public void setPage(MacePage10DataModel page) {
        this.page = page;
    }

    public void setData(MaceDataModel data) {
        this.data = data;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout without attaching it to container, because the fragment manager adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.mace_page_11, container, false);

        initialize(view);

        return view;
    }

    private void initialize(final View view) {
        ButterKnife.bind(this,view);
        // Changes the soft input mode of the whole activity window, not only this fragment, so the
        // keyboard pans the content instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Checks each button rather than using checkedId. Codes 1, 2 and 3 match noConcussion,
        // concussionNoLoc and concussionWithLoc. If the group is cleared, no button is checked and
        // page keeps its previous code.
        diagnosisGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (noConcussion.isChecked()) {
                    page.setDiagnosis(1);
                }
                if (concussionNoLoc.isChecked()) {
                    page.setDiagnosis(2);
                }
                if (concussionWithLoc.isChecked()) {
                    page.setDiagnosis(3);
                }
            }
        });

        // Runs on every focus change and hides the keyboard when the field loses focus.
        notes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view1, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //Hide keyboard
                }
            }
        });

        // Copies the full text into page after every edit, so page holds what the field shows.
        notes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher is detached while page is updated and then reattached, so it stays
                // registered exactly once.
                notes.removeTextChangedListener(this);
                page.setNotes(notes.getText().toString());
                notes.addTextChangedListener(this);
            }
        });

        // Works the same way as the notes listener: losing focus hides the keyboard, using the
        // window token of the page's root view.
        otherDiagnoses.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view1, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //Hide keyboard
                }
            }
        });

        // Mirrors the notes watcher, copying the other-diagnoses text into page after each edit.
        otherDiagnoses.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                otherDiagnoses.removeTextChangedListener(this);
                page.setOther(otherDiagnoses.getText().toString());
                otherDiagnoses.addTextChangedListener(this);
            }
        });

        // Restoring runs after the listeners are attached, so setChecked and setText fire them and
        // write the same values back into page. Without a page, nothing is restored and no score
        // is shown.
        if (page != null) {
            updateValues();
        }
    }



    private void updateValues() {
        // 0 leaves every button unchecked, and so does any code other than 1, 2 or 3.
        if (page.getDiagnosis() != 0) {
            if (page.getDiagnosis() == 1) {
                noConcussion.setChecked(true);
            } else if(page.getDiagnosis() == 2) {
                concussionNoLoc.setChecked(true);
            } else if (page.getDiagnosis() == 3) {
                concussionWithLoc.setChecked(true);
            }
        }

        if (page.getNotes() != "") {
            notes.setText(page.getNotes());
        }

        if (page.getOther() != "") {
            otherDiagnoses.setText(page.getOther());
        }
        calculateScore();
    }

    /**
     * Adds one point per true answer: five on page5, fifteen on page6 (five items, each with
     * suffixes 1 to 3), five on page8 and five on page9, for a maximum of 30.
     */
    private void calculateScore() {
        int score = 0;
        if(data.page5.isMonth()) {
            score += 1;
        }
        if (data.page5.isTime()) {
            score += 1;
        }
        if (data.page5.isYear()) {
            score += 1;
        }
        if (data.page5.isDay()) {
            score += 1;
        }
        if (data.page5.isDate()) {
            score += 1;
        }
        if (data.page6.isElbow1()) {
            score += 1;
        }
        if(data.page6.isApple1()) {
            score += 1;
        }
        if(data.page6.isCarpet1()) {
            score += 1;
        }
        if(data.page6.isSaddle1()) {
            score += 1;
        }
        if(data.page6.isBubble1()) {
            score += 1;
        }
        if (data.page6.isElbow2()) {
            score += 1;
        }
        if(data.page6.isApple2()) {
            score += 1;
        }
        if(data.page6.isCarpet2()) {
            score += 1;
        }
        if(data.page6.isSaddle2()) {
            score += 1;
        }
        if(data.page6.isBubble2()) {
            score += 1;
        }
        if (data.page6.isElbow3()) {
            score += 1;
        }
        if(data.page6.isApple3()) {
            score += 1;
        }
        if(data.page6.isCarpet3()) {
            score += 1;
        }
        if(data.page6.isSaddle3()) {
            score += 1;
        }
        if(data.page6.isBubble3()) {
            score += 1;
        }
        if (data.page8.isReverseString1()) {
            score += 1;
        }
        if (data.page8.isReverseString2()) {
            score += 1;
        }
        if (data.page8.isReverseString3()) {
            score += 1;
        }
        if (data.page8.isReverseString4()) {
            score += 1;
        }
        if (data.page8.isMonths()) {
            score += 1;
        }
        if(data.page9.isElbow()) {
            score += 1;
        }
        if(data.page9.isApple()) {
            score += 1;
        }
        if(data.page9.isCarpet()) {
            score += 1;
        }
        if(data.page9.isSaddle()) {
            score += 1;
        }
        if(data.page9.isBubble()) {
            score += 1;
        }

        // Only a score above 25 gives "Repeat in 24 hours". For example, 26 shows that message,
        // while 25 shows "See Consult".
        String consult;
        if (score > 25) {
            consult = "Repeat in 24 hours";
        } else {
            consult = "See Consult";
        }

        // With 28 true answers the text reads "Score: 28/30".
        scoreText.setText("Score: " + score + "/30");
        consultText.setText(consult);
    }
}
