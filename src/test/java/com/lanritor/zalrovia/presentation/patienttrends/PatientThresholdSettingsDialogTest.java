/*
 * Tests the vital-thresholds dialog on a bare Robolectric Activity. The dialog is given a personal
 * set of thresholds plus the adult and pediatric presets, and what its stream emits is captured in
 * an AtomicReference. open shows the dialog and returns Robolectric's latest dialog; done presses
 * OK and idles the main looper so the emission arrives before the reference is read.
 * assertCaptioned is public and static so SettingsTest can run the same check on the dialog opened
 * from Settings.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.VitalThresholds;
import zalrovia.batman.patientlibrary.VitalThresholdsKt;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.Contrast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientThresholdSettingsDialogTest {

    /**
     * The dialog opens on these values. The first test expects the HR high text to read 110, which
     * is the second argument here.
     */
    private final VitalThresholds personal = new VitalThresholds(50, 110, 92, 8, 25, 95, 150, 55, 100, 30f, 50f);

    /**
     * setup() takes the Activity through create, start and resume so the dialog has a window.
     * subscribe stores each emitted set of thresholds in result.
     */
    private AlertDialog open(AtomicReference<VitalThresholds> result) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PatientThresholdSettingsDialog(activity, personal, VitalThresholdsKt.createAdultThresholds(),
                VitalThresholdsKt.createPedThresholds()).show().subscribe(result::set);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void done(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so result has been set before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each slider and its number share one row with the caption of its vital and limit, and every text reads. */
    public static void assertCaptioned(AlertDialog dialog) {
        // Each pair holds a seek bar id and its value text id. captions lists the expected caption
        // for the same index i in the same order.
        int[][] rows = {{R.id.hr_lower_threshold_seek_bar, R.id.hr_lower_threshold_text}, {R.id.hr_upper_threshold_seek_bar, R.id.hr_upper_threshold_text},
                {R.id.os_seekbar, R.id.os_lower_threshold_text}, {R.id.rr_lower_threshold_seek_bar, R.id.rr_lower_threshold_text},
                {R.id.rr_upper_threshold_seek_bar, R.id.rr_upper_threshold_text}, {R.id.dp_lower_threshold_seek_bar, R.id.dp_lower_threshold_text},
                {R.id.dp_upper_threshold_seek_bar, R.id.dp_upper_threshold_text}, {R.id.sp_lower_threshold_seek_bar, R.id.sp_lower_threshold_text},
                {R.id.sp_upper_threshold_seek_bar, R.id.sp_upper_threshold_text}, {R.id.etco2_lower_threshold_seek_bar, R.id.etco2_lower_threshold_text},
                {R.id.etco2_upper_threshold_seek_bar, R.id.etco2_upper_threshold_text}};
        String[] captions = {"HR low", "HR high", "SpO2 low", "RR low", "RR high", "BP diastolic low", "BP diastolic high",
                "BP systolic low", "BP systolic high", "EtCO2 low", "EtCO2 high"};
        for (int i = 0; i < rows.length; i++) {
            // The seek bar's parent is taken as the row, and the value text must have that same
            // parent.
            View row = (View) dialog.findViewById(rows[i][0]).getParent();
            assertEquals(row, dialog.findViewById(rows[i][1]).getParent());
            View caption = ((ViewGroup) row).getChildAt(0);
            // If the first child is not a TextView, the view itself is compared with the caption
            // string, so the assertion fails and shows that view.
            assertEquals(captions[i], caption instanceof TextView ? ((TextView) caption).getText().toString() : caption);
        }
        assertEquals(List.of(), Contrast.unreadable(dialog.getWindow().getDecorView()));
    }

    @Test
    public void presetButtonLoadsItsThresholdsIntoEveryVital() {
        AtomicReference<VitalThresholds> result = new AtomicReference<>();
        AlertDialog dialog = open(result);
        assertEquals("110", ((TextView) dialog.findViewById(R.id.hr_upper_threshold_text)).getText().toString());

        // HR high reads 90 right after the click with no idle, so the preset is loaded into the
        // bars at once.
        dialog.findViewById(R.id.ped_button).performClick();
        assertEquals(90, ((SeekBar) dialog.findViewById(R.id.hr_upper_threshold_seek_bar)).getProgress());
        done(dialog);

        // The emitted thresholds carry the pediatric preset's values for every vital checked, in
        // place of the personal ones the dialog opened with.
        VitalThresholds ped = result.get();
        assertEquals(40, ped.getLowHr());
        assertEquals(90, ped.getHighHr());
        assertEquals(88, ped.getLowSpo2());
        assertEquals(12, ped.getHighResp());
        assertEquals(120, ped.getLowBps());
        assertEquals(140, ped.getHighBps());
        assertEquals(80, ped.getLowBpd());
        assertEquals(90, ped.getHighBpd());
        assertEquals(45f, ped.getHighEtco2(), 0f);
    }

    @Test
    public void raisingALowBoundAboveItsHighBoundRaisesTheHighBound() {
        AtomicReference<VitalThresholds> result = new AtomicReference<>();
        AlertDialog dialog = open(result);

        ((SeekBar) dialog.findViewById(R.id.hr_lower_threshold_seek_bar)).setProgress(130);
        assertEquals("130", ((TextView) dialog.findViewById(R.id.hr_upper_threshold_text)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.rr_upper_threshold_seek_bar)).setProgress(5);
        done(dialog);

        // Both pairs end with low equal to high, at the value that was moved.
        assertEquals(130, result.get().getLowHr());
        assertEquals(130, result.get().getHighHr());
        assertEquals(5, result.get().getLowResp());
        assertEquals(5, result.get().getHighResp());
    }
}
