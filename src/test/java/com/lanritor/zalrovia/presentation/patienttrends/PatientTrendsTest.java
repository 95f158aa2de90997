package com.lanritor.zalrovia.presentation.patienttrends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.SeekBar;
import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;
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
public class PatientTrendsTest {

    /** What a patient's trends logging publishes at each tick of its live vitals. */
    private static void logVitals(PatientId patient, int hr, int spo2) {
        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(patient, hr, spo2, 16, 70, 120, 38f, null)));
    }

    private static String text(LaunchedZalrovia app, int id) {
        return ((TextView) app.activity.findViewById(id)).getText().toString();
    }

    private static LaunchedZalrovia openTrends(PatientId[] patient) {
        LaunchedZalrovia app = new LaunchedZalrovia();
        patient[0] = app.createPatient("Echo");
        logVitals(patient[0], 80, 97);
        logVitals(patient[0], 100, 95);
        logVitals(patient[0], 90, 99);
        app.activity.getZalroviaNavigation().showPatientTrendsView(patient[0]);
        LaunchedZalrovia.idle();
        return app;
    }

    @Test
    public void trendsShowThePatientsLoggedVitalsAsChartPoints() {
        PatientId[] patient = new PatientId[1];
        LaunchedZalrovia app = openTrends(patient);

        // top left is the heart-rate chart, top right SpO2
        assertEquals("Curr: 90", text(app, R.id.top_left_curr_text));
        assertEquals("Max: 100", text(app, R.id.top_left_max_text));
        assertEquals("Min: 80", text(app, R.id.top_left_min_text));
        assertEquals("Max: 99", text(app, R.id.top_right_max_text));

        // a vital logged while the trends are open is added to the charts
        logVitals(patient[0], 120, 93);
        LaunchedZalrovia.idle();
        assertEquals("Curr: 120", text(app, R.id.top_left_curr_text));
        assertEquals("Min: 93", text(app, R.id.top_right_min_text));

        // the heart-rate button shows that vital's own chart in place of the quadrants
        app.activity.findViewById(R.id.patient_heartrate_button).performClick();
        LaunchedZalrovia.idle();
        assertEquals("Max: 120", text(app, R.id.max_text));
        assertEquals("Min: 80", text(app, R.id.min_text));
    }
}
