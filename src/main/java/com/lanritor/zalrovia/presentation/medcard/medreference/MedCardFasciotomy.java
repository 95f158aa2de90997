/*
 * Shows a compartment syndrome and fasciotomy reference card as a Conductor controller. A
 * single-choice list of body regions decides what a scrolling text view and two optional
 * image/caption pairs display. onCreateView inflates the layout, puts the stored callsign into the
 * action bar subtitle and calls initialize, which wires the list and then simulates a tap on row 0
 * so the non-surgical text appears first. Picking a surgical region first raises a warning dialog,
 * at most once per created view unless a stored preference has turned it off. The dialog's buttons
 * undo the pick, keep it, or turn the warning off for good.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.bluelinelabs.conductor.Controller;

public class MedCardFasciotomy extends Controller
{
	/**
	 * Static, so every instance shares it, but initialize resets it to false, so "session" here
	 * means the life of one created view. It is set true before the dialog opens so a second
	 * surgical pick does not stack another dialog; the "not qualified" button clears it again.
	 */
	private static boolean warningShownThisSession;
	/**
	 * The click handler reads this key with a default of true, so the warning shows until the
	 * neutral button writes false.
	 */
	private static final String SHOW_FASCIOTOMY_WARNING = "show_fasciotomy_warning";

	private static final String dialogWarningTitle = "Fasciotomy is dangerous. Perform only if:";
	/**
	 * Tabs and newlines lay the criteria out as an indented numbered list inside the dialog
	 * message.
	 */
	private static final String dialogWarningText = "\t1. Evacuation will take more than six hours and\n\t2. You have been trained on, and practiced, Fasciotomy and either\n\t\t\ta. There is pain with passive motion of the involved muscle " +
			"group (increasing pain with a decreasing response to pain meds or increasing swelling and tightness in the involved compartment) or\n\t\t\tb. The perfusion presure is less than 30" +
			"mm.";
	/**
	 * Order matters: row 0 must stay the non-surgical entry, because initialize clicks position 0
	 * and the "not qualified" button re-checks row 0. The click handler also matches each label by
	 * exact string, so renaming one here needs the same change there.
	 */
	private static final String[] treatment = {"Non-Surgical Treatment", "Lower Leg / Calf", "Thigh", "Posterior Compartment", "Foot", "Forearm", "Hand"};

	@BindView(R.id.fasciotomyTreatmentOptions) ListView treatmentOptions;
	@BindView(R.id.fasciotomyTreatmentText) TextView treatmentText;
	/**
	 * Both image/caption pairs are hidden on every click and shown again only by regions that have
	 * pictures.
	 */
	@BindView(R.id.fasciotomyImageViewer1) ImageView fiv1;
	@BindView(R.id.fasciotomyImageViewer2) ImageView fiv2;
	@BindView(R.id.fasciotomyImageExplanation1) TextView fie1;
	@BindView(R.id.fasciotomyImageExplanation2) TextView fie2;
	@BindView(R.id.fasciotomyScrollView) ScrollView fsv;


	/**
	 * Default body text, shown when the view is created, when the non-surgical row is picked, and
	 * after the user declines the warning.
	 */
	private static final String nonSurgicalTreatement = "Special Consideration: Compartment syndromes require a high index of suspicion.\n\nSigns & Symptoms\n1. Be suspicious of compartment syndrome" +
			" in the following conditions:\n    a. Fractures\n    b. Crush injuries\n    c. Vascular injury\n    d. Circumferential burns\n    e. Multiple penetrating injuries\n    f. Blunt " +
			"trauma\n2. Clinical signs: Accurate diagnosis requires a high rate of suspicion\n    a. Classis: late signs - 5Ps\n        i. Pain\n        ii. Pallor\n        iii. Pulselessness: Be awar" +
			"e that peripheral pulses are present in 90% of patients with compartment syndrome\n        iv. Paresthesia (numbness)\n        v. Paralysis\n    b. More common acute findings\n        i. " +
			"Increasing pain\n        ii. Pain out of proportion to injury\n        iii. Pain with passive motion of muscles in the involved compartment\n        iv. Pallor\n        v. Paresthesia (numbness" +
			")\n    c. Increasing swelling, decreasing motion, and increasing pain not responsive to pain medication in the appropriate clinical setting should raise the possibility of a developing compartment syndrome.\n    d. Compartment syndromes may take hours or days to develop. For patients with suspected compartment syndromes, re-evaluate ever 4-6 hours for 48 hours.\n    e. Compartment syndromes may occur in the: thigh, lower leg/calf, foot, forearm, or hand.\n\nManagement\n" +
			"1. Orthopedic/Compartment Syndrome Management\n2. Apply traction splints as necessary.\n3. Assess fractures and splint in position of function.\n4. Check nerovascular status after any manipulation.\n5. Use " +
			"compartment pressure monitor if available.\n    a. Perfusion pressure = diastolic blood pressure - measured intramuscular pressure\n        i. Perfusion Pressure < 30mm is diagonistic for compartment syndro" +
			"me\n        ii. Hypotensive patients have a lowered diastolic pressure and may have increased susceptibility to developing a compartment syndrome.\n    b. Repeat measurements if clinically indicated, or if patient is obtuned due to narcotic use or head injury.\n6. Non-Surgical Treatement\n    a. Pain management: see pain management protocol in handbook\n        i.Increasing pain medication requirements may mask development of a compartment syndrome\n        ii. Narcotic doses which decrease the " +
			"patient's level of cosciousness and cause drowsiness will over sedate a patient so that the increasing pain of a compartment syndrome is not recognized.\n    b. Elevation - Maintain extremety at" +
			" level of the heart. DO. NOT. ELEVATE.\n    c. Loosen encircling dressings.";
	/**
	 * The surgical texts below are joined with a blank line between parts and always end with
	 * pFinish; only the lower leg uses two parts, A then B.
	 */
	private static final String pLowerLegA = "Anterior tibial crest and then identify the fibula. Make the skin incision from the proximal third to the distal third of the foreleg. The incision is" +
			" located approximately 2cm anterior to the fibula.";
	private static final String pLowerLegB = "Identify the intermuscular septum if possible. Make the anterior fascial incision parallel to the tibial crest and about 1 inch lateral to the tibial crest." +
			" The fascial incision should be the length of the skin incision This releases the anterior compartment. To release the lateral compartment, identify the intermuscular septum approximately half way between the fibula and the anterior tibial crest. Posterior to this septum, incise the fascia from the proximal aspect to the distal third of the forleg.";
	private static final String pThigh = "Anterior Skin Incision, ID muscle fascia and split fascia only.";
	private static final String pPosteriorCompartment = "Make an incision at the posteromedial aspect of the calf from the proximal muscle distally to the distal third of the foreleg. ID the fascia and" +
			" split the fascia of the superficial muscles. To release the deep posterior compartment, develop the interval between the posterior border of the tibia and the superficial posterior comp" +
			"artment. Proceed deep along the posterior border of the tibia. Identify the deep posterior compartment and release the fascia. Be careful of the deep nerovascular structures.";
	private static final String pFoot = "Make longitudinal incisions between the metacarpals along the dorsal aspect of the foot as shown. Identify the underlying fascia and incise it. Make a medial fo" +
			"ot incision as showForZalroviaView and incise the underlying fascia.";
	private static final String pForearm = "Make a 20cm longitudinal incision along the dorsal and volar aspects of the forearm. Identify the underlying fascia and split the fascia. Avoid cutting tendons a" +
			"nd nerves.";
	private static final String pHand = "Make a 5cm longitudinal incision between the 2nd and 3rd, and 3rd and 4th metacarpals on the dorsal aspect of the hand. Avoid cutting the extensor tendons. S" +
			"plit the underlying fascia.";
	/**
	 * Appended last to each surgical region's text; its trailing newline leaves an empty line at
	 * the end.
	 */
	private static final String pFinish = "Leave all wounds open and apply dressings. Evacuate urgently.\n";

	public MedCardFasciotomy()
	{
	}

	@Override protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
	{
		View view = inflater.inflate(R.layout.med_card_fasciotomy, container, false);

		// A missing callsign falls back to the empty string, so the subtitle then starts with "-
		// MedCards".
		String callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");

		getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Fasciotomy");

		initialize(view);

		return view;
	}

	private void initialize(View view)
	{
		// Binding must come first, because every later line uses the bound views.
		ButterKnife.bind(this, view);
		// Resetting here means each fresh view shows the warning again on its first surgical pick,
		// even within the same app run.
		warningShownThisSession = false;
		// Lets the text view scroll its own content when the text is taller than the view.
		treatmentText.setMovementMethod(new ScrollingMovementMethod());
		treatmentOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.fasciotomy_treatment_list, treatment);
		treatmentOptions.setAdapter(adapter);
		treatmentText.setText(nonSurgicalTreatement);

		treatmentOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
									int position, long id) {
				// The preference is read again on every click, so turning the warning off takes
				// effect on the next pick without recreating the view.
				SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(view.getContext());
				boolean supress = !(p.getBoolean(SHOW_FASCIOTOMY_WARNING, true));

				// All four picture views are hidden first, so each branch below only turns on what
				// it needs; Thigh and Posterior Compartment show none.
				fie1.setVisibility(View.GONE);
				fiv1.setVisibility(View.GONE);
				fie2.setVisibility(View.GONE);
				fiv2.setVisibility(View.GONE);

				// The label, not the position, picks the branch; a label that matches no branch
				// leaves the previous text in place with the pictures hidden.
				String item = (String) parent.getItemAtPosition(position);

				if(item.equals("Non-Surgical Treatment")) {
					treatmentText.setText(nonSurgicalTreatement);
				} else {
					// Example: with the preference unset (true) and the flag false, a first Thigh
					// pick opens the dialog; a later Hand pick finds the flag true and skips it.
					// The dialog does not block, so the branch below still fills in the region's
					// text behind it.
					if(!supress && !warningShownThisSession) {
						warningShownThisSession = true;
						showWarning(view);
					}

					if(item.equals("Lower Leg / Calf")) {
						treatmentText.setText(pLowerLegA + "\n\n" + pLowerLegB + "\n\n" + pFinish);
						fie1.setVisibility(View.VISIBLE);
						fiv1.setVisibility(View.VISIBLE);
						fie2.setVisibility(View.VISIBLE);
						fiv2.setVisibility(View.VISIBLE);
						// Foot reuses this drawable for its first picture; each caption says which
						// lines on it apply.
						fiv1.setImageResource(R.drawable.fasciotomy1);
						fie1.setText("This incision is anterior to the fibula. (The lines on the foot are only used for a foot compartment syndrome.)");
						fiv2.setImageResource(R.drawable.fasciotomy2);
						fie2.setText("Identify the tibia, fibula and the intermuscular septum. Make the fasciotomy incisions anterior and posterior to the septum.");
					}
					else if(item.equals("Thigh")) {
						treatmentText.setText(pThigh + "\n\n" + pFinish);
					}
					else if(item.equals("Hand")) {
						treatmentText.setText(pHand + "\n\n" + pFinish);
						fie1.setVisibility(View.VISIBLE);
						fiv1.setVisibility(View.VISIBLE);
						// Hand shows only the first pair; the second stays hidden from the reset
						// above.
						fiv1.setImageResource(R.drawable.fasciotomy4);
						fie1.setText("Dorsal hand incisions for hand comparment release. (Dorsal arm incision markings are only for forearm dorsal compartment release.)");
					}
					else if(item.equals("Foot")) {
						treatmentText.setText(pFoot + "\n\n" + pFinish);
						fie1.setVisibility(View.VISIBLE);
						fiv1.setVisibility(View.VISIBLE);
						fie2.setVisibility(View.VISIBLE);
						fiv2.setVisibility(View.VISIBLE);
						fiv1.setImageResource(R.drawable.fasciotomy1);
						fie1.setText("Make logitudianl incisions between the metacarpals along the dorsal aspect, as indicated. (The lines on the leg are only used for leg compartment syndrome.)");
						fiv2.setImageResource(R.drawable.fasciotomy3);
						fie2.setText("Make a medial foot incision as shown and incise the underlying fascia.");
					}
					else if(item.equals("Posterior Compartment")) {
						treatmentText.setText(pPosteriorCompartment + "\n\n" + pFinish);
					}
					else if(item.equals("Forearm")) {
						treatmentText.setText(pForearm + "\n\n" + pFinish);
						fie1.setVisibility(View.VISIBLE);
						fiv1.setVisibility(View.VISIBLE);
						fie2.setVisibility(View.VISIBLE);
						fiv2.setVisibility(View.VISIBLE);
						fiv1.setImageResource(R.drawable.fasciotomy4);
						fie1.setText("Dorsal arm incision for forearm dorsal compartment release (Dorsal hand incision used only for hand compartment syndrome.)");
						fiv2.setImageResource(R.drawable.fasciotomy5);
						fie2.setText("Volar arm incision used for forearm compartment syndrome release.");
					}
				}

				// The scroll is posted with a 25 ms delay so it runs after the text and picture
				// changes above have been laid out, which returns the reader to the top of the new
				// content.
				fsv.postDelayed(new Runnable() {
					public void run() {
						fsv.fullScroll(View.FOCUS_UP);
					}
				}, 25);
			}
		});

		// The adapter builds a row view only to pass to performItemClick, which runs the listener
		// above for position 0. The opening text, hidden pictures and scroll therefore match a
		// real tap on the first row, and in single-choice mode that row is also marked checked.
		View rowView = adapter.getView(0, null, treatmentOptions);
		treatmentOptions.performItemClick(rowView, 0, 0);
	}

	private void showWarning(final View view)
	{
		// An empty vertical layout fills the dialog's custom view slot; the title and message come
		// from the builder.
		LinearLayout ll = new LinearLayout(view.getContext());
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
		dialogBuilder.setView(ll);
		dialogBuilder.setTitle(dialogWarningTitle);
		dialogBuilder.setMessage(dialogWarningText);
		// A null listener means the button only closes the dialog, leaving the chosen region's
		// text on screen.
		dialogBuilder.setPositiveButton("I understand and am qualified.", null);
		dialogBuilder.setNegativeButton("I am not qualified.", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which)
			{
				// Declining undoes the pick: the pictures are hidden, the default text returns,
				// row 0 is checked, and the flag is cleared so the next surgical pick asks again.
				fie1.setVisibility(View.GONE);
				fiv1.setVisibility(View.GONE);
				fie2.setVisibility(View.GONE);
				fiv2.setVisibility(View.GONE);
				treatmentText.setText(nonSurgicalTreatement);
				treatmentOptions.setItemChecked(0, true);
				warningShownThisSession = false;
			}
		});

		dialogBuilder.setNeutralButton("Never show me this warning again.", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// commit writes the value at once. The session flag is already true, so the
				// current view stays quiet, and later views read false and never show the dialog.
				PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean(SHOW_FASCIOTOMY_WARNING, false).commit();
			}
		});

		// show returns at once, so the click handler carries on while the dialog is open.
		dialogBuilder.show();
	}
}
