/*
 * Edits a team roster in a Conductor controller. It loads stored rows through zalroviaIO and keeps
 * three lists matched by position: RosterEntry objects, DD1380Info/AhltaT pairs and "last, first"
 * display labels. Clicking a row sets currentEntry and fills the form. The form's listeners then
 * write back into roster.get(currentEntry) through the set methods, each of which does nothing
 * while currentEntry is null. The roster is turned into string arrays with toStringArrayList and
 * saved on every selection, every deletion and in onDestroyView. It can also be sent through
 * rosterSharing, or, for the selected entry, written to an NFC tag as one comma-joined message
 * starting with "R".
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import zalrovia.batman.dd1380library.dd1380.AhltaT;
import zalrovia.batman.dd1380library.dd1380.AhltaTKt;
import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.infrastructure.network.RosterSharing;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcUtils;
import com.lanritor.zalrovia.presentation.DependencyKt;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.ShowAllergyDialogKt;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.bluelinelabs.conductor.Controller;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MedCardRoster extends Controller {
    public static final String ROSTER_TYPE = "20428";
    @Inject
    ZalroviaIO zalroviaIO;
    @Inject
    RosterSharing rosterSharing;
    @Inject
    PatientTrackingIO patientTracking;
    @Inject
    NfcListener nfcListener;
    private ListView rosterNamesView;
    private LinearLayout rosterContainer;
    private LinearLayout emptyView;
    /**
     * Display labels in roster order; this list backs nameAdapter, so every add or set must be
     * followed by notifyDataSetChanged before the list shows it.
     */
    private List<String> names;
    private ArrayAdapter<String> nameAdapter;
    private Button bloodType;
    private Button bloodDate;
    private Button service;
    private ToggleButton bloodLT;
    private Button writeNfcButton;
    private Button lastFour;
    private EditText battleRosterNumber;
    private EditText unit;
    private EditText name;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private ImageButton addPatientButton;
    private ImageButton sendRosterButton;
    private Button dobButton;
    private Button dodIdButton;

    /**
     * Editable entries; index i here must describe the same person as names.get(i) and
     * patientInfoDD1380.get(i), since every handler indexes all of them by one position.
     */
    private List<RosterEntry> roster;
    /**
     * Holds each row's allergy selections, which the allergy toggles read and setAllergies writes;
     * new rows get a fresh AhltaT alongside.
     */
    private ArrayList<Pair<DD1380Info, AhltaT>> patientInfoDD1380;
    /**
     * Index of the selected row, or null when none is selected; it is set together with
     * currentView in the click handler and cleared together with it after the last row is deleted.
     */
    private Integer currentEntry = null;
    private View currentView = null;
    /**
     * Subscription for the latest NFC write's success or error events; it is disposed before a new
     * write subscribes, so only one write is listened to at a time.
     */
    private Disposable errorDisposable;

    private ToggleButton allergy1;
    private ToggleButton allergy2;
    private ToggleButton allergy3;
    private ToggleButton otherAllergy;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();
        // Injection must run first, because zalroviaIO and the other injected fields are read below.
        DependencyKt.createDD1380Component(application.getApplicationComponent(), getRouter()).inject(this);


        // The callsign comes from default shared preferences; when it is missing the subtitle
        // starts with "- MedCards".
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = sp.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Roster");


        View view = inflater.inflate(R.layout.med_card_roster_editor, container, false);


        bloodType = (Button) view.findViewById(com.lanritor.zalrovia.R.id.blood_type);
        bloodDate = (Button) view.findViewById(com.lanritor.zalrovia.R.id.date);
        bloodLT = (ToggleButton) view.findViewById(R.id.blood_lt);
        service = (Button) view.findViewById(com.lanritor.zalrovia.R.id.service);
        lastFour = (Button) view.findViewById(com.lanritor.zalrovia.R.id.last_four);
        battleRosterNumber = (EditText) view.findViewById(com.lanritor.zalrovia.R.id.battle_roster_number);
        name = (EditText) view.findViewById(com.lanritor.zalrovia.R.id.name);
        unit = (EditText) view.findViewById(com.lanritor.zalrovia.R.id.unit);
        otherAllergy = (ToggleButton) view.findViewById(com.lanritor.zalrovia.R.id.other_allergy);

        rosterNamesView = (ListView) view.findViewById(R.id.roster_names);
        addPatientButton = (ImageButton) view.findViewById(R.id.new_patient_button);
        sendRosterButton = (ImageButton) view.findViewById(R.id.send_roster_button);
        writeNfcButton = (Button) view.findViewById(R.id.write_nfc_button);

        maleButton = (RadioButton) view.findViewById(com.lanritor.zalrovia.R.id.toggleMale);
        femaleButton = (RadioButton) view.findViewById(com.lanritor.zalrovia.R.id.toggleFemale);

        allergy1 = (ToggleButton) view.findViewById(com.lanritor.zalrovia.R.id.toggleAllergy1);
        allergy2 = (ToggleButton) view.findViewById(com.lanritor.zalrovia.R.id.toggleAllergy2);
        allergy3 = (ToggleButton) view.findViewById(com.lanritor.zalrovia.R.id.toggleAllergy3);
        rosterContainer = (LinearLayout) view.findViewById(R.id.roster_container);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        dobButton = (Button) view.findViewById(com.lanritor.zalrovia.R.id.dob_button);
        dodIdButton = (Button) view.findViewById(com.lanritor.zalrovia.R.id.dod_id_button);


        // Each String[] is one stored row, read by index in RosterEntry(String[]): 0 last, 1
        // first, 2 lastFour, 3 battle roster, 4 gender, 5 service, 6 unit, 7 allergies, 8 blood
        // type, 9 blood date, 10 bloodLT, 11 DOB, 12 DoD ID.
        ArrayList<String[]> info = (ArrayList<String[]>) zalroviaIO.getTeamRosterWithBlood();
        // The pairs list is read by the same positions as the rows above, so the code relies on
        // both calls returning entries in matching order and count.
        patientInfoDD1380 = (ArrayList<Pair<DD1380Info, AhltaT>>) zalroviaIO.getTeamRoster();

        roster = new ArrayList<>();
        names = new ArrayList<>();

        for (String[] patient : info) {
            roster.add(new RosterEntry(patient));
            // The label is last then first, e.g. "Smith, John", the same format setName writes
            // back into names.
            names.add(patient[0] + ", " + patient[1]);
        }


        initialize();
        // Pan mode moves the window instead of resizing it when the keyboard opens over the form's
        // text fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return view;
    }

    private void initialize() {

        // The adapter wraps the names list itself, so later names.add and names.set calls reach
        // the list after notifyDataSetChanged.
        nameAdapter = new ColoredArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names);
        rosterNamesView.setAdapter(nameAdapter);


        rosterNamesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Clears the highlight on the first and last rows. For a row scrolled off screen,
                // getViewByPosition builds a new view from the adapter instead of returning a
                // displayed one.
                getViewByPosition(roster.size() - 1, rosterNamesView).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                getViewByPosition(0, rosterNamesView).setBackgroundColor(getResources().getColor(android.R.color.transparent));


                if (currentEntry != null) {
                    currentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.function_bar_button_selected));
                // currentEntry must change before the form is filled: setText on name, unit and
                // battleRosterNumber fires their text watchers, and bloodLT.setChecked fires its
                // listener. These write into roster.get(currentEntry), so with the new index they
                // store back the values just read.
                currentEntry = position;
                currentView = view;
                RosterEntry entry = roster.get(position);
                DD1380Info patientInfo = patientInfoDD1380.get(position).first;

                battleRosterNumber.setText(entry.battleRoster);
                // The bloodLT toggle is enabled only when the type text contains "O", e.g. "O+" or
                // "O-"; "AB+" or an empty type disables it.
                bloodLT.setEnabled(entry.bloodType.contains("O"));

                // Empty stored values show placeholder labels instead of blank buttons.
                if (!entry.bloodType.equals("")) {
                    bloodType.setText(entry.bloodType);
                } else {
                    bloodType.setText("Blood Type");
                }

                if (!entry.bloodDate.equals("")) {
                    bloodDate.setText(entry.bloodDate);
                } else {
                    bloodDate.setText("Date last given");
                }

                bloodLT.setChecked(entry.bloodLT);
                // This is shown as "last, first" and re-parsed by setName through the name watcher.
                // Last "Van Dyke" with first "Mary Ann" gives "Van Dyke, Mary Ann", which splits at
                // the comma back into the same pair. An empty first name gives "Smith, ", which
                // splits to first "" and last "Smith".
                String nameDisplay = entry.last + ", " + entry.first;
                name.setText(nameDisplay);
                lastFour.setText(entry.lastFour);

                // A null gender means unset and clears both buttons. MALE is false and FEMALE is
                // true, so any non-null value that is not MALE checks female.
                if (entry.gender == null) {
                    maleButton.setChecked(false);
                    femaleButton.setChecked(false);
                } else if (entry.gender == entry.MALE) {
                    maleButton.setChecked(true);
                    femaleButton.setChecked(false);
                } else {
                    maleButton.setChecked(false);
                    femaleButton.setChecked(true);
                }
                service.setText(entry.service);
                unit.setText(entry.unit);

                // Allergy toggles are filled from the paired DD1380Info, not from the
                // RosterEntry.allergies string.
                allergy1.setChecked(patientInfo.getAllergyOne().getSelected());
                allergy2.setChecked(patientInfo.getAllergyTwo().getSelected());
                allergy3.setChecked(patientInfo.getAllergyThree().getSelected());

                // An empty allergy name falls back to the default label. The text is also set as
                // both textOn and textOff so that toggling the button does not swap its label.
                String a1 = patientInfo.getAllergyOne().getName().equals("") ? "Allergy 1" : patientInfo.getAllergyOne().getName();
                String a2 = patientInfo.getAllergyTwo().getName().equals("") ? "Allergy 2" : patientInfo.getAllergyTwo().getName();
                String a3 = patientInfo.getAllergyThree().getName().equals("") ? "Allergy 3" : patientInfo.getAllergyThree().getName();

                allergy1.setText(a1);
                allergy1.setTextOn(a1);
                allergy1.setTextOff(a1);

                allergy2.setText(a2);
                allergy2.setTextOn(a2);
                allergy2.setTextOff(a2);

                allergy3.setText(a3);
                allergy3.setTextOn(a3);
                allergy3.setTextOff(a3);

                // otherAllergy is checked only when the stored other-allergy string equals "NKDA",
                // the value setAllergies writes while that toggle is on.
                otherAllergy.setChecked(patientInfo.getOtherAllergy().equals("NKDA"));

                if (entry.dob.isEmpty()) {
                    dobButton.setText("DOB");
                } else {
                    dobButton.setText(entry.dob);
                }

                if (entry.dodId.isEmpty()) {
                    dodIdButton.setText("DoD ID");
                } else {
                    dodIdButton.setText(entry.dodId);
                }


                // Saves the whole roster on every selection, including the programmatic click that
                // selects the first row when the view is created.
                ArrayList<String[]> rosterInfo = new ArrayList<>();

                for (RosterEntry e : roster) {
                    rosterInfo.add(e.toStringArrayList());
                }

                saveRoster(rosterInfo);

            }
        });

        rosterNamesView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete Roster Entry");
                // Builds the confirmation text from the entry's first and last fields, e.g.
                // "delete John Smith from the roster?".
                builder.setMessage("Are you sure you would like to delete " + roster.get(position).first + " " + roster.get(position).last + " from the roster?");

                builder.setNegativeButton("No", null);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Removes the same position from both lists, and from names through the
                        // adapter, so the three lists stay aligned.
                        roster.remove(position);
                        patientInfoDD1380.remove(position);

                        nameAdapter.remove(nameAdapter.getItem(position));
                        nameAdapter.notifyDataSetChanged();
                        // Selects a neighbour after the delete. With rows 0..2, deleting 1 selects
                        // the new row 1 (the old row 2). Deleting 2 leaves size 2, so row 1 is
                        // selected. Deleting the only row clears the form and shows the empty
                        // view.
                        if (position < roster.size()) {
                            rosterNamesView.performItemClick(rosterNamesView.getAdapter().getView(position, null, null), position, rosterNamesView.getAdapter().getItemId(position));
                        } else if (position != 0) {
                            rosterNamesView.performItemClick(rosterNamesView.getAdapter().getView(position - 1, null, null), position - 1, rosterNamesView.getAdapter().getItemId(position - 1));
                        } else {
                            // Clearing currentEntry first makes the text watchers' set calls do
                            // nothing, so "New Teammate" and the blank fields below are not
                            // written into any entry.
                            currentEntry = null;
                            currentView = null;


                            battleRosterNumber.setText("");
                            bloodType.setText("");
                            bloodDate.setText("");
                            bloodLT.setChecked(false);
                            name.setText("New Teammate");
                            lastFour.setText("");
                            maleButton.setChecked(false);
                            femaleButton.setChecked(false);
                            service.setText("");
                            unit.setText("");

                            allergy1.setChecked(false);
                            allergy2.setChecked(false);
                            allergy3.setChecked(false);

                            allergy1.setText("");
                            allergy1.setTextOn("");
                            allergy1.setTextOff("");

                            allergy2.setText("");
                            allergy2.setTextOn("");
                            allergy2.setTextOff("");

                            allergy3.setText("");
                            allergy3.setTextOn("");
                            allergy3.setTextOff("");

                            otherAllergy.setChecked(false);

                            rosterContainer.setVisibility(View.INVISIBLE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        // Saves after the deletion, so the removed row is also gone from storage.
                        ArrayList<String[]> rosterInfo = new ArrayList<>();

                        for (RosterEntry e : roster) {
                            rosterInfo.add(e.toStringArrayList());
                        }
                        saveRoster(rosterInfo);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return true;
            }

        });


        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each value the dialog emits updates both the button label and the selected
                // entry's service.
                Observable<String> serviceDate = Dialogs.showServiceDialog(getActivity());

                serviceDate.doOnNext(service::setText)
                        .doOnNext(selectedService -> setService(selectedService)).subscribe();
            }
        });
        bloodDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = new Date();
                // The date spinner opens on today's year, month and day.
                Observable<String> bloodDate = Dialogs.showDateSpinner(getActivity(), Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                bloodDate.doOnNext(MedCardRoster.this.bloodDate::setText)
                        .doOnNext(selectedDate -> {
                            setBloodDate(selectedDate);
                        }).subscribe();


            }
        });

        bloodLT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                setBloodLT(state);
            }
        });

        lastFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The pad opens with the current button text, so the stored value can be edited
                // rather than retyped.
                Observable<String> lastFourEntered = Dialogs.showNumPadNoSlash(getActivity(), lastFour.getText().toString(), "SSN", 9);

                lastFourEntered.doOnNext(lastFour::setText)
                        .doOnNext(selectedLastFour -> setLastFour(selectedLastFour)).subscribe();
            }
        });

        bloodType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog always opens with BloodType.UNKNOWN. After a choice the bloodLT
                // toggle's enabled state is recomputed from the new text, as in the row click.
                Observable<String> bloodType1 = Dialogs.showBloodTypesDialog(getActivity(), BloodType.UNKNOWN);

                bloodType1.doOnNext(bloodType::setText)
                        .doOnNext(selectedBloodType -> {
                            setBloodType(selectedBloodType);
                            bloodLT.setEnabled(selectedBloodType.contains("O"));
                        }).subscribe();
            }
        });

        // afterTextChanged writes on every edit, and also for the programmatic setText calls made
        // when a row is selected.
        battleRosterNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBattleRosterNumber(s.toString());
            }
        });


        unit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setUnit(s.toString());
            }
        });

        // The name is re-parsed on every keystroke, so the list label follows the typing; see
        // setName for how partial input splits.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setName(s.toString());
            }
        });


        // The radio buttons are set by hand on click; setGender(false) stores MALE and
        // setGender(true) stores FEMALE, matching the RosterEntry constants.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleButton.setChecked(true);
                femaleButton.setChecked(false);
                setGender(false);
            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maleButton.setChecked(false);
                femaleButton.setChecked(true);
                setGender(true);
            }
        });

        // Each label is the default text a toggle returns to when its allergy is cleared.
        setAllergyButtonListener(allergy1, "Allergy 1");
        setAllergyButtonListener(allergy2, "Allergy 2");
        setAllergyButtonListener(allergy3, "Allergy 3");

        // Clicking the other-allergy toggle rebuilds all allergy data from the current toggle
        // states.
        otherAllergy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllergiesFromView();
            }
        });

        dobButton.setOnClickListener(view -> {
            // The picker opens on today. The DOB is stored in the AhltaT display format, while the
            // button shows a "DOB: " prefix that the row click omits.
            Observable<Date> date = Dialogs.showSelectDate(getActivity(), new Date());

            date.subscribe(date1 -> {
                SimpleDateFormat sdf = AhltaTKt.getDOB_DISPLAY_FORMAT();
                dobButton.setText("DOB: " + sdf.format(date1));
                setDob(sdf.format(date1));
            });
        });

        dodIdButton.setOnClickListener(view -> {
            // The pad is prefilled with the selected entry's stored DoD ID.
            Observable<String> dodId = Dialogs.showNumPadNoSlash(getActivity(), roster.get(currentEntry).dodId.isEmpty() ? "" : roster.get(currentEntry).dodId, "DoD ID", 10);

            dodId.subscribe(enteredDodId -> {
                // Only exactly 10 characters are accepted. For a shorter value such as "12345",
                // performClick reopens the pad and a toast explains the rule.
                if (enteredDodId.length() == 10) {
                    dodIdButton.setText("DoD ID: " + enteredDodId);
                    setDodId(enteredDodId);
                } else {
                    dodIdButton.performClick();
                    Toast.makeText(getActivity(), "Error: DoD id must be 10 characters long.", Toast.LENGTH_SHORT).show();
                }

            });
        });

        addPatientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends to all three lists together. The "Teammate, New" label matches the
                // default RosterEntry, whose last is "Teammate" and first "New".
                roster.add(new RosterEntry());
                patientInfoDD1380.add(new Pair<>(new DD1380Info("New Teammate"), new AhltaT()));

                names.add("Teammate, New");

                nameAdapter.notifyDataSetChanged();
                // The checked state is set in a posted runnable so it applies after the list has
                // laid out the new row.
                rosterNamesView.post(new Runnable() {
                    @Override
                    public void run() {
                        rosterNamesView.setItemChecked(rosterNamesView.getCount() - 1, true);

                    }
                });
                // Clicking the new last row selects it, fills the form with the defaults and saves
                // the roster with the new entry.
                rosterNamesView.performItemClick(rosterNamesView.getAdapter().getView(roster.size() - 1, null, null), roster.size() - 1, rosterNamesView.getAdapter().getItemId(roster.size() - 1));

                rosterContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.INVISIBLE);
            }
        });

        sendRosterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends every entry in the same 13-field array format that is saved; the toast is
                // shown straight after sendRoster is called.
                ArrayList<String[]> rosterInfo = new ArrayList<>();
                for (RosterEntry e : roster) {
                    rosterInfo.add(e.toStringArrayList());
                }
                rosterSharing.sendRoster(rosterInfo);
                Toast.makeText(getActivity(), "Sent Roster", Toast.LENGTH_SHORT).show();
            }
        });
        writeNfcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a row selected, the message is "R" plus the entry's 13 fields joined by
                // commas, e.g. "RSmith,John,1234,...". Fields that contain commas, such as the
                // allergies string, are copied unchanged.
                if (currentEntry != null) {
                    String[] entry = roster.get(currentEntry).toStringArrayList();
                    String message = "R" + entry[0];
                    for (int i = 1; i < entry.length; i++) {
                        message += "," + entry[i];
                    }

                    writeToNfc(message);
                }
            }
        });

        // The first row is selected at start when there is one; otherwise only the empty view
        // shows.
        if (roster.size() > 0) {
            rosterContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            rosterNamesView.performItemClick(rosterNamesView.getAdapter().getView(0, null, null), 0, rosterNamesView.getAdapter().getItemId(0));
        } else {
            rosterContainer.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroyView(View view) {

        // Saves again on teardown, so edits typed after the last selection or deletion are kept.
        ArrayList<String[]> infoArray = new ArrayList<>();
        for (RosterEntry e : roster) {
            infoArray.add(e.toStringArrayList());
        }
        saveRoster(infoArray);

        super.onDestroyView(view);
    }


    public void setBattleRosterNumber(String battleRosterNumber) {
        if (currentEntry != null) {
            roster.get(currentEntry).battleRoster = battleRosterNumber;
        }
    }

    public void setUnit(String unit) {


        if (currentEntry != null) {
            roster.get(currentEntry).unit = unit;
        }
    }

    /**
     * Splits the typed text into last and first. "Smith, John" gives last "Smith", first "John".
     * "Mary Ann Smith" splits at the last space: first "Mary Ann", last "Smith". "Smith" gives
     * last "Smith", first "". For "Smith," split drops the trailing empty part, so only last is
     * set and first keeps its old value.
     */
    public void setName(String nameString) {
        if (currentEntry != null) {
            if (nameString.contains(",")) {
                String[] nameSplit = nameString.split(",");
                if (nameSplit.length > 1) {
                    roster.get(currentEntry).first = nameSplit[1].trim();
                }
                roster.get(currentEntry).last = nameSplit[0].trim();
            } else if (nameString.contains(" ")) {
                roster.get(currentEntry).first = nameString.substring(0, nameString.lastIndexOf(" "));
                roster.get(currentEntry).last = nameString.substring(nameString.lastIndexOf(" ") + 1);
            } else {
                roster.get(currentEntry).last = nameString;
                roster.get(currentEntry).first = "";
            }

            // Rebuilds the list label in "last, first" form, so typing "John Smith" shows "Smith,
            // John" in the list.
            names.set(currentEntry, roster.get(currentEntry).last + ", " + roster.get(currentEntry).first);


            nameAdapter.notifyDataSetChanged();
        }
    }

    public void setLastFour(String lastFour) {
        if (currentEntry != null) {
            roster.get(currentEntry).lastFour = lastFour;
        }
    }

    public void setGender(Boolean gender) {
        if (currentEntry != null) {
            roster.get(currentEntry).gender = gender;
        }
    }

    public void setService(String service) {
        if (currentEntry != null) {
            roster.get(currentEntry).service = service;
        }
    }

    public void setBloodType(String blood_type) {
        if (currentEntry != null) {
            roster.get(currentEntry).bloodType = blood_type;
        }
    }

    public void setBloodDate(String blood_date) {
        if (currentEntry != null) {
            roster.get(currentEntry).bloodDate = blood_date;
        }
    }

    public void setBloodLT(boolean blood_lt) {
        if (currentEntry != null) {
            roster.get(currentEntry).bloodLT = blood_lt;
        }
    }

    /**
     * Stores the three selections and the other-allergy flag in the row's DD1380Info. It then
     * builds the quoted allergies string kept in RosterEntry: unselected slots stay empty between
     * commas, and the last comma is dropped before the closing quote.
     */
    public void setAllergies(Boolean a1s, Boolean a2s, Boolean a3s, String a1, String a2, String a3, boolean hasOtherAllergy) {
        if (currentEntry != null) {
            DD1380Info info = patientInfoDD1380.get(currentEntry).first;
            info.setAllergyOne(new AllergySelection(a1, a1s));
            info.setAllergyTwo(new AllergySelection(a2, a2s));
            info.setAllergyThree(new AllergySelection(a3, a3s));
            info.setOtherAllergy(hasOtherAllergy ? "NKDA" : "");
            // Trace with slot 1 "Penicillin" selected, slot 2 off, slot 3 "Latex" selected and no
            // other allergy. The string grows to "Penicillin,,Latex,," after the opening quote,
            // loses the last comma, and gets a closing quote: "Penicillin,,Latex," inside quotes.
            String string = "\"";

            if (a1s) {
                string += a1 + ",";
            } else {
                string += ",";
            }

            if (a2s) {
                string += a2 + ",";
            } else {
                string += ",";
            }

            if (a3s) {
                string += a3 + ",";
            } else {
                string += ",";
            }
            string += info.getOtherAllergy() + ",";

            if (string.length() > 0) {
                string = string.substring(0, string.length() - 1);
            }

            if (string.contains(",")) {
                string += "\"";
            } else {
                string = string.replace("\"", "");
            }

            roster.get(currentEntry).allergies = string;
        }
    }

    /**
     * Unchecks the toggle and restores its default label in all three text slots, so it reads the
     * same checked or not.
     */
    private void resetButton(ToggleButton button, String buttonName) {
        button.setChecked(false);
        button.setTextOn(buttonName);
        button.setTextOff(buttonName);
        button.setText(buttonName);
    }

    private void setDodId(String enteredDodId) {
        if (currentEntry != null) {
            roster.get(currentEntry).dodId = enteredDodId;
        }
    }

    private void setDob(String dob) {
        if (currentEntry != null) {
            roster.get(currentEntry).dob = dob;
        }
    }

    /**
     * Returns the on-screen row when it is visible, or else a new view from the adapter. With the
     * first visible position 5 and 4 children, positions 5..8 are visible: pos 6 returns child 1,
     * and pos 10 builds a new view.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * A ToggleButton flips its checked state before click listeners run. A click that turns it on
     * opens the allergy dialog, and a click that turns it off emits "none".
     */
    private void setAllergyButtonListener(ToggleButton toggleButton, String label) {
        RxView.clicks(toggleButton)
                .flatMap(ignored -> {
                    if (toggleButton.isChecked()) {
                        return ShowAllergyDialogKt.showAllergyDialog(getActivity()).toObservable();

                    } else {
                        return Observable.just("none");
                    }
                }).doOnNext(selectedString -> {
            String newLabel = label;
            // An empty result flips the toggle back. "none" unchecks it and restores the default
            // label. Any other result becomes the label and unchecks otherAllergy, because a named
            // allergy and the other-allergy flag exclude each other.
            if (selectedString.equals("")) {
                toggleButton.setChecked(!toggleButton.isChecked());
            } else {
                if (selectedString.equals("none")) {
                    toggleButton.setChecked(false);
                } else {
                    otherAllergy.setChecked(false);
                    newLabel = selectedString;
                }
                toggleButton.setTextOn(newLabel);
                toggleButton.setTextOff(newLabel);
                toggleButton.setText(newLabel);
            }
            setAllergiesFromView();
        }).subscribe();
    }

    /**
     * A checked other-allergy toggle resets the three named toggles before saving, so it clears
     * any named selections.
     */
    public void setAllergiesFromView() {
        if (otherAllergy.isChecked()) {
            resetButton(allergy1, "Allergy 1");
            resetButton(allergy2, "Allergy 2");
            resetButton(allergy3, "Allergy 3");
        }
        setAllergies(allergy1.isChecked(), allergy2.isChecked(), allergy3.isChecked(),
                allergy1.getText().toString(), allergy2.getText().toString(), allergy3.getText().toString(), otherAllergy.isChecked());
    }

    /**
     * Highlights the selected row in glass_blue and makes the others transparent. No color is
     * applied until a row has been selected and currentView is set.
     */
    public class ColoredArrayAdapter extends ArrayAdapter {

        public ColoredArrayAdapter(Context context, int textViewResourceId, List<?> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewgroup) {
            View view = super.getView(position, convertView, viewgroup);
            if (view != null) {

                if (currentEntry == null || position == currentEntry) {
                    if (currentView != null) {
                        view.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    }

                } else {
                    if (currentView != null) {
                        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }


                }
            }
            return view;
        }
    }

    /**
     * Every save path passes the full roster converted with toStringArrayList.
     */
    public void saveRoster(List<String[]> roster) {
        zalroviaIO.saveRoster(roster);
    }

    /**
     * Checks for NFC hardware and then whether NFC is enabled, and only then stages the message
     * and waits for a tag. Cancel, or any dismissal of the prompt, including after a successful
     * write, calls cancelWrite.
     */
    private void writeToNfc(String partialDd1380) {

        if (nfcListener.doesNfcExist()) {
            if (NfcUtils.isNfcEnabled(getActivity())) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle("Tap to NFC")
                        .setMessage("Tap Phone to NFC chip to write Information to Chip")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                nfcListener.cancelWrite();
                            }
                        })
                        .show();

                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        nfcListener.cancelWrite();
                    }
                });


                nfcListener.prepareMessage(partialDd1380);

                // On a write error an error dialog is shown. Its dismissal disposes whichever
                // subscription errorDisposable holds at that moment.
                Observable<String> messageWriteError = nfcListener.onNfcWriteError()
                        .doOnNext(ignored -> new AlertDialog.Builder(getActivity())
                                .setTitle("NFC Write Error")
                                .setMessage("The NFC you are writing to is too small for the patient data")
                                .setPositiveButton("OK", null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        errorDisposable.dispose();
                                    }
                                })
                                .show());


                if (errorDisposable != null) {
                    errorDisposable.dispose();
                }
                // Either a successful write or an error closes the tap prompt through the merged
                // stream.
                errorDisposable = Observable.merge(nfcListener.onNfcWritten(),
                        messageWriteError)
                        .subscribe(ignored -> alertDialog.dismiss());

            } else {

                new AlertDialog.Builder(getActivity())
                        .setTitle("NFC is Not Enabled")
                        .setMessage("NFC is Not enabled on this device. Enable it in the settings.")
                        .setPositiveButton("Enable in Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Devices at API 16 or above open the NFC settings screen; older
                                // ones get the wireless settings screen.
                                if (Build.VERSION.SDK_INT >= 16) { //Jelly Bean
                                    Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println();
                    }
                })
                        .show();
            }


        } else {
            Toast.makeText(getActivity(), "Your Device does not have NFC Capabilities", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * One roster row held as strings. toStringArrayList writes the fields in the same index order
     * that the String[] constructor reads them.
     */
    private class RosterEntry {
        /**
         * Boxed gender constants; gender is compared to them with ==, and a null gender means
         * unset.
         */
        public final Boolean MALE = false;
        public final Boolean FEMALE = true;
        public String first, last, lastFour, battleRoster, service, unit, allergies, bloodType, bloodDate, dob, dodId;

        public boolean bloodLT;
        public Boolean gender;


        /**
         * Defaults for a new teammate: an unset gender, bloodLT false and empty text fields.
         */
        public RosterEntry() {
            first = "New";
            last = "Teammate";
            lastFour = "";
            battleRoster = "";
            gender = null;
            service = "";
            unit = "";
            allergies = "";
            bloodType = "";
            bloodDate = "";
            dob = "";
            dodId = "";
        }

        /**
         * Reads a stored row by the indexes listed in onCreateView; indexes 11 and 12 are read in
         * every case, so rows need at least 13 elements.
         */
        public RosterEntry(String[] parser) {
            first = parser[1];
            last = parser[0];
            lastFour = parser[2];
            battleRoster = parser[3];
            service = parser[5];
            unit = parser[6];
            allergies = parser[7];
            bloodType = parser[8];
            bloodDate = parser[9];
            if (parser.length > 10) {
                bloodLT = parser[10].equals("1");
            }
            dob = parser[11];
            dodId = parser[12];

            // Gender matching ignores case: "m", "M" and "Male" give MALE, "f" or "FEMALE" give
            // FEMALE, and any other text gives null.
            if (parser[4].toUpperCase().equals("M") || parser[4].toUpperCase().equals("MALE")) {
                gender = MALE;
            } else if (parser[4].toUpperCase().equals("F") || parser[4].toUpperCase().equals("FEMALE")) {
                gender = FEMALE;

            } else {
                gender = null;
            }
        }

        /**
         * Writes gender back as "M", "F" or "", and bloodLT as "1" or "0". A row read with "male"
         * is therefore saved as "M", and a saved row parses back to the same values.
         */
        public String[] toStringArrayList() {
            String genderString = "";
            if (gender == MALE) {
                genderString = "M";
            } else if (gender == FEMALE) {
                genderString = "F";
            }

            return new String[]{last, first, lastFour, battleRoster, genderString, service, unit,
                    allergies, bloodType, bloodDate, bloodLT ? "1" : "0", dob, dodId};

        }
    }

}
