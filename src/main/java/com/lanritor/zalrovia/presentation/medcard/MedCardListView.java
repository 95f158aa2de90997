/*
 * Builds the med card screen and routes taps on its three lists. onCreateView creates the Dagger
 * component and stores it on the application, injects this controller and binds the views. It then
 * gives each list a fresh adapter whose tap and delete streams feed onMedCardSelected and
 * promptDelete, and fills the lists from the view model. A tap either flips and saves a card's
 * listing in show/hide mode, or maps the card type to a Controller that is pushed on the router.
 * Show/hide mode lives on each adapter; clickedShowHideButton sets all three adapters together and
 * reads the current mode from medDocsAdapter.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.DaggerMedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListComponent;
import com.lanritor.zalrovia.di.MedCardListModule;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardBurnFormula;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardGlasgow;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MedCardMace;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheet;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardCrushProtocol;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardDopamineCalculator;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardDripCalculator;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardFasciotomy;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardPictures;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardTransfusionReaction;
import com.lanritor.zalrovia.presentation.medcard.medreference.MedCardUnitConversion;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardCasevac;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardNfcBuilder;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardNineLine;
import com.lanritor.zalrovia.presentation.medcard.missioncard.MedCardRoster;
import com.lanritor.zalrovia.presentation.medcard.missioncard.RosterBloodTypes;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;

import javax.inject.Inject;

/**
 * The med cards screen: documentation, reference and mission cards in three lists. A tap opens
 * the card; in show/hide mode a tap flips whether the card is listed, and custom cards (files in
 * Zalrovia/Medcards) can be deleted.
 */
public class MedCardListView extends Controller {

    @BindView(R.id.med_docs_recycler_view)
    RecyclerView medDocsRecyclerView;

    @BindView(R.id.mission_cards_recycler_view)
    RecyclerView missionCardsRecyclerView;

    @BindView(R.id.med_references_recycler_view)
    RecyclerView medReferencesRecyclerView;

    @BindView(R.id.import_med_card)
    ImageButton importMedCardButton;

    @Inject
    MedCardListViewModel medCardViewModel;

    @Inject
    PatientTrackingIO io;

    @Inject
    TutorialShower tutorialShower;

    @Inject
    MedCardIO medCardIO;

    private MedCardListAdapter medDocsAdapter;

    private MedCardListAdapter medReferencesAdapter;

    private MedCardListAdapter missionCardsAdapter;

    private Unbinder unbinder;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_list_view, container, false);
        // The cast holds only while the app's Application class is ZalroviaApplication; the
        // activity is attached while the view is created.
        ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();

        // Kept on the application, where the cards opened from here take it from.
        MedCardListComponent component = DaggerMedCardListComponent.builder()
                .applicationComponent(application.getApplicationComponent())
                .medCardListModule(new MedCardListModule()).build();
        application.setMedCardListComponent(component);
        // Injection must come before anything below uses medCardViewModel, medCardIO or
        // tutorialShower.
        component.inject(this);
        // Binding must come before bindList, which reads the RecyclerView fields that this fills
        // in.
        unbinder = ButterKnife.bind(this, view);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Activities without a framework action bar skip the subtitle.
        if (getActivity().getActionBar() != null) {
            // A callsign of "Alpha" gives the subtitle "Alpha- MedCards"; with no stored callsign
            // it reads "- MedCards".
            getActivity().getActionBar().setSubtitle(prefs.getString("callsign", "") + "- MedCards");
        }

        // New adapters for each new view, so coming back from a card subscribes to its taps once.
        medDocsAdapter = new MedCardListAdapter();
        medReferencesAdapter = new MedCardListAdapter();
        missionCardsAdapter = new MedCardListAdapter();
        // Each list is attached and subscribed before loadLists fills it.
        bindList(medDocsRecyclerView, medDocsAdapter);
        bindList(medReferencesRecyclerView, medReferencesAdapter);
        bindList(missionCardsRecyclerView, missionCardsAdapter);
        // The import button is hidden until show/hide mode is entered, and clickedShowHideButton
        // hides it again when the mode is left.
        importMedCardButton.setVisibility(View.GONE);
        importMedCardButton.setOnClickListener(v -> showImportHelp());
        loadLists();

        tutorialShower.showMedCardTutorialIfNew(getActivity());
        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check and reset make a second call do nothing once the bindings are released.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void bindList(RecyclerView recyclerView, MedCardListAdapter adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The adapter is passed along with the card, so the handler checks that list's mode and
        // redraws only that list.
        adapter.selectedMedCard().subscribe(card -> onMedCardSelected(adapter, card));
        adapter.onDeleteMedCard().subscribe(this::promptDelete);
    }

    /**
     * The lists are read again each time, so new or deleted files in Zalrovia/Medcards show up.
     */
    private void loadLists() {
        medDocsAdapter.setMedcards(medCardViewModel.getMedDocumentationList());
        medReferencesAdapter.setMedcards(medCardViewModel.getMedReferencesList());
        missionCardsAdapter.setMedcards(medCardViewModel.getMissionCardList());
        // setMedcards only swaps the data; these calls make each RecyclerView redraw.
        medDocsAdapter.notifyDataSetChanged();
        medReferencesAdapter.notifyDataSetChanged();
        missionCardsAdapter.notifyDataSetChanged();
    }

    private void onMedCardSelected(MedCardListAdapter adapter, MedCardModel card) {
        if (adapter.getShowHideButtonMode()) {
            // Built-in cards are remembered by type, custom ones by file path.
            card.setShowButton(!card.isShowButton());
            // Card types are compared as strings. For example, a custom card is saved under its
            // file path, while a Glasgow card is saved under MedCardType.GLASGOW.
            String key = card.getType().equals(MedCardType.CUSTOM) ? card.getFilename() : card.getType();
            medCardIO.setShowMedCard(key, card.isShowButton());
            // The whole list is redrawn so the flipped card's row shows its new state.
            adapter.notifyDataSetChanged();
        } else {
            openMedCard(card);
        }
    }

    private void openMedCard(MedCardModel card) {
        String type = card.getType();
        // Stays null for custom cards and for any type matched by no branch, so nothing is pushed
        // for them.
        Controller controller = null;
        if (type.equals(MedCardType.CUSTOM)) {
            // Custom cards are opened by the view model instead of a controller on this router.
            medCardViewModel.openCustomMedCard(card);
        } else if (type.equals(MedCardType.BURN_FORMULA)) {
            controller = new MedCardBurnFormula();
        } else if (type.equals(MedCardType.BURN_SHEET)) {
            controller = new MedCardBurnSheet();
        } else if (type.equals(MedCardType.GLASGOW)) {
            controller = new MedCardGlasgow();
        } else if (type.equals(MedCardType.MACE)) {
            controller = new MedCardMace();
        } else if (type.equals(MedCardType.TRANSFUSION_REACTION)) {
            controller = new MedCardTransfusionReaction();
        } else if (type.equals(MedCardType.CRUSH_PROTOCOL)) {
            controller = new MedCardCrushProtocol();
        } else if (type.equals(MedCardType.DOPAMINE_CALCULATOR)) {
            controller = new MedCardDopamineCalculator();
        } else if (type.equals(MedCardType.DRIP_CALCULATOR)) {
            controller = new MedCardDripCalculator();
        } else if (type.equals(MedCardType.FASCIOTOMY)) {
            controller = new MedCardFasciotomy();
        } else if (type.equals(MedCardType.PICTURES)) {
            controller = new MedCardPictures();
        } else if (type.equals(MedCardType.UNIT_CONVERTER)) {
            controller = new MedCardUnitConversion();
        } else if (type.equals(MedCardType.NINE_LINE)) {
            controller = new MedCardNineLine();
        } else if (type.equals(MedCardType.NFC_BUILDER)) {
            controller = new MedCardNfcBuilder();
        } else if (type.equals(MedCardType.ROSTER_BLOOD_TYPES)) {
            controller = new RosterBloodTypes();
        } else if (type.equals(MedCardType.ROSTER)) {
            controller = new MedCardRoster();
        } else if (type.equals(MedCardType.CASEVAC)) {
            controller = new MedCardCasevac();
        } else if (type.equals(MedCardType.MEDICINE_LIST) || type.equals(MedCardType.SOST_ENROUTE)
                || type.equals(MedCardType.PJ_HANDBOOK)) {
            // The three file-based references share one viewer, which is told by the type in its
            // bundle which file to show.
            controller = new MedCardFileImageViewer(MedCardFileImageViewer.createBundle(type));
        }

        if (controller != null) {
            // The same change handler is used for push and pop, so going back also slides
            // horizontally.
            getRouter().pushController(RouterTransaction.with(controller)
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));
        }
    }

    private void promptDelete(MedCardModel card) {
        // The dialog is built on the activity, so the controller must still be attached when a
        // delete request arrives.
        new AlertDialog.Builder(getActivity())
                .setTitle("Delete Med Card")
                .setMessage("Are you sure you would like to delete " + card.getName() + "?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // The list is read again after the delete so the removed card drops out of its
                    // list; "No" passes a null listener, so that button only closes the dialog.
                    medCardViewModel.deleteCustomMedCard(card);
                    loadLists();
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void showImportHelp() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Import Med Cards")
                .setMessage("Copy files into the Zalrovia/Medcards/MedDocumentation, MedReferences or MissionCards folder; they are listed here as custom med cards.")
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Saves a screenshot of the screen to the med card pictures.
     */
    @OnClick(R.id.add_image_button)
    void clickedAddImageButton() {
        // Optional.Empty carries no data; the emission only triggers the view model's picture
        // stream.
        medCardViewModel.takePicture().onNext(Optional.Empty);
    }

    /**
     * Switches all three lists between their normal and show/hide modes; leaving the mode lists
     * only the cards left ticked.
     */
    @OnClick(R.id.show_hide_button)
    void clickedShowHideButton() {
        // medDocsAdapter's flag stands for all three lists, which holds because this method is the
        // only place here that sets the mode, and it sets all three to the same value. For
        // example, a false flag makes every list enter show/hide mode.
        boolean showHideMode = !medDocsAdapter.getShowHideButtonMode();
        medDocsAdapter.setShowHideButtonMode(showHideMode);
        medReferencesAdapter.setShowHideButtonMode(showHideMode);
        missionCardsAdapter.setShowHideButtonMode(showHideMode);
        importMedCardButton.setVisibility(showHideMode ? View.VISIBLE : View.GONE);
        // All three lists are redrawn so their rows switch to the new mode together.
        medDocsAdapter.notifyDataSetChanged();
        medReferencesAdapter.notifyDataSetChanged();
        missionCardsAdapter.notifyDataSetChanged();
    }
}
