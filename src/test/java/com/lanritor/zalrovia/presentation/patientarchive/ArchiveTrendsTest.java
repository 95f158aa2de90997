/*
 * Checks that the patient archive opens trends only for an archived patient with logged vitals.
 * The test makes two patients, publishes a trends event for one, and archives both through the
 * remove-patient command handler. It then opens the archive from the menu and taps each patient's
 * chart button. The patient without vitals gets a message dialog and no trends controller; the
 * other gets the trends screen showing 77 as its current value.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.widget.ExpandableListView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.zalrovia.BatokControllerTag;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class)
public class ArchiveTrendsTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * Looks only in the first group, where both patients are expected since they were archived
     * together. Each matching child's view is built from the adapter with no recycled view and its
     * chart button clicked, then the looper runs so the dialog or controller appears.
     */
    private static void tapTrends(ExpandableListView list, String name) {
        PatientArchiveListAdapter adapter = (PatientArchiveListAdapter) list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            if (((PatientArchiveItem) adapter.getChild(0, i)).getName().getName().equals(name)) {
                adapter.getChildView(0, i, false, null, list).findViewById(R.id.archive_chart).performClick();
            }
        }
        LaunchedZalrovia.idle();
    }

    @Test
    public void trendsOpenFromTheArchiveOnlyForAPatientWithVitals() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId withVitals = app.createPatient("Hotel");
        PatientId without = app.createPatient("India");
        // The first vitals number, 77, is what the trends screen later shows as its current value.
        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(withVitals, 77, 98, 15, 70, 115, 37f, null)));
        // blockingGet waits for each archive command to finish before the archive screen is
        // opened.
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(withVitals)).blockingGet();
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(without)).blockingGet();
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);

        tapTrends(list, "India");
        assertEquals("No recorded vitals", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No controller carries the TRENDS tag, so no trends screen was pushed for the patient
        // without vitals.
        assertNull(app.router().getControllerWithTag(BatokControllerTag.TRENDS));

        tapTrends(list, "Hotel");
        assertNotNull(app.router().getControllerWithTag(BatokControllerTag.TRENDS));
        assertEquals("Curr: 77", ((android.widget.TextView) app.activity.findViewById(R.id.top_left_curr_text)).getText().toString());
    }
}
