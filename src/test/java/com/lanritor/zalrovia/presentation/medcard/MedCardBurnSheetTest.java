/*
 * Robolectric tests in native graphics mode exercise the Burn Resuscitation Flow Sheet card
 * through the MedCards helpers. They check the derived header values, the layout and contrast of
 * the flow-sheet rows, pound weights, deleting one sheet from the list, keeping a decimal volume,
 * keeping the chosen patient, surviving recreation, and writing a PDF to the patient's directory.
 * shownWhole and fieldsShownWhole measure views on screen so that a clipped or disabled field
 * fails. Data is checked through the application component's stores and queries, not only through
 * the views.
 */
package com.lanritor.zalrovia.presentation.medcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ApplicationComponent;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.HomeScreenTest;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zalrovia.batman.exportlibrary.share.ShadowPdfDocument;
import zalrovia.batman.patientlibrary.PatientModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class MedCardBurnSheetTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /** Whether the whole view is on screen, not cut by its parents. */
    private static boolean shownWhole(View view) {
        // A view clipped by a parent has a smaller visible rect than its own size, so equal width
        // and height mean that nothing is cut.
        Rect shown = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** Counts the row's fields, asserting each is shown whole and can be typed in. */
    private static int fieldsShownWhole(View view) {
        if (view instanceof EditText) {
            // The field's hint names it in the failure message, and a disabled field fails just as
            // a clipped one does.
            assertTrue(((EditText) view).getHint() + " is cut", shownWhole(view) && view.isEnabled());
            return 1;
        }
        int fields = 0;
        // The instanceof test in the loop condition makes any view that is not a group or a field
        // count 0, without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields += fieldsShownWhole(((ViewGroup) view).getChildAt(i));
        }
        return fields;
    }

    @Test
    public void headerValuesAndEveryFieldOfTwoRowsShow() {
        ZalroviaActivity main = MedCards.openCard("Burn Resuscitation Flow Sheet");
        MedCards.click(main.findViewById(R.id.medcard_new_patient_button));
        ((TextView) main.findViewById(R.id.med_card_burn_tbsa)).setText("20");
        ((TextView) main.findViewById(R.id.med_card_pre_burn_weight)).setText("90");
        // Idling after setText lets the header's derived values be recomputed from the typed TBSA
        // and weight.
        MedCards.idle();
        TextView ruleOfTens = main.findViewById(R.id.med_card_burn_rule_of_tens);
        TextView max24hr = main.findViewById(R.id.med_card_burn_max_24hr);
        // 20 × 10 = 200 plus (90 − 80) × 10 = 100 gives 300 mL/hr, and 90 × 250 = 22500 mL over 24
        // hours.
        assertEquals("300 mL/hr 22500 mL", ruleOfTens.getText() + " " + max24hr.getText());
        assertTrue(shownWhole(ruleOfTens) && shownWhole(max24hr));

        MedCards.click(main.findViewById(R.id.med_card_flow_sheet_button));
        MedCards.click(main.findViewById(R.id.burn_sheet_add_row_button));
        RecyclerView rows = main.findViewById(R.id.burn_sheet_recycler_view);
        // The flow sheet starts with one row, so the add-row click makes two.
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int row = 0; row < 2; row++) {
            // Each row is scrolled into view first, since a row off screen would have no view
            // holder or would fail shownWhole.
            rows.scrollToPosition(row);
            MedCards.idle();
            // Each row must hold 11 editable fields, all shown whole.
            assertEquals(11, fieldsShownWhole(rows.findViewHolderForAdapterPosition(row).itemView));
        }
        // The whole screen, header and rows, must pass the contrast check.
        assertEquals(List.of(), Contrast.unreadable(main.getWindow().getDecorView()));
    }

    @Test
    public void fourDigitWeightInPoundsIsTakenAsANumber() {
        ZalroviaActivity main = MedCards.openCard("Burn Resuscitation Flow Sheet");
        MedCards.click(main.findViewById(R.id.medcard_new_patient_button));
        // Switching the weight unit to pounds before typing makes 1100 be read as pounds.
        MedCards.click(main.findViewById(R.id.med_card_burn_weight_units));
        ((TextView) main.findViewById(R.id.med_card_burn_tbsa)).setText("20");
        ((TextView) main.findViewById(R.id.med_card_pre_burn_weight)).setText("1100");
        MedCards.idle();
        // 1100 LBs = 500 kg: 20 * 10 + (500 - 80) * 10 per hour, 500 * 250 a day.
        assertEquals("1100 4400 mL/hr 125000 mL",
                ((TextView) main.findViewById(R.id.med_card_pre_burn_weight)).getText() + " "
                + ((TextView) main.findViewById(R.id.med_card_burn_rule_of_tens)).getText() + " "
                + ((TextView) main.findViewById(R.id.med_card_burn_max_24hr)).getText());
    }

    @Test
    public void deletingTheRowAboveKeepsTheShownSheet() {
        ZalroviaActivity main = MedCards.openCard("Burn Resuscitation Flow Sheet");
        // Three sheets are created, so deleting the entry at list position 1 must leave two.
        for (int i = 0; i < 3; i++) {
            MedCards.click(main.findViewById(R.id.medcard_new_patient_button));
        }
        ((TextView) main.findViewById(R.id.med_card_burn_tbsa)).setText("30");
        MedCards.idle();

        ListView sheets = main.findViewById(R.id.medcard_patient_list);
        // The long-click listener is called directly with position and id 1, and the confirm
        // dialog it opens is accepted next.
        sheets.getOnItemLongClickListener().onItemLongClick(sheets, sheets.getChildAt(1), 1, 1);
        MedCards.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MedCards.idle();

        assertEquals(2, sheets.getCount());
        // The shown sheet still holds 30, so the deletion neither cleared nor switched the sheet
        // on screen.
        assertEquals("30", ((TextView) main.findViewById(R.id.med_card_burn_tbsa)).getText().toString());
    }

    @Test
    public void decimalVolumeIsKeptWhenItsFieldIsLeft() {
        ZalroviaActivity main = MedCards.openCard("Burn Resuscitation Flow Sheet");
        MedCards.click(main.findViewById(R.id.medcard_new_patient_button));
        MedCards.click(main.findViewById(R.id.med_card_flow_sheet_button));
        RecyclerView rows = main.findViewById(R.id.burn_sheet_recycler_view);
        // A new flow sheet has a single row, so position 0 holds the only crystalloid field.
        EditText crystalloid = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.burn_sheet_crystalloid);

        crystalloid.setText("500.5");
        // Calling the focus listener with false copies what leaving the field does, and the value
        // must keep its decimal part.
        crystalloid.getOnFocusChangeListener().onFocusChange(crystalloid, false);
        assertEquals("500.5", crystalloid.getText().toString());
    }

    @Test
    public void chosenPatientStaysWithTheSheetAfterItIsReselectedAndReopened() {
        ZalroviaActivity main = MedCards.openCardWithAPatient("Burn Resuscitation Flow Sheet");
        MedCards.click(main.findViewById(R.id.medcard_new_patient_button));
        // The patient picker's first item is the tracked patient from openCardWithAPatient, the
        // same one read back below.
        MedCards.click(main.findViewById(R.id.med_card_burn_patient_select_button));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        MedCards.idle();

        ListView sheets = main.findViewById(R.id.medcard_patient_list);
        // The sheet is reselected through the list's click listener, and the card is then left and
        // reopened so that it is saved and loaded again.
        sheets.getOnItemClickListener().onItemClick(sheets, sheets.getChildAt(0), 0, 0);
        MedCards.idle();
        MedCards.click(main.findViewById(R.id.burn_sheet_return_to_header_button));
        main.onBackPressed();
        MedCards.idle();
        MedCards.openListedCard(main, "Burn Resuscitation Flow Sheet");
        main.onBackPressed();
        MedCards.idle();

        ApplicationComponent component = ((ZalroviaApplication) main.getApplication()).getApplicationComponent();
        PatientModel patient = component.getTrackedPatientQueryHandler().query(new GetTrackedPatientsQuery()).blockingGet().get(0);
        List<String> ids = new ArrayList<>();
        // getMedCardBurnSheetsFromDB returns a map, and its first emission is read; the patient id
        // of each stored sheet is collected.
        component.burnDocumentDBDataStore().getMedCardBurnSheetsFromDB().blockingFirst().values()
                .forEach(sheet -> ids.add(sheet.getPatientId()));
        // The list must hold exactly one sheet, linked to the tracked patient's unique id, so
        // reselecting did not clear the patient or add a second sheet.
        assertEquals(List.of(patient.getId().getUnique()), ids);
    }

    @Test
    public void sheetShowsAgainEachTimeTheScreenTurns() {
        ZalroviaActivity main = MedCards.openCard("Burn Resuscitation Flow Sheet");
        List<Activity> turned = new ArrayList<>();
        // The callbacks are registered after main exists, so only activities made by recreate are
        // recorded: index 0 after the first turn and index 1 after the second.
        main.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { turned.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        MedCards.click(main.findViewById(R.id.medcard_new_patient_button));

        // Turned on the new sheet's header, then on its flow sheet
        main.recreate();
        MedCards.idle();
        ((TextView) turned.get(0).findViewById(R.id.med_card_burn_patient_name)).setText("Doe");
        MedCards.click(turned.get(0).findViewById(R.id.med_card_flow_sheet_button));
        MedCards.click(turned.get(0).findViewById(R.id.burn_sheet_add_row_button));
        turned.get(0).recreate();
        MedCards.idle();

        RecyclerView rows = turned.get(1).findViewById(R.id.burn_sheet_recycler_view);
        // Two rows remain after the second turn: the starting row and the added one.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void flowSheetPdfOfAPickedPatientIsSavedWithThatPatient() throws Exception {
        ZalroviaActivity main = MedCards.openCardWithAPatient("Burn Resuscitation Flow Sheet");
        MedCards.click(main.findViewById(R.id.medcard_new_patient_button));
        MedCards.click(main.findViewById(R.id.med_card_flow_sheet_button));
        MedCards.click(main.findViewById(R.id.burn_sheet_save_to_pdf_button));
        // Picking the first patient starts the save of the flow-sheet PDF.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ApplicationComponent component = ((ZalroviaApplication) main.getApplication()).getApplicationComponent();
        PatientModel patient = component.getTrackedPatientQueryHandler().query(new GetTrackedPatientsQuery()).blockingGet().get(0);
        // The patient's burn-sheet directory is keyed by the unique id and the creation value of
        // the patient id.
        File burnSheets = new File(component.patientTrackingIO().getPatientSOSTBurnSheetDocumentDirectory(
                patient.getId().getUnique(), patient.getId().getCreated()));
        // The save may finish later, so the directory is polled until it holds one file; list() is
        // null while the directory is missing, hence the null check first.
        HomeScreenTest.await(() -> burnSheets.list() != null && burnSheets.list().length == 1);
    }
}
