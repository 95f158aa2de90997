/*
 * Shows a crush-injury reference card as four tabs: an overview and three phase pages, all held in
 * one Conductor controller. onCreateView inflates the layout, sets the action bar subtitle from
 * the stored "callsign" preference, and then calls initialize. initialize binds the views through
 * ButterKnife, fills each tab's text, and wires a RadioGroup listener that shows only the checked
 * tab's panel and highlights its button. The overview tab also holds a list whose row clicks swap
 * the overview text among three fixed strings. initialize ends by checking the overview button and
 * simulating a click on the first row, and onDestroyView releases the bindings made in initialize.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.bluelinelabs.conductor.Controller;

public class MedCardCrushProtocol extends Controller {





    /**
     * The definition text is set at start and again when the "Crush Definition" row is clicked;
     * the two special strings are reached only through the overview list.
     */
    private static final String definition = "Definition:\n\nMassive, prolonged crush injury resulting in profound muscle and soft tissue damage places the patient at significantly increased risk of developing circulatory and renal complications.\n\n";
    private static final String phase1 = "Phase 1: IMMEDIATE (while attempting extrication)\n\n1. Maintain patient airway (NPA, OPA, etc.)\n\n2. Monitor 02 sat with pulse ox and administer high flow oxygen if available.\n\n3. Give initial bolus of 1-1.5L of NS PRIOR to attempts at extrication and continue at 1.5L/hr. NOTE: Ringer's lactate is not recommended due to the potassium content.\n\n4. Maintain uring output at greater than or equal to 200cc/hr. If possible, insert Foley catheter.\n\n5. Assess and reassess mental status.\n\n6. Follow Pain Management Protocol (TMEP)\n\n7. Consider prophylactic antibiotics - Ertapenem (Invanz) 1gm IV.\n\n8. Utilize propack or AED cardiac monitoring if possible.";
    private static final String phase2 = "Phase 2: IMMEDIATELY PRIOR TO EXTRICATON\n\n9. Immediately prior to extrication, apply tourniquets to crushed to crushed extremities, if possible.\n\nPhase 2 Recommended Additional Resuscitative Drugs:\n- Sodium Bicarbonate - give 1mEq/kg TV immediately prior ot extrication (Bristojet 1-2 amps). Additional dosing of Sodium bicarbonate may be required if dysrhythmias or cardiac arrest persist after giving calcium chloride or gluconate";
    private static final String phase3 = "Phase 3: IMMEDIATELY FOLLOWING EXTRICATION\n\nCardiac Dysrhythmias or Arrest:\n10. CPR *should be* initiated if cardiac arrest develops following extrication. DO NOT follow the TCCC guidelines on cardiac arrest.\n\n11. If extrication is greater than 4 hours OR in the presence of dysrhymias, administer Calcium Gluconate (1gm, 10ml of 10% solution).\n\nNOTE: Calcium *should not* be given in bicarbonate containing solutions due to precipitations of calcium carbonate.\n\n12. Additional dosing of Sodium bicarbonate may be required if dysrhythmias or cardiac arrest persist after giving clcium gluconate.\n\n13. Following extrication, once the patient is stabilized, be prepared to treat hyperkalemia as tourniquets are released.\n\nDisposition: URGENT SURGICAL EVACUATION";
    private static final String specialConsiderations = "SPECIAL CONSIDERATIONS:\n\n1. Be aware of development of crush syndrome starting as early as 4 hours post injury.\n\n2. These medications are not part of the standard ATP aid bag and require development of a separate crush injury kit.";
    private static final String specialInstructions = "SPECIAL INSTRUCTIONS:\n\n1. The principles of hypotensive resuscitation according to TCCC *DO NOT* apply in the setting of extremity crush injury requiring extrications.\n\n2. In the setting of a crush injury associated with non-compressible (thoracic, abdominal, pelvic) hemorrhage, aggressive fluid resuscitation may result in increased hemorrhage.\n\n3. With extremity injuries, tourniquets should NOT be applied during Phase 1 unless there is hemorrhae that is not controllable by other means.\n\n4. Be aware of development of cardiac dysrhythmias dure ot hyperkalemia immediately following extrication.";


    /**
     * These views are filled in by ButterKnife.bind inside initialize. They are null before that
     * call and again after onDestroyView unbinds.
     */
    @BindView(R.id.overview_tab_text)
    TextView overviewTabText;
    @BindView(R.id.overview_tab_sections)
    ListView overviewTabSections;
    @BindView(R.id.phase_1_tab_text)
    TextView phase1TabText;
    @BindView(R.id.phase_2_tab_text)
    TextView phase2TabText;
    @BindView(R.id.phase_3_tab_text)
    TextView phase3TabText;

    @BindView(R.id.phase_1_tab_view)
    LinearLayout phase1TabView;
    @BindView(R.id.overview_tab_button)
    RadioButton overviewTabButton;
    @BindView(R.id.phase_2_tab_button)
    RadioButton phase2TabButton;
    @BindView(R.id.phase_3_tab_button)
    RadioButton phase3TabButton;
    @BindView(R.id.overview_tab_view)
    LinearLayout overviewTabView;
    @BindView(R.id.phase_1_tab_button)
    RadioButton phase1TabButton;
    @BindView(R.id.phase_2_tab_view)
    LinearLayout phase2TabView;
    @BindView(R.id.phase_3_tab_view)
    LinearLayout phase3TabView;
    @BindView(R.id.tab_selector)
    RadioGroup tabSelector;

    /**
     * Holds the handle returned by ButterKnife.bind so that onDestroyView can clear the view
     * fields.
     */
    private Unbinder unbinder;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot false, inflate returns the inflated layout itself rather than the
        // container, which is the view onCreateView must return.
        View rootView = inflater.inflate(R.layout.med_card_crush_tabs, container, false);
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // A missing callsign falls back to an empty string, giving "- MedCards: Crush Protocol"; a
        // callsign of "Alpha" gives "Alpha- MedCards: Crush Protocol".
        String callsign_pref = sharedPreferences.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign_pref + "- MedCards: Crush Protocol");
        initialize(rootView);
        return rootView;

    }

    /**
     * Binds the views, fills the tab texts, registers both listeners and then drives them once so
     * the first screen is consistent; the later steps rely on the binding done first.
     */
    private void initialize(View rootView) {

        // This must run before anything else here, because every view field used below is null
        // until it does.
        unbinder = ButterKnife.bind(this, rootView);

        // The rows are the labels in overviewPhases, and those labels must match the case strings
        // in the item click listener below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.transfusion_symptom_list_item,
                overviewPhases);
        overviewTabSections.setAdapter(adapter);

        // ScrollingMovementMethod lets each TextView scroll its own text when it is longer than
        // the view's height.
        overviewTabText.setMovementMethod(new ScrollingMovementMethod());
        phase1TabText.setMovementMethod(new ScrollingMovementMethod());
        phase2TabText.setMovementMethod(new ScrollingMovementMethod());
        phase3TabText.setMovementMethod(new ScrollingMovementMethod());
        overviewTabText.setText(definition);
        phase1TabText.setText(phase1);
        phase2TabText.setText(phase2);
        phase3TabText.setText(phase3);

        // On check change for TabSelectors
        tabSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // The listener ignores the checked id i and tests the buttons in order, so the first
            // checked button found wins. Each branch colors its own button glass_blue and the
            // other three dark gray, hides the other three panels and shows its own. It then
            // scrolls that tab's text back to the top, so switching to a tab always starts it at
            // the top.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                if (overviewTabButton.isChecked()) {
                    phase1TabButton.setBackgroundColor(Color.DKGRAY);
                    phase2TabButton.setBackgroundColor(Color.DKGRAY);
                    phase3TabButton.setBackgroundColor(Color.DKGRAY);
                    overviewTabButton.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    phase1TabView.setVisibility(View.GONE);
                    phase2TabView.setVisibility(View.GONE);
                    phase3TabView.setVisibility(View.GONE);
                    overviewTabView.setVisibility(View.VISIBLE);
                    overviewTabText.scrollTo(0, 0);

                } else if (phase1TabButton.isChecked()) {
                    phase1TabButton.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    phase2TabButton.setBackgroundColor(Color.DKGRAY);
                    phase3TabButton.setBackgroundColor(Color.DKGRAY);
                    overviewTabButton.setBackgroundColor(Color.DKGRAY);
                    phase2TabView.setVisibility(View.GONE);
                    phase3TabView.setVisibility(View.GONE);
                    overviewTabView.setVisibility(View.GONE);
                    phase1TabView.setVisibility(View.VISIBLE);
                    phase1TabText.scrollTo(0, 0);
                } else if (phase2TabButton.isChecked()) {
                    phase1TabButton.setBackgroundColor(Color.DKGRAY);
                    phase2TabButton.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    phase3TabButton.setBackgroundColor(Color.DKGRAY);
                    overviewTabButton.setBackgroundColor(Color.DKGRAY);
                    phase1TabView.setVisibility(View.GONE);
                    phase3TabView.setVisibility(View.GONE);
                    overviewTabView.setVisibility(View.GONE);
                    phase2TabView.setVisibility(View.VISIBLE);
                    phase2TabText.scrollTo(0, 0);
                } else if (phase3TabButton.isChecked()) {
                    phase1TabButton.setBackgroundColor(Color.DKGRAY);
                    phase2TabButton.setBackgroundColor(Color.DKGRAY);
                    phase3TabButton.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                    overviewTabButton.setBackgroundColor(Color.DKGRAY);
                    phase1TabView.setVisibility(View.GONE);
                    phase2TabView.setVisibility(View.GONE);
                    overviewTabView.setVisibility(View.GONE);
                    phase3TabView.setVisibility(View.VISIBLE);
                    phase3TabText.scrollTo(0, 0);
                }
            }
        });

        // In single choice mode, both taps and the performItemClick below mark exactly one row as
        // checked.
        overviewTabSections.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);


        overviewTabSections.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is chosen by the row's label rather than its position. A label matching
                // none of the cases leaves the text unchanged. Each case resets the scroll to 0,0,
                // since new text would otherwise keep the previous offset.
                String selected = (String) parent.getItemAtPosition(position);
                switch (selected) {
                    case "Crush Definition":
                        overviewTabText.setText(definition);
                        overviewTabText.scrollTo(0, 0);
                        break;
                    case "Special Considerations":
                        overviewTabText.setText(specialConsiderations);
                        overviewTabText.scrollTo(0, 0);
                        break;
                    case "Special Instructions":
                        overviewTabText.setText(specialInstructions);
                        overviewTabText.scrollTo(0, 0);
                        break;


                }
            }


        });

        // This is done after the listener is registered, so if it changes the check state, the
        // listener applies the overview tab's colors and visibility.
        overviewTabButton.setChecked(true);
        // Simulates a tap on row 0, "Crush Definition", so that row is checked and its text shown.
        // getView(0, null, ...) builds a throwaway row view only to pass into the call.
        overviewTabSections.performItemClick(adapter.getView(0, null, overviewTabSections), 0, 0);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Unbinding nulls the view fields so the controller holds no reference to the destroyed
        // view. Setting unbinder to null means a repeated call skips unbind, which would otherwise
        // throw on the already cleared binding.
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * The array order sets list positions, so index 0 must stay "Crush Definition" for the startup
     * click in initialize.
     */
    private static final String[] overviewPhases = {
            "Crush Definition",
            "Special Considerations",
            "Special Instructions"

    };

}
