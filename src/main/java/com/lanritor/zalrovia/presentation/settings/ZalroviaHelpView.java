/*
 * Shows a help screen with a list of topic titles beside a page area. Each attach injects the
 * tutorial shower, binds the views, fills the list from the fixed title array and taps the first
 * title in code so a page appears at once. Tapping a page title inflates that page into the holder
 * and records its position. Tapping a tutorial title starts the tutorial, then taps the recorded
 * position again so the selection and page go back to where they were. onDestroyView releases the
 * view binding.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.ZalroviaModule;
import com.lanritor.zalrovia.di.DaggerPatientTrackingComponent;
import com.lanritor.zalrovia.di.PatientTrackingModule;
import com.lanritor.zalrovia.presentation.tutorial.TutorialShower;
import com.bluelinelabs.conductor.Controller;

import javax.inject.Inject;

public class ZalroviaHelpView extends Controller {

    @BindView(R.id.pageholder)
    FrameLayout helpView;

    @BindView(R.id.help_pages)
    ListView navigationPane;

    @BindView(R.id.print_help_description)
    ScrollView scrollView;

    @Inject
    TutorialShower tutorialShower;

    /**
     * The click listener matches these exact strings. A title changed here without the same change
     * in its switch case would still be listed but do nothing when tapped. The order of this array
     * sets the positions stored in previousItem.
     */
    private static final String[] printHelpNavigationTitles = new String[]{
            "Enabling Permissions",
            "Pairing Printer",
            "Printer Settings",
            "Replacing Printer Paper",
            "WVSM Connection",
            "Lumify Integration",
            "Garmin Notifications",
            "Install Batwatch",
            "Toolbar Tutorial",
            "Vitals Tracking Tutorial",
            "TCCC Tutorial",
            "Med Card Tutorial",
            "Patient Archive Tutorial"
    };

    /**
     * Position of the last page title shown. It starts at 0, so a tutorial chosen first leads back
     * to the first title.
     */
    int previousItem = 0;

    private Unbinder unbinder;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.help, container, false);

        // The subtitle is the stored callsign plus ' - Help', or just ' - Help' when no callsign
        // has been saved.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = sharedPreferences.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign+" - Help");

        return view;
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // initialize must run first because it sets the adapter and listener that performItemClick
        // relies on.
        initialize(view);
        // Clicking position 0 goes through the listener, which shows the 'Enabling Permissions'
        // page and sets previousItem to 0. The view argument is a fresh one built by the adapter,
        // only because the call needs a view.
        navigationPane.performItemClick(
                navigationPane.getAdapter().getView(0, null, null),
                0,
                navigationPane.getAdapter().getItemId(0));
    }

    private void initialize(View view) {

        ZalroviaApplication application = (ZalroviaApplication)getActivity().getApplication();
        // Runs on every attach and injects tutorialShower, which the tutorial cases below need.
        DaggerPatientTrackingComponent.builder()
                .applicationComponent(application.getApplicationComponent())
                .zalroviaModule(new ZalroviaModule(getRouter()))
                .patientTrackingModule(new PatientTrackingModule(getRouter(), getActivity()))
                .build().inject(this);

        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);

        ArrayAdapter<String> navigationTitlesAdapter = new ArrayAdapter<String>
                (getActivity(), R.layout.mace_page_list, printHelpNavigationTitles);
        navigationPane.setAdapter(navigationTitlesAdapter);

        // In single-choice mode performItemClick also moves the checked row, so the tutorial cases
        // click the previous page again to move the highlight back.
        navigationPane.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        navigationPane.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View sender, int position, long id) {
                String titleClicked = (String) parent.getItemAtPosition(position);

                switch (titleClicked) {
                    case "Enabling Permissions":
                        switchHelpView(page(R.layout.printer_help_zalrovia_permissions));
                        previousItem = position; break;
                    case "Pairing Printer":
                        switchHelpView(page(R.layout.printer_help_pairing));
                        previousItem = position; break;
                    case "Printer Settings":
                        switchHelpView(page(R.layout.printer_help_manage_settings));
                        previousItem = position; break;
                    case "Replacing Printer Paper":
                        switchHelpView(page(R.layout.printer_help_paper_replacement));
                        previousItem = position; break;
                    case "WVSM Connection":
                        switchHelpView(page(R.layout.wvsm_connection_steps));
                        previousItem = position; break;
                    case "Lumify Integration":
                        switchHelpView(page(R.layout.lumify_connection_steps));
                        previousItem = position; break;
                    case "Install Batwatch":
                        switchHelpView(page(R.layout.help_zalrovia_install));
                        previousItem = position; break;
                    case "Garmin Notifications":
                        switchHelpView(page(R.layout.help_garmin_notifications));
                        previousItem = position; break;
                    // Tutorials leave the page as it is. For example, with 'Printer Settings'
                    // shown (position 2), tapping 'Toolbar Tutorial' (position 8) starts the
                    // tutorial, then clicks position 2 again, which re-inflates that page and puts
                    // the check back on it.
                    case "Toolbar Tutorial":
                        tutorialShower.showFunctionBarTutorial(getActivity());
                        navigationPane.performItemClick(
                                navigationPane.getAdapter().getView(previousItem, null, null),
                                previousItem,
                                navigationPane.getAdapter().getItemId(previousItem));
                        break;
                    case "Vitals Tracking Tutorial":
                        tutorialShower.showVitalsTrackingTutorial(getActivity());
                        navigationPane.performItemClick(
                                navigationPane.getAdapter().getView(previousItem, null, null),
                                previousItem,
                                navigationPane.getAdapter().getItemId(previousItem));
                        break;
                    case "TCCC Tutorial":
                        tutorialShower.showTcccTutorial(getActivity());
                        navigationPane.performItemClick(
                                navigationPane.getAdapter().getView(previousItem, null, null),
                                previousItem,
                                navigationPane.getAdapter().getItemId(previousItem));
                        break;
                    case "Med Card Tutorial":
                        tutorialShower.showMedCardTutorial(getActivity());
                        navigationPane.performItemClick(
                                navigationPane.getAdapter().getView(previousItem, null, null),
                                previousItem,
                                navigationPane.getAdapter().getItemId(previousItem));
                        break;
                    case "Patient Archive Tutorial":
                        tutorialShower.showPatientArchiveTutorial(getActivity());
                        navigationPane.performItemClick(
                                navigationPane.getAdapter().getView(previousItem, null, null),
                                previousItem,
                                navigationPane.getAdapter().getItemId(previousItem));
                        break;
                }

            }
        });
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check makes a repeat call do nothing, since unbind itself throws when called
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void switchHelpView(View pageView) {
        // Only one page is held at a time. The old page is removed before the new one is added,
        // and the scroll returns to the top so the new page does not open partway down.
        helpView.removeAllViews();
        helpView.addView(pageView);
        scrollView.scrollTo(0,0);
    }

    private View page(int id) {
        // Inflated without a parent, the page is a standalone view that switchHelpView then
        // attaches.
        return LayoutInflater.from(getActivity()).inflate(id, null);
    }
}
