/*
 * Checks the Glasgow Coma Scale card and dialog. The first test picks eye, verbal and motor
 * responses and checks the shown score and status. It then applies them to a patient through the
 * patient dialog and reads that patient's DD1380 document back through the application's query
 * handlers to find the saved event. The second test reaches the Glasgow dialog from the AVPU field
 * of a casualty card's vitals row and checks its status and contrast before any choice is made.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ApplicationComponent;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import zalrovia.batman.patientlibrary.PatientModel;
import com.lanritor.zalrovia.domain.valueobject.DD1380DocumentType;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardGlasgowTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void glasgowScoreIsSavedToTheChosenPatient() {
        ZalroviaActivity main = MedCards.openCardWithAPatient("Glasgow");

        // Eye 3 + verbal 4 + motor 5 = 12, the score in the text below, which the card rates
        // MODERATE.
        MedCards.click(main.findViewById(R.id.toVerbalCommand));
        MedCards.click(main.findViewById(R.id.confused));
        MedCards.click(main.findViewById(R.id.motorLocalizingPain));
        assertEquals("GCS = 12\n(E-3, V-4, M-5)", ((TextView) main.findViewById(R.id.glasgowComaScore)).getText().toString());
        assertEquals("MODERATE", ((TextView) main.findViewById(R.id.statusView)).getText().toString());

        // Apply lists the patients in an alert dialog and item 0 is picked. idle lets the apply
        // finish before the document is queried.
        MedCards.click(main.findViewById(R.id.apply));
        AlertDialog patients = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(patients).clickOnItem(0);
        MedCards.idle();

        // blockingGet waits for each query's result. Index 0 of the tracked patients is taken to
        // be the same patient as item 0 of the dialog.
        ApplicationComponent component = ((ZalroviaApplication) main.getApplication()).getApplicationComponent();
        PatientModel patient = component.getTrackedPatientQueryHandler().query(new GetTrackedPatientsQuery()).blockingGet().get(0);
        List<DD1380Event> events = component.getDD1380DocumentQueryHandler()
                .query(new GetDD1380DocumentQuery(patient.getId())).blockingGet().getEvents().getEvents();
        // The newest event is last in the list. Its message is the card's score text with the
        // status appended in parentheses.
        assertEquals("GCS = 12\n(E-3, V-4, M-5) (MODERATE)", events.get(events.size() - 1).getMessage());
    }

    @Test
    public void glasgowDialogOfTheCasualtyCardsAvpuReads() {
        ZalroviaActivity main = AppLaunch.mainScreen();
        // The patient created by this button is read back as the first entry of the tracked
        // patients query, and its INFO documentation view is then opened.
        MedCards.click(main.findViewById(R.id.new_untracked_patient_button));
        ApplicationComponent component = ((ZalroviaApplication) main.getApplication()).getApplicationComponent();
        PatientModel patient = component.getTrackedPatientQueryHandler().query(new GetTrackedPatientsQuery()).blockingGet().get(0);
        main.getZalroviaNavigation().showPatientDocumentationView(patient.getId(), DD1380DocumentType.INFO);
        MedCards.idle();
        // These two taps lead to a vitals row at adapter position 0, which the next steps use.
        MedCards.click(main.findViewById(R.id.s_toggle_button));
        MedCards.click(main.findViewById(R.id.add_tccc_item_button));
        RecyclerView vitals = main.findViewById(R.id.recycler_vitals_view);
        // RecyclerView only creates view holders during layout. Measuring and laying it out by
        // hand at 800x1200 makes findViewHolderForAdapterPosition(0) return a holder instead of
        // null.
        vitals.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        vitals.layout(0, 0, 800, 1200);
        // The AVPU tap opens a dialog whose Glasgow choice opens the Glasgow dialog. Each lookup
        // takes the latest dialog, so the order of these taps matters.
        MedCards.click(vitals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.avpu));
        MedCards.click(ShadowDialog.getLatestDialog().findViewById(R.id.avpu_glasgow));

        // Its glass blue title and its status, SEVERE in red until a choice is made, read.
        View glasgow = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("SEVERE", ((TextView) glasgow.findViewById(R.id.statusView)).getText().toString());
        assertEquals(List.of(), Contrast.unreadable(glasgow));
    }
}
