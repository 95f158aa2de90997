/*
 * Tests that thresholds edited from a patient's trends screen are stored on the patient and in the
 * database. It also checks that a new patient's diastolic limits, shown in the thresholds dialog,
 * keep a normal diastolic reading from alerting. The first test opens the screen through
 * TrendsScreen.openTrends and LaunchedZalrovia. The second drives the home screen with AppLaunch
 * and HomeScreenTest helpers: from the tray's threshold tile, to the BP num pad of a vitals
 * column, and back to the patient list card.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.HomeScreenTest;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class)
public class PatientThresholdsTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /** The BP systolic low and high, then diastolic low and high, as the thresholds dialog shows them. */
    private static List<String> bpLimits(AlertDialog dialog) {
        // The order is systolic low, systolic high, diastolic low, diastolic high, so callers can
        // compare the result with a List.of literal.
        return List.of(((TextView) dialog.findViewById(R.id.sp_lower_threshold_text)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.sp_upper_threshold_text)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.dp_lower_threshold_text)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.dp_upper_threshold_text)).getText().toString());
    }

    @Test
    public void thresholdsEditedInTheTrendsAreStored() {
        // A one-element array lets openTrends hand back the created patient's id alongside the app
        // it returns.
        PatientId[] patient = new PatientId[1];
        LaunchedZalrovia app = TrendsScreen.openTrends(patient);

        app.activity.findViewById(R.id.threshold_button).performClick();
        LaunchedZalrovia.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.hr_lower_threshold_seek_bar)).setProgress(55);
        ((SeekBar) dialog.findViewById(R.id.hr_upper_threshold_seek_bar)).setProgress(140);
        ((SeekBar) dialog.findViewById(R.id.sp_upper_threshold_seek_bar)).setProgress(170);
        // OK then idle, so the save has finished before the repository and the database are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        // The patient model from the repository carries the new HR low, HR high and systolic high.
        VitalThresholds stored = app.component.patientRepository().patient(patient[0]).getVitalThresholds();
        assertEquals(55, stored.getLowHr());
        assertEquals(140, stored.getHighHr());
        assertEquals(170, stored.getHighBps());
        // Querying patient_vital_thresholds directly checks that the values reached the database,
        // not only the model. try-with-resources closes the cursor, and moveToFirst is false if no
        // row exists.
        try (Cursor row = app.component.zalroviaDBOpenHelper().getReadableDatabase().rawQuery(
                "SELECT hr_low, hr_high, syst_high FROM patient_vital_thresholds WHERE patient_id = ?",
                new String[]{patient[0].getUnique()})) {
            assertTrue(row.moveToFirst());
            assertEquals(55, row.getInt(0));
            assertEquals(140, row.getInt(1));
            assertEquals(170, row.getInt(2));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void newPatientsDiastolicLimitsAreTheDiastolicDefaultsSoANormalDiastolicDoesNotAlert() throws Exception {
        ZalroviaActivity activity = AppLaunch.mainScreen();
        PatientModel added = HomeScreenTest.addPatient(activity);
        // "THRESH." is the text of the tray tile that opens the thresholds dialog.
        HomeScreenTest.tapTrayTile(activity, "THRESH.");
        // Polls until the latest dialog is a showing AlertDialog, since the tile opens it after
        // queued work.
        HomeScreenTest.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new patient shows systolic 90 to 160 and diastolic 51 to 111. The Ped button then
        // loads 120, 140, 80 and 90, and Cancel closes the dialog without keeping them.
        assertEquals(List.of("90", "160", "51", "111"), bpLimits(dialog));
        dialog.findViewById(R.id.ped_button).performClick();
        assertEquals(List.of("120", "140", "80", "90"), bpLimits(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppLaunch.idle();

        // 120/70 typed on the BP pad of a vitals column in the patient's S tab
        RecyclerView patients = activity.findViewById(R.id.patients_recycler_view);
        // Tapping the first card opens the patient. The S toggle and the add button then add a
        // vitals column, and its first holder's bp field opens the pad.
        patients.getChildAt(0).performClick();
        AppLaunch.idle();
        activity.findViewById(R.id.s_toggle_button).performClick();
        AppLaunch.idle();
        activity.findViewById(R.id.add_tccc_item_button).performClick();
        AppLaunch.idle();
        RecyclerView vitals = activity.findViewById(R.id.recycler_vitals_view);
        vitals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bp).performClick();
        AppLaunch.idle();
        AlertDialog pad = (AlertDialog) ShadowDialog.getLatestDialog();
        // The keys 1, 2, 0 and / type "120/", and AppLaunch.numPad then completes the reading with
        // 70.
        for (int key : new int[]{R.id.button1, R.id.button2, R.id.button0, R.id.buttonSlash}) {
            pad.findViewById(key).performClick();
        }
        AppLaunch.numPad("70");
        // The diastolic value arrives asynchronously, so the test waits until the stored patient
        // has one.
        HomeScreenTest.await(() -> HomeScreenTest.patient(added.getId()).getVitals().getBpd() != null);
        PatientModel patient = HomeScreenTest.patient(added.getId());
        assertEquals(Integer.valueOf(70), patient.getVitals().getBpd().getValue());
        // 70 lies inside the 51 to 111 diastolic range the dialog showed, so the diastolic alert
        // flag stays off.
        assertFalse(patient.getAlert().isBpd());

        // Back on the list the card's BP is not shown as alerting
        activity.onBackPressed();
        AppLaunch.idle();
        // Lays out the list so the first card's child view exists before its text is read.
        HomeScreenTest.layout(activity);
        TextView bp = ((RecyclerView) activity.findViewById(R.id.patients_recycler_view)).getChildAt(0).findViewById(R.id.blood_pressure);
        assertEquals("  120/70 *", bp.getText().toString());
        // White text is the colour this test expects for a blood pressure that is not alerting.
        assertEquals(Color.WHITE, bp.getCurrentTextColor());
    }
}
