/*
 * Shows a reference card of transfusion-reaction symptoms as a single-choice list of 29 labels
 * beside a scrollable text area that holds the matching guidance. When the view is created, the
 * controller sets the action bar subtitle from the stored callsign and binds the two views. It
 * then fills the list from the symptoms array and installs a click listener that maps the chosen
 * label to one or more joined message and treatment constants. A click on the first row, made by
 * the code itself, fills the text area before the user touches anything, and the bindings are
 * released when the view is destroyed.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.bluelinelabs.conductor.Controller;

import java.util.Objects;

/**
 * Conductor controller whose bindings and list adapter are rebuilt each time its view is created,
 * so no bound view outlives onDestroyView.
 */
public class MedCardTransfusionReaction extends Controller {

    /**
     * Each message constant ends with two newlines, so any joining in the click listener leaves a
     * blank line between parts; keep that ending when editing or adding text.
     */
    private static final String mildToxicityTreatment = "Recommended treatment for mild toxicity is:" +
            "\nSlow or stop transfusion until symptoms subside. Ensure proper mixture and concentration of citrate.\n\n";

    /**
     * Lead-in strings name the suspected condition and are placed ahead of treatment text; only in
     * the red-urine case does another note come before the lead-in.
     */
    private static final String mildToxicitySymptom = "This may be a symptom of mild citrate toxicity.\n\n";

    /**
     * Used for the severe-toxicity labels and also appended last in the hypotension, rigor and
     * nausea combinations.
     */
    private static final String severeToxicityTreatment = "Recommended treatment for severe toxicity is:" +
            "\n10ml of a 10% solution of Calcium Gluconate SLOW IV push. Do NOT rapidly infuse Calcium nor give more than one dose without the ability to monitor electrolytes. This may lead to cardiac arrhythmias.\n\n";

    private static final String severeToxicitySymptom = "This may be a symptom of severe citrate toxicity.\n\n";

    /**
     * Used alone for the anaphylactic labels and as the first treatment block in the hypotension
     * and rigor combinations.
     */
    private static final String anaphylacticTreatment = "Recommended treatment for anaphylactic reactions is:" +
            "\n1. Epinephrine 0.5ml of 1:1000 IM." +
            "\n2. Airway maintenance and oxygenation.\n3. Resuscitate hypotensive patients with IV fluids.\n4. Diphenhydramine, Dexamethasone, Zantac.\n\n";

    private static final String anaphylacticSymptom = "This may be an anaphylactic reacation.\n\n";

    /**
     * Lead-in for hypotension, followed by three treatment blocks in the same order as the
     * conditions it names.
     */
    private static final String anaphylacticAhtrSevere = "This may be a symptom of an anaphylactic reaciton, " +
            "acute hemolytic transfusion reaction, or severe citrate toxicity.\n\n";

    /**
     * Lead-in for rigor, followed by four treatment blocks in the order the conditions are named.
     */
    private static final String anaphylacticAhtrFnhrSevere = "This may be a symptom of an anaphylactic reaciton, acute hemolytic transfusion reaction, " +
            "febrile non hemolytic reaction, or severe citrate toxicity.\n\n";

    /**
     * Shown for the lower-fever and plain dyspnea labels, and inside the rigor combination.
     */
    private static final String fnhrTreatment = "Recommended treatment for febrile non hemolytic reactions:" +
            "\n1. Treat with antipyretics. Acetaminophen [Tylenol (R), Ofirmev (R) [IV]] 1gm PO, PR, or IV. (Avoid the use of aprin or other NSAIDS)." +
            "\n2. If symptoms abate and there is no evidence of an acute hemolytic reaaction consider restarting the transfusion." +
            "\n3. Pretreatment with antipyretics and antihistamines is recommended in this protocol and commonly done although there is no evidence that " +
            "it decreases the incidence of fever and urticaria associated with transfusions.\n\n";

    private static final String fnhrSymptom = "This may be a febrile non hemolytic reaction.\n\n";

    /**
     * Used by the seven AHTR labels, the red-urine case and the hypotension, rigor and nausea
     * combinations, so an edit here changes five different outputs.
     */
    private static final String ahtrTreatment = "Recommended treatment for AHTR is:" +
            "\n1. Immediately STOP the transfusion\n" +
            "\n2. Initial treatment:\n" +
            "(a) Secure and maintain airway.\n" +
            "(b) Begin an IV infusion of crystalliod (NOTE: DO NOT run any fluid through the line that was carrying blood.\n" +
            "(c) The goal of fluid resuscitation is to maintain a urine output of 100-2--ml/hr until the urine is clear of hemolyzed RBCs.\n" +
            "(d) Administer mannitol 20% [Osmitrol(R)] 20gm IV over 5 minutes using a blood administration filter to prevent infusion of mannitol crystals. " +
            "If diuresis does not occur, repeat the 20gm dose once. The patient should recieve a foley catheter to moniter urine output.\n" +
            "(e) If mannitol 20% [Osmitrol(R)] is unavailable or does not produce diuresis, administer furosemide [Lasix (R)] 40-80mg initially and titrate later doses to maintain urine output " +
            "of 100-200cc/hr.\n" +
            "(f) However, if urine output is not obtained within 2-3 hours of administration of fluid, consider the development of Acute Renal Failure and discontinue further fluids.\n" +
            "(g) Consider using acetaminophen [Tylenol (R), Ofirmev (R) [IV]] 1gm PO, PR, or IV (every 6 hours to treat dicomfort assiciated with fevers. (Avoid the use of aprin or other NSAIDS).\n" +
            "(h) Administer 25-50mg of diphenhydramine [Benadryl (R)] IM, or IV to treat associated histamine release from AHTR & help manage the chills/rigor.\n" +
            "NOTE: Anitihistamine (IV administration) must never be mixed with blood or blood products in the same transfusion lines.\n\n" +
            "3. SAVE remaining donor blood and any typing information available & evacuate w/patient. " +
            "This will allow for ABO/further diagnostic testing in MTF.\n\n";

    /**
     * Lead-in used only for the nausea case.
     */
    private static final String ahtrSevereSymptom = "This may be a symptom of an acute hemolytic transfusion reaction or severe citrate toxicity.\n\n";

    private static final String ahtrSymptom = "This may be an acute hemolytic transfusion reaction.\n\n";

    /**
     * Explanatory note placed before the AHTR text when red or brown urine is chosen.
     */
    private static final String hemogloburina = "The onset of red urine during or shortly after a blood transfusion may represent hematuria (indicating bleeding " +
            "in the lower urinary tract) or hemoglobinuria (indicating an acute hemolytic reaction). If freshly collected urine from a " +
            "patient with hematuria is centrifuged, red blood cells settle at the bottom of the tube, leaving clear yellow urine supernatant. " +
            "If the red color is due to hemoglobinuria, the urine sample remains red after centrifugation.\n\n";

    /**
     * Shown only for the urticaria label.
     */
    private static final String urticarialTreatment = "Recommended treatment for urticarial reactions:\n" +
            "1. Treat with 25-50mg diphenhydramine [Benadryl (R)] IM or PO.\n" +
            "2. If symptoms abate and there is no evidence of an acute hemolytic reaction consider restarting the transfusion.\n\n";

    private static final String urticarialSymptom = "This may be a urticarial reaction.\n\n";

    /**
     * Row labels in display order; the listener compares the chosen row against these exact
     * strings, so renaming an entry without changing its comparison leaves that row with no text
     * update. Each of the 29 entries currently matches exactly one branch, and position 0 is the
     * row clicked at start-up.
     */
    private static final String[] symptoms = {
            "Anaphylactic shock",
            "Angioedema (red, swollen face)",
            "Anxiety, feeling of impending doom",
            "Bradycardia",
            "Carpopedal spasms",
            "Dyspnea",
            "Fever and increase in core temp of 2+ degrees F",
            "Fever of less than 2+ degrees F",
            "Flank pain or acute chest/abdomen/thigh pain",
            "Flushing, especially in the face",
            "Hypotension",
            "Laryngeal spasm",
            "Metallic taste in mouth",
            "Nausea, vomiting",
            "Oozing from blood draw/IV site (may be evidence of DIC)",
            "Pain, inflammation, and/or warmth at infusion site",
            "Perioral and periorbital paresthesia",
            "Possible cardiac arrhythmia",
            "Pressure in chest",
            "Red or brown urine (hemobloninuria)",
            "Respiratory distress",
            "Seizures",
            "Shaking or chills (rigor)",
            "Stomach cramps",
            "Tetany",
            "Tingling sensation around the mouth or in the extremities",
            "Twitching",
            "Urticaria",
            "Wheezing, dyspnea"
    };

    /**
     * Set by ButterKnife in initialize and valid only between bind and unbind.
     */
    @BindView(R.id.transfusion_treatment_text)
    TextView treatmentText;
    @BindView(R.id.transfusion_symptom_table)
    ListView symptomTable;

    /**
     * Kept so onDestroyView can release the bindings; null whenever no view is bound.
     */
    private Unbinder unbinder;


    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // The view is not attached to the container here, because onCreateView must return it for
        // Conductor to attach.
        View view = inflater.inflate(R.layout.med_card_transfusion_reaction, container, false);
        // Falls back to an empty string when no callsign is stored, giving a subtitle that starts
        // with "- MedCards".
        String callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Transfusion Reactions");
        // Binding needs the inflated hierarchy, so it runs only after inflation.
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        // Must run before any use of treatmentText or symptomTable, which are null until bound.
        unbinder = ButterKnife.bind(this, view);
        // Lets the TextView scroll its own content, so long blocks such as the AHTR treatment can
        // be read in full.
        treatmentText.setMovementMethod(new ScrollingMovementMethod());
        // ArrayAdapter given only a layout resource needs that layout's root to be a TextView,
        // which receives each label.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.transfusion_symptom_list_item, symptoms);
        symptomTable.setAdapter(adapter);
        // Single choice keeps the tapped symptom marked as the one whose text is showing.
        symptomTable.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        symptomTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns the label from the array; since each label appears in only one branch,
                // the order of the branches does not change the result.
                String symptom = (String) adapterView.getItemAtPosition(i);
                // Objects.equals here behaves the same as String.equals in later branches, because
                // every label comes from the non-null array.
                if (Objects.equals(symptom, "Anaphylactic shock") ||
                        Objects.equals(symptom, "Angioedema (red, swollen face)") ||
                        Objects.equals(symptom, "Respiratory distress")) {
                    treatmentText.setText(anaphylacticSymptom + anaphylacticTreatment);
                    // The movement method keeps the old scroll offset when text is replaced, so
                    // each branch scrolls back to the top; otherwise new text could open partway
                    // down.
                    treatmentText.scrollTo(0, 0);
                } else if ((symptom.equals("Oozing from blood draw/IV site (may be evidence of DIC)")) ||
                        (symptom.equals("Flushing, especially in the face")) ||
                        (symptom.equals("Fever and increase in core temp of 2+ degrees F")) ||
                        (symptom.equals("Wheezing, dyspnea")) ||
                        (symptom.equals("Flank pain or acute chest/abdomen/thigh pain")) ||
                        (symptom.equals("Pain, inflammation, and/or warmth at infusion site")) ||
                        (symptom.equals("Anxiety, feeling of impending doom"))) {
                    // Tapping "Wheezing, dyspnea" lands here, while plain "Dyspnea" falls through
                    // to the febrile branch below.
                    treatmentText.setText(ahtrSymptom + ahtrTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if ((symptom.equals("Fever of less than 2+ degrees F")) ||
                        (symptom.equals("Dyspnea"))) {
                    treatmentText.setText(fnhrSymptom + fnhrTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if (symptom.equals("Urticaria")) {
                    treatmentText.setText(urticarialSymptom + urticarialTreatment);
                    treatmentText.scrollTo(0, 0);

                }
                // These are symptoms of citrate toxicity
                else if (symptom.equals("Perioral and periorbital paresthesia") ||
                        symptom.equals("Metallic taste in mouth") ||
                        symptom.equals("Tingling sensation around the mouth or in the extremities")) {
                    // The three citrate labels grouped as mild toxicity share one message.
                    treatmentText.setText(mildToxicitySymptom + mildToxicityTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if (symptom.equals("Carpopedal spasms") ||
                        symptom.equals("Laryngeal spasm") ||
                        symptom.equals("Twitching") ||
                        symptom.equals("Stomach cramps") ||
                        symptom.equals("Pressure in chest") ||
                        symptom.equals("Possible cardiac arrhythmia") ||
                        symptom.equals("Tetany") ||
                        symptom.equals("Seizures") ||
                        symptom.equals("Bradycardia")) {
                    // Nine labels map to the severe-toxicity message and calcium treatment.
                    treatmentText.setText(severeToxicitySymptom + severeToxicityTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if (symptom.equals("Hypotension")) {
                    // Hypotension shows anaphylactic, AHTR and then severe-toxicity treatment,
                    // matching the order of its lead-in.
                    treatmentText.setText(anaphylacticAhtrSevere + anaphylacticTreatment + ahtrTreatment + severeToxicityTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if (symptom.equals("Shaking or chills (rigor)")) {
                    // Rigor joins four treatment blocks after its lead-in, adding the febrile
                    // block between AHTR and severe toxicity.
                    treatmentText.setText(anaphylacticAhtrFnhrSevere + anaphylacticTreatment + ahtrTreatment + fnhrTreatment + severeToxicityTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if (symptom.equals("Nausea, vomiting")) {
                    // Nausea shows the AHTR block followed by the severe-toxicity block.
                    treatmentText.setText(ahtrSevereSymptom + ahtrTreatment + severeToxicityTreatment);
                    treatmentText.scrollTo(0, 0);
                } else if (symptom.equals("Red or brown urine (hemobloninuria)")) {
                    // The note on telling hematuria from hemoglobinuria comes first, then the AHTR
                    // lead-in and treatment.
                    treatmentText.setText(hemogloburina + ahtrSymptom + ahtrTreatment);
                    treatmentText.scrollTo(0, 0);
                }
            }
        });
        // Fires the listener for row 0, so the text area opens on the anaphylactic content with
        // that row chosen; getView with a null convertView builds a fresh row to pass as the
        // clicked view. This must follow setOnItemClickListener, or nothing would be shown.
        symptomTable.performItemClick(adapter.getView(0, null, symptomTable), 0, 0);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The guard stops a second call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so the next created view gets a fresh binder.
            unbinder = null;
        }
    }
}
