/*
 * Keeps a form of injury-cause check boxes, an "other" detail field and a helmet yes/no choice
 * with a helmet-type field in step with the MacePage2DataModel in page. Each change listener
 * writes straight into the model, and each detail text field also ticks its matching box or radio
 * button once it holds text. setPage must run before onCreateView, because initialize restores
 * stored values only when page is already set.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;

public class MacePage2Fragment extends Fragment {

    @BindView(R.id.helmet_yes)
    RadioButton helmetYes;
    @BindView(R.id.helmet_no)
    RadioButton helmetNo;
    @BindView(R.id.helmet_type)
    EditText helmetType;
    @BindView(R.id.helmet_worn_group)
    RadioGroup helmetWornGroup;
    @BindView(R.id.explosion)
    CheckBox explosion;
    @BindView(R.id.fragment)
    CheckBox fragment;
    @BindView(R.id.blunt_object)
    CheckBox bluntObject;
    @BindView(R.id.fall)
    CheckBox fall;
    @BindView(R.id.motor_vehicle_crash)
    CheckBox crash;
    @BindView(R.id.gunshot_wound)
    CheckBox gunshot;
    @BindView(R.id.other_injury)
    CheckBox otherInjury;
    @BindView(R.id.other_injury_detail)
    EditText otherInjuryDetail;
    /**
     * Stays null until setPage is called; this fragment never creates a model, it only reads and
     * writes the one it is given.
     */
    private MacePage2DataModel page;

    /**
     * A call after the view exists redirects where later edits go but does not refresh the
     * widgets.
     */
    public void setPage(MacePage2DataModel page) {
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mace_page_3, container, false);
        initialize(view);
        return view;
    }

    private void initialize(final View view) {
        // Fills every @BindView field from the inflated view, so it must run before any widget is
        // used below.
        ButterKnife.bind(this, view);

        // Pan mode shifts the window so the focused text field stays above the keyboard instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Each plain check box mirrors its new checked state b into the matching model flag.
        explosion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setExplosion(b);
            }
        });

        fragment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setFragment(b);
            }
        });

        bluntObject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setBluntObject(b);
            }
        });

        fall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setFall(b);
            }
        });

        crash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setMotorVehicleCrash(b);
            }
        });

        gunshot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                page.setGunshotWound(b);
            }
        });

        otherInjury.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking also wipes the stored detail and the field. That empty text reaches
                // the detail watcher, which writes "" again and, with length 0, leaves the box
                // unticked.
                if (b) {
                    page.setOther(true);
                    otherInjury.setChecked(true);
                } else {
                    page.setOther(false);
                    page.setOtherText("");
                    otherInjury.setChecked(false);
                    otherInjuryDetail.setText("");
                }
            }
        });

        helmetWornGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Reads the buttons rather than the id i. Choosing No clears the helmet type, and
                // the empty text keeps the watcher from re-ticking Yes. If neither button is
                // checked, the model is left as it was.
                if (helmetYes.isChecked()) {
                    page.setHelmet(true);
                }

                if (helmetNo.isChecked()) {
                    page.setHelmet(false);
                    page.setHelmetType("");
                    helmetType.setText("");
                }
            }
        });

        otherInjuryDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                // Runs on both gaining and losing focus. On loss it hides the keyboard through the
                // root view's window token.
                if (!b) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        otherInjuryDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself around the copy into the model and then reattaches;
                // the model gets the whole field text each time, not just the change.
                otherInjuryDetail.removeTextChangedListener(this);
                page.setOtherText(otherInjuryDetail.getText().toString());
                otherInjuryDetail.addTextChangedListener(this);

                // Typing "x" gives length 1, so the other flag is set and the box is ticked.
                // Deleting back to empty leaves the box ticked.
                if (editable.length() != 0) {
                    page.setOther(true);
                    otherInjury.setChecked(true);
                }
            }
        });

        helmetType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View focusedView, boolean b) {
                if (!b) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        helmetType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                helmetType.removeTextChangedListener(this);
                page.setHelmetType(helmetType.getText().toString());
                helmetType.addTextChangedListener(this);

                // A non-empty helmet type implies a helmet was worn, so Yes is set in the model
                // and checked, which also fires the group listener.
                if (editable.length() != 0) {
                    page.setHelmet(true);
                    helmetYes.setChecked(true);
                }
            }
        });


        // Restoring runs after every listener is attached, so the setChecked and setText calls
        // below also fire them and write the same values back into the model.
        if (page != null) {
            updateValues();
        }
    }

    private void updateValues() {

        explosion.setChecked(page.isExplosion());
        fragment.setChecked(page.isFragment());
        bluntObject.setChecked(page.isBluntObject());
        fall.setChecked(page.isFall());
        crash.setChecked(page.isMotorVehicleCrash());
        gunshot.setChecked(page.isGunshotWound());
        otherInjury.setChecked(page.isOther());

        // A non-empty stored detail is put in the field, and its watcher then sets other to true
        // and ticks the box.
        if (!"".equals(page.getOtherText())) {
            otherInjuryDetail.setText(page.getOtherText());
        }

        // The helmet answer has three states: null leaves both radio buttons unchecked, true
        // selects Yes and false selects No.
        if (page.getHelmet() != null) {
            if (page.getHelmet()) {
                helmetYes.setChecked(true);
            } else {
                helmetNo.setChecked(true);
            }
        }

        // A stored helmet type forces the helmet flag to true, after setText has already done the
        // same through the helmet-type watcher.
        if (!"".equals(page.getHelmetType())) {
            helmetType.setText(page.getHelmetType());
            page.setHelmet(true);
        }

    }


}
