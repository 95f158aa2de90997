/*
 * Shows the saved fast meds for one med type and lets the user pick, remove or edit them. The
 * constructor reads the med type and an id from the Bundle that CreateBundle builds. onCreateView
 * then injects the view model, binds the views, wires the adapter and registers with the view
 * model through onFastMedsStart. setMeds is how a list arrives: it fills the adapter and toggles
 * the empty-list message. Picking a med copies its name, dose, unit and route into the view
 * model's current treatment. Removals go to the view model by id, and edits go as the whole saved
 * med.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.documentation.dd1380.DD1380SavedFastMed;
import com.bluelinelabs.conductor.Controller;

import java.util.List;

import javax.inject.Inject;

public class MedPickerFastView extends Controller {

    public static final String TAG = "med_picker_fast_tag";

    private static final String MED_TYPE_KEY = "med_type_key";

    @Inject
    MedPickerViewModel medPickerViewModel;

    @BindView(R.id.med_list_recycler_view)
    RecyclerView medListRecyclerView;

    @BindView(R.id.no_fast_meds_text)
    TextView noFastMedsText;

    private DD1380MedPickerResult result;
    private String medType;
    private String serialNumber;
    private String medId;
    private FastMedAdapter adapter;


    private static final String MED_ID_KEY = "med_id_key";

    /**
     * The constructor reads both keys back. medType must be non-null, because onCreateView
     * upper-cases it into the empty-list message; medId may be null.
     */
    public static Bundle CreateBundle(@NonNull String medType, String medId){
        Bundle bundle = new Bundle();
        bundle.putString(MED_TYPE_KEY, medType);
        bundle.putString(MED_ID_KEY, medId);
        return bundle;
    }

    public MedPickerFastView(Bundle args){
        medType = args.getString(MED_TYPE_KEY);
        medId = args.getString(MED_ID_KEY);
        result = new DD1380MedPickerResult(medType, null, null, null, null, "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Injection must come before the view model is called further down, or medPickerViewModel
        // would still be null.
        View view = inflater.inflate(R.layout.med_picker_fast, null);
        ((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent().inject(this);
        ButterKnife.bind(this, view);

        adapter = new FastMedAdapter(getActivity());
        medListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        medListRecyclerView.setAdapter(adapter);

        noFastMedsText.setText("No Fast Meds for " + medType.toUpperCase());

        // Registers with the view model only after the adapter and layout manager exist, so a
        // setMeds call made during this call finds the adapter ready.
        medPickerViewModel.onFastMedsStart(this, medType, medId);

        // The adapter is told about its own selection first, and then the med's fields are copied
        // into the current treatment. getDose must hold a float string such as "2.5", since
        // Float.parseFloat throws on other text.
        adapter.selectedMed()
                .doOnNext(adapter::setSelectedMed)
                .doOnNext(med -> {
                    medPickerViewModel.updateCurrentTreatmentMed(med.getMedName());
                    medPickerViewModel.updateCurrentTreatmentVolume(Float.parseFloat(med.getDose()));
                    medPickerViewModel.updateCurrentTreatmentUnit(med.getUnit());
                    medPickerViewModel.updateCurrentTreatmentRoute(med.getRoute());
                    if (serialNumber != null)
                        medPickerViewModel.updateCurrentTreatmentSerialNumber(serialNumber);
                })
                .subscribe();

        // Removal sends only the saved med's id, while an update passes the whole edited med.
        adapter.removedSavedMed().subscribe(med -> medPickerViewModel.removeFastMed(med.getId()));
        adapter.updatedSavedMed().subscribe(med -> medPickerViewModel.updateFastMed(med));

        return view;
    }

    /**
     * One or more meds hide the empty-list message, and an empty list shows it; the list goes to
     * the adapter either way. Call this only after onCreateView, since it uses the bound text view
     * and the adapter.
     */
    public void setMeds(List<DD1380SavedFastMed> meds) {
        if (meds.size() > 0)
            noFastMedsText.setVisibility(View.GONE);
        else noFastMedsText.setVisibility(View.VISIBLE);

        adapter.setMeds(meds);
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
    }
}
