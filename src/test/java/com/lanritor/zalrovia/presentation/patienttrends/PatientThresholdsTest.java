package com.lanritor.zalrovia.presentation.patienttrends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.SeekBar;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class)
public class PatientThresholdsTest {

    @Test
    public void thresholdsEditedInTheTrendsAreStored() {
        PatientId[] patient = new PatientId[1];
        LaunchedZalrovia app = TrendsScreen.openTrends(patient);

        app.activity.findViewById(R.id.threshold_button).performClick();
        LaunchedZalrovia.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.hr_lower_threshold_seek_bar)).setProgress(55);
        ((SeekBar) dialog.findViewById(R.id.hr_upper_threshold_seek_bar)).setProgress(140);
        ((SeekBar) dialog.findViewById(R.id.sp_upper_threshold_seek_bar)).setProgress(170);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        VitalThresholds stored = app.component.patientRepository().patient(patient[0]).getVitalThresholds();
        assertEquals(55, stored.getLowHr());
        assertEquals(140, stored.getHighHr());
        assertEquals(170, stored.getHighBps());
        try (Cursor row = app.component.zalroviaDBOpenHelper().getReadableDatabase().rawQuery(
                "SELECT hr_low, hr_high, syst_high FROM patient_vital_thresholds WHERE patient_id = ?",
                new String[]{patient[0].getUnique()})) {
            assertTrue(row.moveToFirst());
            assertEquals(55, row.getInt(0));
            assertEquals(140, row.getInt(1));
            assertEquals(170, row.getInt(2));
        }
    }
}
