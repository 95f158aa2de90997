/*
 * Shows a list of LTT patient forms beside a page area, and swaps the form page to match the
 * selected entry. Forms come from the injected data store. Three lists (forms, list labels and raw
 * display names) are kept index-aligned, and currentModel, currentEntry and currentView track the
 * selection. Each change of selection (on start, click, new patient or delete) records the form id
 * in the store and calls showPatientFragment, which picks a page by the form's type. On destroy
 * the selected form is saved.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;
import com.bluelinelabs.conductor.Controller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MedCardLTTSheet extends Controller {

    /**
     * Activity fragment manager that showPatientFragment uses to replace the page in
     * medcard_pageholder. It is set in initialize, so pages can only be swapped after that.
     */
    private FragmentManager fm;

    /**
     * Forms in list order. patientNames and displayNames hold one entry per form at the same
     * index, and each add or remove touches all three lists together so that positions keep
     * matching.
     */
    private List<PatientForm> patientForms;
    private PatientForm currentModel;
    /**
     * Labels shown in the list. After loading, each entry is the formatted label, not the raw
     * patient name.
     */
    private ArrayList<String> patientNames;
    private ArrayList<String> displayNames;
    private ArrayAdapter<String> nameAdapter;
    /**
     * Index of the selected row. It is null before the first load, and ColoredArrayAdapter then
     * treats every row as the selected one.
     */
    private Integer currentEntry;
    /**
     * Row view last found for the selection. While it is null, ColoredArrayAdapter leaves row
     * backgrounds unchanged.
     */
    private View currentView;
    @BindView(R.id.medcard_patient_list) ListView patientsScrollList;
    @BindView(R.id.medcard_pageholder) FrameLayout pageholder;
    @BindView(R.id.medcard_new_patient_button) ImageButton newPatientButton;
    @BindView(R.id.empty_view) LinearLayout emptyView;

    @Inject MedCardLTTDataStore dataStore;

    public class ColoredArrayAdapter extends ArrayAdapter {

        public ColoredArrayAdapter(Context context, int textViewResourceId, List<?> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            if (v != null) {
                // Example: with currentEntry 2, row 2 gets glass_blue and rows 0, 1 and 3 become
                // transparent. With currentEntry null, every row takes the highlight branch.
                if (currentEntry != null && (position != currentEntry)) {
                    if(currentView != null) {
                        v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                } else {
                    if(currentView != null) {
                        v.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    }

                }
            }
            return v;
        }
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View root = inflater.inflate(R.layout.med_card_sheet, container, false);
        ((ZalroviaApplication)getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        // The subtitle starts with the callsign preference, or with an empty string when none is
        // stored.
        String callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: LTT Form");
        initialize(root);
        return root;
    }

    private void initialize(View root) {
        ButterKnife.bind(this, root);
        fm = getActivity().getFragmentManager();
        // Clearing currentView keeps the adapter's coloring off until a row has been chosen.
        currentModel = null;
        currentEntry = null;
        currentView = null;
        this.emptyView.setVisibility(View.GONE);

        // The callback rebuilds all three lists from the values of the store's map, in the map's
        // iteration order, then selects the first form. The code after this subscribe reads
        // patientNames and patientForms as this callback sets them.
        dataStore.getPatientForms().subscribe(patientForms1 -> {
            patientNames = new ArrayList<>();
            displayNames = new ArrayList<>();
            patientForms = new ArrayList<>(patientForms1.values());
            if (!patientForms.isEmpty()) {
                for(PatientForm pat : patientForms) {
                    patientNames.add(pat.getPatientName());
                    displayNames.add(pat.getPatientDisplayName());
                }
                // Turns each raw name into a list label. An empty name falls back to the display
                // name, then to "[New Patient]". A name with spaces has its last word moved to the
                // front, so "X Y Z" becomes "Z, X Y".
                for (int i = 0; i < patientNames.size(); i++) {
                    String name = "";
                    if (patientNames.get(i).isEmpty()) {
                        if (displayNames.get(i).isEmpty()) {
                            name = "[New Patient]";
                        } else {
                            name = displayNames.get(i);
                        }
                    } else {
                        name = patientNames.get(i);
                        if(name.contains(" ")) {
                            final String firstName = name.substring(0, name.lastIndexOf(" "));
                            final String lastName = name.substring(name.lastIndexOf(" ") + 1);
                            name = lastName + ", " + firstName;
                        }
                    }
                    patientNames.set(i, name);
                }
            } else {
                // With no stored forms, one empty form is created so there is always an entry at
                // index 0 to select.
                dataStore.addEmptyPatientForm().subscribe(patientForm -> {
                    patientForms = new ArrayList<PatientForm>();

                    patientForms.add(patientForm);
                    displayNames.add("");
                    patientNames.add("[New Patient]");
                });
            }
            currentModel = patientForms.get(0);
            dataStore.setSelectedForm(currentModel.getPatientFormId());
            currentEntry = 0;
        });
        // The adapter wraps the patientNames list itself, so later set calls on that list appear
        // after notifyDataSetChanged or after a new adapter is set.
        nameAdapter = new ColoredArrayAdapter(getActivity(),
                android.R.layout.simple_list_item_1, patientNames);
        patientsScrollList.setAdapter(nameAdapter);
        currentView = getViewByPosition(0, patientsScrollList);
        currentView.setBackgroundColor(getResources().getColor(R.color.glass_blue));
        setupListeners(root);
        updateColor();
        showPatientFragment();
    }

    private void setupListeners(View root) {
        root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(getActivity());
            }
        });

        patientsScrollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before switching, the label of the form being left is rebuilt from its current
                // names, since its page may have changed them. An index of -1 skips this step.
                int replaceIndex = patientForms.indexOf(currentModel);

                if (replaceIndex != -1) {
                    String preferredName, unpreferredName = "";
                    if (!currentModel.getPatientName().isEmpty()) {
                        unpreferredName = currentModel.getPatientName();
                    }
                    if (unpreferredName.isEmpty()) {
                        if (currentModel.getPatientDisplayName().isEmpty()) {
                            preferredName = "[New Patient]";
                        } else {
                            preferredName = currentModel.getPatientDisplayName();
                        }
                    } else {
                        preferredName = unpreferredName;
                        if(unpreferredName.contains(" ")) {
                            final String firstName = unpreferredName.substring(0, unpreferredName.lastIndexOf(" "));
                            final String lastName = unpreferredName.substring(unpreferredName.lastIndexOf(" ") + 1);
                            preferredName = lastName + ", " + firstName;
                        }
                    }
                    patientNames.set(replaceIndex, preferredName);
                    nameAdapter.notifyDataSetChanged();
                }
                hideKeyboard(getActivity());
                // The new selection is recorded in the store before showPatientFragment replaces
                // the page.
                currentEntry = position;
                currentModel = patientForms.get(currentEntry);
                currentView = getViewByPosition(currentEntry, patientsScrollList);
                dataStore.setSelectedForm(currentModel.getPatientFormId());
                updateColor();

                showPatientFragment();
            }
        });

        // A long press asks for confirmation, and only Yes deletes. Returning true consumes the
        // press, so no item click follows it.
        patientsScrollList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle("Delete LTT Patient");
                final String name = patientForms.get(position).getPatientName();
                String message = "Are you sure you would like to delete ";
                if (!name.isEmpty())
                    message += name + " as a ";
                else
                    message += "this";
                message += " LTT patient?";
                alert.setMessage(message);
                alert.setNegativeButton("No" , null);
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        hideKeyboard(getActivity());
                        // Deleting the selected row at a position above 0 goes to the final else.
                        // Every other case, including row 0, goes to the inner branches.
                        if(!(patientForms.indexOf(currentModel) == position) || position <= 0) {
                            // When the only form, which is also the selected one, is deleted, it
                            // is replaced by a fresh empty form so the list never ends up empty.
                            if(patientForms.size() == 1 && patientForms.indexOf(currentModel) == position) {
                                // Sheets are deleted by form id, the key of the cache and of the stored rows.
                                dataStore.deleteLTTSheet(patientForms.get(position).getPatientFormId()).subscribe();
                                patientForms.remove(position);
                                patientNames.remove(position);
                                displayNames.remove(position);
                                dataStore.addEmptyPatientForm().subscribe(patientForm -> {
                                    patientForms.add(patientForm);
                                    patientNames.add("[New Patient]");
                                    displayNames.add("");
                                });
                                nameAdapter = new ColoredArrayAdapter(getActivity(),
                                        android.R.layout.simple_list_item_1, patientNames);
                                patientsScrollList.setAdapter(nameAdapter);
                                currentEntry = 0;
                                currentModel = patientForms.get(currentEntry);
                                patientsScrollList.setSelection(currentEntry);
                                currentView = getViewByPosition(currentEntry, patientsScrollList);
                                currentView.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                                showPatientFragment();
                            }
                            else if (position == patientForms.size()-1) {
                                currentEntry = position - 1;
                                currentModel = patientForms.get(currentEntry);
                                currentView = getViewByPosition(currentEntry, patientsScrollList);
                                currentView.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                                dataStore.deleteLTTSheet(patientForms.get(position).getPatientFormId()).subscribe();
                                patientForms.remove(position);
                                patientNames.remove(position);
                                displayNames.remove(position);
                                nameAdapter = new ColoredArrayAdapter(getActivity(),
                                        android.R.layout.simple_list_item_1, patientNames);
                                patientsScrollList.setAdapter(nameAdapter);

                            } else {
                                // The row after the deleted one is read at position + 1 before
                                // removal. After removal it sits at position, which is why
                                // currentEntry is position. Example: for forms A, B, C, deleting
                                // row 0 selects B, now at index 0.
                                currentEntry = position;
                                currentModel = patientForms.get(currentEntry + 1);
                                currentView = getViewByPosition(currentEntry + 1, patientsScrollList);
                                currentView.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                                dataStore.deleteLTTSheet(patientForms.get(position).getPatientFormId()).subscribe();
                                patientForms.remove(position);
                                patientNames.remove(position);
                                displayNames.remove(position);
                                nameAdapter = new ColoredArrayAdapter(getActivity(),
                                        android.R.layout.simple_list_item_1, patientNames);
                                patientsScrollList.setAdapter(nameAdapter);

                            }
                        }else {
                            // The selected row was deleted at a position above 0, so the row above
                            // it becomes selected. For example, deleting the selected row 2
                            // selects row 1.
                            currentEntry = position - 1;
                            currentModel = patientForms.get(currentEntry);
                            patientsScrollList.setSelection(currentEntry);
                            currentView = getViewByPosition(currentEntry, patientsScrollList);
                            currentView.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                            dataStore.deleteLTTSheet(patientForms.get(position).getPatientFormId()).subscribe();
                            patientForms.remove(position);
                            patientNames.remove(position);
                            displayNames.remove(position);
                            nameAdapter = new ColoredArrayAdapter(getActivity(),
                                    android.R.layout.simple_list_item_1, patientNames);
                            patientsScrollList.setAdapter(nameAdapter);

                        }
                        // Every branch ends by recording the new selection and loading the page
                        // for it.
                        dataStore.setSelectedForm(currentModel.getPatientFormId());
                        showPatientFragment();
                    }
                });
                alert.create().show();
                return true;
            }
        });

        // Adds an empty form to the end of all three lists, makes it the selection and scrolls the
        // list to it.
        newPatientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataStore.addEmptyPatientForm().subscribe(patientForm -> {
                    currentModel = patientForm;
                    dataStore.setSelectedForm(currentModel.getPatientFormId());
                    patientForms.add(patientForm);
                    currentEntry = patientForms.size() - 1;
                    patientNames.add("[New Patient]");
                    displayNames.add("");
                    nameAdapter = new ColoredArrayAdapter(getActivity(),
                            android.R.layout.simple_list_item_1, patientNames);
                    patientsScrollList.setAdapter(nameAdapter);
                    patientsScrollList.setSelection(nameAdapter.getCount()-1);
                    currentView = getViewByPosition(patientForms.size()-1, patientsScrollList);
                    hideKeyboard(getActivity());
                    updateColor();
                    showPatientFragment();
                });
            }
        });
    }

    /**
     * Type "info-form" opens MedCardLTTInfoForm, "data-form" opens MedCardLTTDataForm, and any
     * other value opens MedCardLTTEuthForm. currentModel and its form type must be non-null, or
     * the equals call throws.
     */
    protected void showPatientFragment() {

        String model_type = currentModel.getFormType();
        if(model_type.equals("info-form")) {
            MedCardLTTInfoForm patientFrag = new MedCardLTTInfoForm();
            fm.beginTransaction().replace(R.id.medcard_pageholder, patientFrag).commit();
        }else if(model_type.equals("data-form")) {
            MedCardLTTDataForm patientFrag = new MedCardLTTDataForm();
            fm.beginTransaction().replace(R.id.medcard_pageholder, patientFrag).commit();

        }else {
            MedCardLTTEuthForm patientFrag = new MedCardLTTEuthForm();
            fm.beginTransaction().replace(R.id.medcard_pageholder, patientFrag).commit();
        }
    }

    /**
     * Clears the background of every row, then highlights the row at currentModel's index in
     * patientForms.
     */
    private void updateColor() {
        for (int i = 0; i < patientsScrollList.getCount(); i++) {
            View v = getViewByPosition(i, patientsScrollList);
            v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        View v = getViewByPosition(patientForms.indexOf(currentModel), patientsScrollList);
        v.setBackgroundColor(getResources().getColor(R.color.glass_blue));
    }

    /**
     * Returns the on-screen child for a visible position. Otherwise it asks the adapter for a new
     * view, which is not a child of the list. Example: first visible 5 with 4 children covers rows
     * 5 to 8, so position 7 maps to child 2. A position at or past the count falls back to the
     * last row.
     */
    private View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < listView.getCount()) {
            if (pos < firstListItemPosition || pos > lastListItemPosition) {
                return listView.getAdapter().getView(pos, null, listView);
            } else {
                final int childIndex = pos - firstListItemPosition;
                return listView.getChildAt(childIndex);
            }
        } else {
            View view = listView.getAdapter().getView(listView.getCount() - 1, null, listView);
            return view;
        }
    }

    private static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            // When nothing has focus, a new unattached View supplies the window token for the hide
            // request.
            currentFocus = new View(activity);
        }

        inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Only the selected form is saved here. A null model skips the save.
        if(currentModel != null)
            dataStore.saveLTTSheet(currentModel).subscribe();
        super.onDestroy();
    }
}
