/*
 * Conductor controller that shows one med card folder as a sorted, searchable list beside a full
 * image of the selected file. The "MedCardType" string in the args picks the folder, the action
 * bar subtitle and the empty-folder message. onCreateView builds the Dagger list component, stores
 * it on the application, injects, sets the subtitle and calls initialize. initialize binds views
 * with ButterKnife and wires the adapter, search box and fast scroller. A row click or the first
 * load decodes that file into drugView, and onDestroyView releases the ButterKnife binding.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerMedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListModule;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.medcard.medreference.PictureFile;
import com.lanritor.zalrovia.presentation.medcard.medreference.PictureFileListAdapter;
import com.lanritor.zalrovia.presentation.misc.ZoomInZoomOut;
import com.bluelinelabs.conductor.Controller;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MedCardFileImageViewer extends Controller {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fast_scroller)
    VerticalRecyclerViewFastScroller fastScroller;
    @BindView(R.id.fast_scroller_section_title_indicator)
    DrugSectionTitleIndicator drugSectionTitleIndicator;

    /**
     * Large image of the current file; showDrug replaces its bitmap and touch listener on every
     * selection.
     */
    @BindView(R.id.drugView)
    ImageView drugView;
    /**
     * Set visible, with emptyViewHolder hidden, only when the folder has at least one file.
     */
    @BindView(R.id.listViewHolder)
    LinearLayout listViewHolder;
    @BindView(R.id.emptyViewHolder)
    LinearLayout emptyViewHolder;

    @Inject
    MedCardIO io;
    @Inject
    PatientTrackingIO patientTrackingIO;

    /**
     * Read once from the constructor args and compared with equals against MedCardType constants,
     * so a Bundle without the key makes those comparisons throw.
     */
    private String medCardType;

    private Unbinder unbinder;

    ZoomInZoomOut zoomTouchListener = new ZoomInZoomOut();

    /**
     * Conductor recreates controllers through this Bundle constructor, so the type travels in args
     * under the same key that createBundle writes.
     */
    public MedCardFileImageViewer(Bundle args) {
        super(args);
        this.medCardType = args.getString("MedCardType");
    }

    public static Bundle createBundle(String medCardType) {
        Bundle bundle = new Bundle();
        bundle.putString("MedCardType", medCardType);
        return bundle;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_medicine_list,
                container, false);
        ZalroviaApplication application = ((ZalroviaApplication) getActivity().getApplication());

        MedCardListComponent component = DaggerMedCardListComponent.builder().applicationComponent(application.getApplicationComponent())
                .medCardListModule(new MedCardListModule()).build();
        // Stored on the application because initialize fetches the component from there and
        // injects again.
        application.setMedCardListComponent(component);
        component.inject(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no saved callsign the subtitle starts directly with the dash, e.g. "- MedCards:
        // Medicines".
        String callsign = prefs.getString("callsign", "");
        if (medCardType.equals(MedCardType.PJ_HANDBOOK)) {
            getActivity().getActionBar().setSubtitle(callsign + "- MedCards: PJ Handbook");
        } else if (medCardType.equals(MedCardType.MEDICINE_LIST)) {
            getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Medicines");
        } else {
            getActivity().getActionBar().setSubtitle(callsign + "- MedCards: SOST: Enroute");
        }
        initialize(view);
        return view;
    }

    private void initialize(View v) {
        // Must run before drugView and the list views are touched; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        drugView.setOnTouchListener(zoomTouchListener);

        ZalroviaApplication application = ((ZalroviaApplication) getActivity().getApplication());

        application.getMedCardListComponent().inject(this);

        List<PictureFile> drugs = null;
        if (medCardType.equals(MedCardType.MEDICINE_LIST)) {
            drugs = io.retrieveDrugs();
            for (PictureFile drug : drugs) {
                // Only medicine entries get underscores turned into spaces, e.g. "Ketamine_IV"
                // becomes "Ketamine IV", and this happens before sorting.
                drug.setName(drug.getName().replace("_", " "));
            }
        } else if (medCardType.equals(MedCardType.PJ_HANDBOOK)) {
            drugs = io.retrievePjHandbook();
            TextView emptyView = (TextView) v.findViewById(R.id.emptyTextView);
            emptyView.setText("No files found in the Zalrovia/Medcards/PJ Handbook folder.");
        } else {
            drugs = io.retrieveSOSTEnrouteCare();
            TextView emptyView = (TextView) v.findViewById(R.id.emptyTextView);
            emptyView.setText("No files found in the Zalrovia/Medcards/SOST_Enroute folder.");
        }

        // With no files none of the wiring below runs, so the adapter, search box and fast
        // scroller stay unset.
        if (drugs.size() > 0) {
            listViewHolder.setVisibility(View.VISIBLE);
            emptyViewHolder.setVisibility(View.GONE);
            Collections.sort(drugs);
            final PictureFileListAdapter drugAdapter = new PictureFileListAdapter(drugs, getApplicationContext());

            // On click the image is shown first; the adapter then records the selection, and
            // notifyDataSetChanged redraws the rows so the highlight moves.
            drugAdapter.onDrugClicked().subscribe(drug -> {
                showDrug(drug);
                drugAdapter.setSelectedPictureFile(drug);
                drugAdapter.notifyDataSetChanged();
            });

            recyclerView.setAdapter(drugAdapter);
            recyclerView.setClickable(true);
            recyclerView.setFocusable(true);
            recyclerView.setFocusableInTouchMode(true);


            SearchView searchView = (SearchView) v.findViewById(com.lanritor.zalrovia.R.id.search);
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            // Submit and every keystroke both filter the same adapter; returning false leaves
            // SearchView's default handling in place.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                public boolean onQueryTextSubmit(String query) {
                    drugAdapter.filterDrugs(query);
                    return false;
                }

                public boolean onQueryTextChange(String newText) {
                    drugAdapter.filterDrugs(newText);
                    return false;
                }
            });
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty query resets the filter when the search view itself is clicked.
                    drugAdapter.filterDrugs("");
                }
            });
            // After sorting, the first entry is shown and marked selected, so the screen never
            // opens with a blank image.
            showDrug(drugs.get(0));
            drugAdapter.setSelectedPictureFile(drugs.get(0));

            // The fast scroller gets the RecyclerView, its scroll events and the section indicator
            // before the layout manager is set.
            fastScroller.setRecyclerView(recyclerView);
            recyclerView.setOnScrollListener(fastScroller.getOnScrollListener());
            fastScroller.setSectionIndicator(drugSectionTitleIndicator);
            setRecyclerViewLayoutManager(recyclerView);
        }
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Decodes the whole file on the calling thread each time, and gives each image a fresh
     * ZoomInZoomOut instead of the shared zoomTouchListener field.
     */
    private void showDrug(PictureFile drug) {
        Bitmap bitmap = BitmapFactory.decodeFile(drug.getPath());
        drugView.setImageBitmap(bitmap);
        drugView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        drugView.setOnTouchListener(new ZoomInZoomOut());
    }

    /**
     * On the first call there is no manager yet and the list starts at position 0; on later calls
     * the first fully visible row is kept across the new LinearLayoutManager.
     */
    public void setRecyclerViewLayoutManager(RecyclerView recyclerView) {
        int scrollPosition = 0;
        // If a layout manager has already been set, get current scroll position.
        if (recyclerView.getLayoutManager() != null) {
            scrollPosition =
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.scrollToPosition(scrollPosition);
    }
}
