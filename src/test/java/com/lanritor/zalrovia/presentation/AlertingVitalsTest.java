/*
 * Drives the started app through the home screen: it adds two patients, makes the first URGENT,
 * reads a sensor tag and attaches the sensor to that patient in the pick dialog. It then waits for
 * the card's EtCO2 text to turn red and checks that every shown text in the window still reads at
 * 3:1. The work of adding patients, the tray, tag reads, dialogs and layout comes from
 * HomeScreenTest's static helpers, the main screen from StartTest.start, and the readability check
 * from Contrast.
 */
package com.lanritor.zalrovia.presentation;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static com.lanritor.zalrovia.presentation.HomeScreenTest.addPatient;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.await;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.clickable;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.frames;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.latestDialog;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.layout;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.readTag;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.tapTrayTile;
import static com.lanritor.zalrovia.presentation.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;

/**
 * A patient card's alerting vitals, in red, as a user meets them: a demo sensor read to an URGENT
 * patient. A class of its own, since the demo sensor ticks on after its test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class AlertingVitalsTest {

    /**
     * Each test starts its own app; the rule keeps errors thrown by apps of earlier tests out of
     * this one and out of the JVM's end.
     */
    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void alertingVitalsReadOnTheirTriageCard() throws Exception {
        ZalroviaActivity activity = StartTest.start();
        addPatient(activity);
        addPatient(activity);
        // After URGENT is set the list is sorted by triage, so card 0 now belongs to the urgent
        // patient and its name is read next.
        tapTrayTile(activity, 0, "URGENT");
        RecyclerView list = activity.findViewById(R.id.patients_recycler_view);
        String urgent = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
        // Reading the sensor tag opens a dialog that lists the tracked patients to attach the
        // sensor to.
        readTag("SDS665544332211");
        await(() -> latestDialog() != null && latestDialog().isShowing());
        // frames lets the dialog lay itself out, so its list has child rows to search.
        frames();
        RecyclerView choices = latestDialog().findViewById(R.id.patient_name_list_view);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // The row is chosen by the urgent patient's name, not by its position, so the dialog's
            // order doesn't matter.
            if (texts(choices.getChildAt(i)).contains(urgent)) clickable(choices.getChildAt(i)).performClick();
        }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The demo sensor's EtCO2 is under the adult threshold
        await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.etco2)).getCurrentTextColor() == Color.RED);
        layout(activity);
        // An empty list means no shown text, the red vital included, reads under 3:1 against its
        // background.
        assertEquals(List.of(), Contrast.unreadable(activity.getWindow().getDecorView()));
    }
}
