/*
 * Tests the patient trends screen opened by TrendsScreen.openTrends. That helper creates patient
 * Echo and publishes three TrendsLoggedEvents, with heart rates 80, 100 and 90 and SpO2 97, 95 and
 * 99, before showing the trends. Further vitals are published through DomainEventPublisher while
 * the screen is open. The tests then read the chart caption texts, the heart-rate chart's highest
 * visible x, and the drawn ECG view's pixels.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.SeekBar;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.R;
import com.github.mikephil.charting.charts.LineChart;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class)
public class PatientTrendsTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void trendsShowThePatientsLoggedVitalsAsChartPoints() {
        PatientId[] patient = new PatientId[1];
        LaunchedZalrovia app = TrendsScreen.openTrends(patient);

        // top left is the heart-rate chart, top right SpO2
        assertEquals("Curr: 90", TrendsScreen.text(app, R.id.top_left_curr_text));
        assertEquals("Max: 100", TrendsScreen.text(app, R.id.top_left_max_text));
        assertEquals("Min: 80", TrendsScreen.text(app, R.id.top_left_min_text));
        assertEquals("Max: 99", TrendsScreen.text(app, R.id.top_right_max_text));

        // a vital logged while the trends are open is added to the charts
        TrendsScreen.logVitals(patient[0], 120, 93);
        LaunchedZalrovia.idle();
        // The vital logged now becomes the current heart rate, and its SpO2 of 93, below the
        // earlier minimum of 95, becomes the new minimum.
        assertEquals("Curr: 120", TrendsScreen.text(app, R.id.top_left_curr_text));
        assertEquals("Min: 93", TrendsScreen.text(app, R.id.top_right_min_text));

        // the heart-rate button shows that vital's own chart in place of the quadrants
        app.activity.findViewById(R.id.patient_heartrate_button).performClick();
        LaunchedZalrovia.idle();
        // The single heart-rate chart's range, 80 to 120, covers all four logged rates.
        assertEquals("Max: 120", TrendsScreen.text(app, R.id.max_text));
        assertEquals("Min: 80", TrendsScreen.text(app, R.id.min_text));
    }

    @Test
    public void aVitalLoggedSecondsAfterTheTrendsOpenIsWithinTheChartsShownRange() throws Exception {
        PatientId[] patient = new PatientId[1];
        LaunchedZalrovia app = TrendsScreen.openTrends(patient);
        // The 2.5 s pause puts the next vital a couple of seconds after the patient's creation,
        // beyond the three logged at opening.
        Thread.sleep(2500);
        // Whole seconds since the patient was created, taken before logging; for example 2600 ms
        // gives 2.
        long seconds = (System.currentTimeMillis() - patient[0].getCreated().getTime()) / 1000;
        TrendsScreen.logVitals(patient[0], 120, 93);
        LaunchedZalrovia.idle();

        LineChart heartRate = app.activity.findViewById(R.id.top_left_graph);
        // The test reads the chart's x axis as seconds since creation, so the visible range must
        // reach that count. The message shows both numbers on failure.
        assertTrue(heartRate.getHighestVisibleX() + " < " + seconds, heartRate.getHighestVisibleX() >= seconds);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFlatEcgIsDrawnAsATrace() {
        PatientId[] patient = new PatientId[1];
        LaunchedZalrovia app = TrendsScreen.openTrends(patient);
        app.activity.findViewById(R.id.patient_ecg_button).performClick();
        LaunchedZalrovia.idle();
        // 250 samples, all 512, make a flat line.
        short[] flat = new short[250];
        Arrays.fill(flat, (short) 512);
        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(patient[0], 80, 97, 16, 70, 120, 38f, flat)));
        LaunchedZalrovia.idle();

        Bitmap ecg = Contrast.drawn(app.activity.findViewById(R.id.ecgDataView));
        int traced = 0;
        for (int x = 0; x < ecg.getWidth(); x++) {
            for (int y = 0; y < ecg.getHeight(); y++) {
                // Counts every pixel that is not fully transparent.
                if (Color.alpha(ecg.getPixel(x, y)) != 0) traced++;
            }
        }
        // More marked pixels than the view is wide are required; for example, a view 400 px wide
        // needs at least 401.
        assertTrue(traced > ecg.getWidth());
    }
}
