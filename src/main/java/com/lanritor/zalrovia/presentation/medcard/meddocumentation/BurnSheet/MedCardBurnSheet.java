/*
 * Shows a list of burn sheet patients loaded from the data store's cache and hosts the selected
 * sheet in a page holder: a header form while the patient has no name, otherwise the flow sheet.
 * The selection lives in two fields, currentEntry (an index) and currentModel. These are kept in
 * step with three parallel lists: burnSheetList, patientNames (formatted labels) and displayNames.
 * Taps, long-press deletes and the new-patient button change these lists and then call
 * refreshView, which rebuilds the adapter, relabels the row, recolours rows and swaps the
 * fragment. On destroy, the current model and its flow rows are written back to the store.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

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
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.bluelinelabs.conductor.Controller;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Controller that displays the burn card sheet, which contains information about patient weight and fluids that they
 * receive over time.
 *
 * @see MedCardBurnSheetFlowSheet
 * @see MedCardBurnSheetHeader
 */
public class MedCardBurnSheet extends Controller {

    @BindView(R.id.medcard_patient_list)
    ListView burnPatientsScrollList;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.medcard_pageholder)
    FrameLayout pageholder;
    @BindView(R.id.medcard_new_patient_button)
    ImageButton newPatientButton;

    /**
     * After initialize, this holds formatted list labels, not raw names. Its indices match
     * burnSheetList and displayNames, so every add or remove must touch all three lists at the
     * same index.
     */
    private ArrayList<String> patientNames;
    private ArrayList<String> displayNames;
    private List<MedCardBurnSheetDataModel> burnSheetList;
    private MedCardBurnSheetDataModel currentModel;
    private ArrayAdapter<String> nameAdapter;
    private FragmentManager fm;
    /**
     * Null until a sheet is selected; otherwise it is the index in burnSheetList of the sheet
     * shown in the page holder.
     */
    private Integer currentEntry;
    private View currentView;
    @Inject
    MedCardBurnSheetDataStore dataStore;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View v = inflater.inflate(R.layout.med_card_sheet, container, false);

        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);

        // The callsign preference defaults to an empty string, which gives a subtitle starting
        // with "- MedCards".
        String user_id = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");
        getActivity().getActionBar().setSubtitle(user_id + "- MedCards: Burn Sheet");
        initialize(v);
        return v;
    }

    /**
     * Clears any previous selection, fills the lists from the cache, attaches the adapter and,
     * when sheets exist, selects the first one before the listeners are wired.
     */
    private void initialize(final View view) {
        ButterKnife.bind(this, view);
        fm = getActivity().getFragmentManager();
        currentModel = null;
        currentEntry = null;
        currentView = null;

        // Builds one label per cached sheet, in the order of the map's values, with each label at
        // the same index as its model.
        dataStore.getMedCardBurnSheetsFromCache().subscribe(burnSheetMap -> {
            patientNames = new ArrayList<>();
            displayNames = new ArrayList<>();
            burnSheetList = new ArrayList<>(burnSheetMap.values());
            if (!burnSheetList.isEmpty()) {
                for (MedCardBurnSheetDataModel model : burnSheetList) {
                    patientNames.add(model.getPatientName());
                    displayNames.add(model.getPatientDisplayName());
                }
                for (int i = 0; i < patientNames.size(); i++) {
                    String displayName;
                    // If the patient name is empty, the label falls back to the display name and
                    // then to "[New Patient]". A name containing a space is flipped at its last
                    // space, so "Ann Marie Cole" becomes "Cole, Ann Marie".
                    if (patientNames.get(i).isEmpty()) {
                        if (displayNames.get(i).isEmpty()) {
                            displayName = "[New Patient]";
                        } else {
                            displayName = displayNames.get(i);
                        }
                    } else {
                        displayName = patientNames.get(i);
                        if (displayName.contains(" ")) {
                            String first = displayName.substring(0, displayName.lastIndexOf(" "));
                            String last = displayName.substring(displayName.lastIndexOf(" ") + 1);
                            displayName = last + ", " + first;
                        }
                    }
                    patientNames.set(i, displayName);
                }
                // When any sheets exist, the first one becomes the selected sheet.
                currentModel = burnSheetList.get(0);
                currentEntry = 0;
            }
        });

        nameAdapter = new ColoredArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, patientNames);
        burnPatientsScrollList.setAdapter(nameAdapter);
        // With at least one sheet, the first row is tinted and that sheet's fragment is shown.
        // With none, the page holder keeps its layout state.
        if (!burnSheetList.isEmpty()) {
            currentView = getViewByPosition(0, burnPatientsScrollList);
            currentView.setBackgroundColor(getResources().getColor(R.color.glass_blue));
            updateColor();
            showPatientFragment();
        }
        setupListeners(view);
    }

    private void setupListeners(final View view) {
        // Any focus change on the root view dismisses the soft keyboard.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideKeyboard(getActivity());
            }
        });

        burnPatientsScrollList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is set here. refreshView derives currentModel from it.
                currentEntry = position;
                refreshView();
            }
        });

        burnPatientsScrollList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The confirmation text uses the raw patient name, or "[no name]" when that name
                // is empty.
                String name = burnSheetList.get(position).getPatientName();
                if (name.isEmpty()) {
                    name = "[no name]";
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("Delete Burn Patient");
                alertDialogBuilder.setMessage("Are you sure you would like to delete burn sheet for patient " + name + "?");
                alertDialogBuilder.setNegativeButton("No", null);
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This runs after the removal, so indexOf looks at the shortened list.
                        // With entry 3 selected and entry 2 deleted, the selected model moves to
                        // index 2 and the first branch keeps currentEntry at 2. Deleting the
                        // selected entry 1 of three gives indexOf -1, so the last branch sets
                        // currentEntry to 0.
                        deleteAtPosition(position);
                        if (burnSheetList.indexOf(currentModel) == position && position > 0) {
                            currentEntry = position;
                        } else if ((burnSheetList.size() == 1 && burnSheetList.indexOf(currentModel) == position)
                                || (position == 0 && currentEntry == 0)) {
                            currentEntry = 0;
                        } else if (position <= currentEntry) {
                            currentEntry--;
                        }
                        // Once the last sheet is gone, the empty view replaces the page holder
                        // instead of refreshing a selection.
                        if (burnSheetList.isEmpty()) {
                            hidePatientFragment();
                        } else {
                            refreshView();
                        }
                    }
                });
                alertDialogBuilder.create().show();
                return true;
            }
        });

        newPatientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new sheet is appended and selected. Adding the "[New Patient]" label and an
                // empty display name keeps the parallel lists the same length.
                dataStore.create().subscribe(model -> {
                    currentModel = model;
                    burnSheetList.add(currentModel);
                    currentEntry = burnSheetList.size() - 1;
                    patientNames.add("[New Patient]");
                    displayNames.add("");
                    refreshView();
                });
            }
        });
    }

    private void deleteAtPosition(int position) {
        // The store delete is started without waiting for its result, and the three local lists
        // drop the same index.
        dataStore.deleteMedCardBurnSheet(burnSheetList.get(position).getId()).subscribe();
        burnSheetList.remove(position);
        patientNames.remove(position);
        displayNames.remove(position);
    }

    /**
     * updatePatientName runs while currentModel still points at the previously shown sheet. That
     * relabels its row with any name typed in its fragment, and only then does currentModel move
     * to currentEntry.
     */
    private void refreshView() {
        hideKeyboard(getActivity());
        nameAdapter = new ColoredArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, patientNames);
        burnPatientsScrollList.setAdapter(nameAdapter);
        nameAdapter.getItem(currentEntry);
        updatePatientName();
        currentModel = burnSheetList.get(currentEntry);
        currentView = getViewByPosition(currentEntry, burnPatientsScrollList);
        updateColor();
        showPatientFragment();
    }

    /**
     * Relabels currentModel's row with the same rule initialize uses. It does nothing when the
     * model is not in burnSheetList, for example right after it was deleted.
     */
    public void updatePatientName() {
        int index = burnSheetList.indexOf(currentModel);
        String displayName = "";
        if (index != -1){
            if (currentModel.getPatientName().isEmpty()) {
                if (currentModel.getPatientDisplayName().isEmpty()) {
                    displayName = "[New Patient]";
                } else {
                    displayName = currentModel.getPatientDisplayName();
                }
            } else {
                displayName = currentModel.getPatientName();
                if (displayName.contains(" ")) {
                    String first = displayName.substring(0, displayName.lastIndexOf(" "));
                    String last = displayName.substring(displayName.lastIndexOf(" ") + 1);
                    displayName = last + ", " + first;
                }
            }
            patientNames.set(index, displayName);
            nameAdapter.notifyDataSetChanged();
        }
    }

    private void showPatientFragment() {
        // A sheet with both names empty gets the header form, whose name-change events relabel the
        // row. Any other sheet gets the flow sheet.
        if (currentModel.getPatientName().isEmpty() && currentModel.getPatientDisplayName().isEmpty()) {
            MedCardBurnSheetHeader newBsHeaderFragment = new MedCardBurnSheetHeader();
            newBsHeaderFragment.onNameChanged().subscribe(uOpt -> {
                updatePatientName();
            });
            newBsHeaderFragment.setData(currentModel);
            // replace removes whichever sheet fragment was in the holder before adding the new
            // one.
            fm.beginTransaction().replace(R.id.medcard_pageholder, newBsHeaderFragment).commit();
        } else {
            MedCardBurnSheetFlowSheet newBsFlowFragment = new MedCardBurnSheetFlowSheet(currentModel);
            fm.beginTransaction().replace(R.id.medcard_pageholder, newBsFlowFragment).commit();
        }
        pageholder.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    private void hidePatientFragment() {
        // Rebinds the list to the current labels so deleted rows disappear, then swaps the holder
        // for the empty view.
        nameAdapter = new ColoredArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, patientNames);
        burnPatientsScrollList.setAdapter(nameAdapter);
        pageholder.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void updateColor() {
        // Clears the tint on every position and then tints the row at currentModel's index. For
        // positions off screen, getViewByPosition returns a newly built view, so only rows on
        // screen change visibly.
        for (int i = 0; i < burnPatientsScrollList.getCount(); i++) {
            View view = getViewByPosition(i, burnPatientsScrollList);
            view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        View view = getViewByPosition(burnSheetList.indexOf(currentModel), burnPatientsScrollList);
        view.setBackgroundColor(getResources().getColor(R.color.glass_blue));
    }

    // Returns the loaded child for a visible position, otherwise a view built by the adapter
    private View getViewByPosition(int pos, ListView listView) {
        // If the first visible position is 5 with four children, positions 5 to 8 are on screen,
        // so pos 6 returns child 1 and pos 12 returns a view built by the adapter. A pos at or
        // past the count falls back to the last item.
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
            return listView.getAdapter().getView(listView.getCount() - 1, null, listView);
        }
    }

    /**
     * ArrayAdapter specific for displaying the name listview.
     */
    public class ColoredArrayAdapter extends ArrayAdapter {

        /**
         * Uses a raw ArrayAdapter over the label list, so each row shows that label's text.
         */
        public ColoredArrayAdapter(Context context, int textViewResourceId, List<?> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            if (view != null) {
                // The tint is chosen from currentEntry each time a row is drawn, so rows scrolled
                // into view later still show the selection. No colour is set while currentView is
                // null.
                if (currentEntry != null && position != currentEntry) {
                    if (currentView != null) {
                        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }
                } else {
                    if (currentView != null) {
                        view.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    }
                }
            }
            return view;
        }
    }

    private static void hideKeyboard(Activity activity) {
        // Flag 0 passes no extra conditions to hideSoftInputFromWindow.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        /**
         * Persist final instance of model when closing the burn sheet.
         */
        if(currentModel != null) {
            // burnTeam is stored as 1 or 0, the Integer form the model constructor reads back, and
            // the weight unit is always "KG". Each flow row of currentModel is then written under
            // currentModel's id, with an empty string in the fifth argument.
            dataStore.updateMedCardBurnSheet(currentModel.getId(), currentModel.getPatientId(), currentModel.getPatientName(), currentModel.getPatientDisplayName(), currentModel.getPatientSSN(), currentModel.getBurnTeam() ? 1 : 0, currentModel.getTreatmentFacility(), currentModel.getInjuryDate(), currentModel.getInjuryTime(), currentModel.getPatientWeightInKGs(), "KG", currentModel.getPercentTBSA(), currentModel.getEvaluationDate(), currentModel.getEvaluationTime(), currentModel.getRuleOfTens(), currentModel.getDailyMax(), currentModel.getPatientDate()).subscribe();
            for (MedCardFlowRowDataModel flowRowDataModel : currentModel.flowRowList) {
                dataStore.updateFlowRow(flowRowDataModel.id, currentModel.getId(), flowRowDataModel.getTreatmentSiteOrTeam(), "", flowRowDataModel.getLocalTime(), flowRowDataModel.getCrystalloid(), flowRowDataModel.getColloid(), flowRowDataModel.getCcTotal(), flowRowDataModel.getUop(), flowRowDataModel.getBaseDeficitLactat(), flowRowDataModel.getHeartRate(), flowRowDataModel.getMap(), flowRowDataModel.getCvp(), flowRowDataModel.getPressorsAndBladderPressure()).subscribe();
            }
        }
        super.onDestroy();
    }
}
