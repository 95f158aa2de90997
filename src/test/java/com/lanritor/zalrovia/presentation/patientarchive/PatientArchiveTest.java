/*
 * Runs Robolectric tests of the patient archive screen. Each test starts a LaunchedZalrovia app,
 * archives a created patient through the remove-patient command handler, then clicks the
 * patient_archive menu item. One test compares the day header drawn on its own with the same area
 * inside the list, to check that the list's expand arrow lands beside the delete-day button and
 * not on it. Another walks the adapter's day groups, the search filter, the readability check and
 * a confirmed long-press delete through to the repository and the patient's folder. The last
 * replays a pause-to-resume lifecycle and checks that search still filters. After each UI change
 * the test calls LaunchedZalrovia.idle() so queued main-looper work runs before anything is
 * asserted.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SearchView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.presentation.Contrast;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;
import com.lanritor.zalrovia.di.ZalroviaApplication;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NATIVE graphics mode makes Robolectric render real pixels, which the bitmap comparisons in the
 * first test need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ZalroviaApplication.class)
public class PatientArchiveTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void dayHeaderShowsItsExpandArrowAndDeleteDayApart() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        // blockingGet waits for the archive command to finish before the menu click, so the
        // archive opens with exactly one day group.
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(app.createPatient("Bravo"))).blockingGet();
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        // With one archived patient and no group expanded, the first visible row of the list is
        // the day header.
        View header = list.getChildAt(0);
        View delete = header.findViewById(R.id.delete_day);
        // the list draws its expand arrow over the header; it shows, and not on the button
        Bitmap inList = Contrast.drawn(list), alone = Contrast.drawn(header);
        boolean arrowShows = false;
        for (int x = 0; x < header.getWidth(); x++) {
            for (int y = 0; y < header.getHeight(); y++) {
                boolean same = alone.getPixel(x, y) == inList.getPixel(header.getLeft() + x, header.getTop() + y);
                // Once any pixel differs, arrowShows stays true for the rest of the scan.
                arrowShows |= !same;
                // The delete button's bounds are in its parent's coordinates and are compared with
                // header coordinates. A differing pixel must fall outside that rectangle, where
                // left and top are inclusive and right and bottom exclusive.
                assertTrue(same || x < delete.getLeft() || x >= delete.getRight() || y < delete.getTop() || y >= delete.getBottom());
            }
        }
        assertTrue(arrowShows);
    }

    @Test
    public void archivedPatientShowsUnderItsDayIsFoundBySearchAndDeleted() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        // Alpha stays active and only Bravo is archived. Alpha is therefore a search term that
        // matches nothing in the archive, and the patient that must survive the delete.
        PatientId kept = app.createPatient("Alpha");
        PatientId archived = app.createPatient("Bravo");
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(archived)).blockingGet();
        // The folder is built from the archived patient's unique id and creation date, and created
        // here so the test can check that deleting removes it.
        File folder = new File(app.component.patientTrackingIO().getPatientDirectory(archived.getUnique(), archived.getCreated()));
        // mkdirs returns false when the folder already exists, so isDirectory covers that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());

        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        PatientArchiveListAdapter adapter = (PatientArchiveListAdapter) list.getExpandableListAdapter();

        // One group, because the single archived patient was archived today and the header shows
        // today's date.
        assertEquals(1, adapter.getGroupCount());
        PatientArchiveHeaderItem day = (PatientArchiveHeaderItem) adapter.getGroup(0);
        assertEquals(new SimpleDateFormat("MM-dd-yyyy").format(new Date()), day.getDate());
        assertEquals(1, adapter.getChildrenCount(0));
        PatientArchiveItem item = (PatientArchiveItem) adapter.getChild(0, 0);
        assertEquals(archived.getUnique(), item.getId().getUnique());

        SearchView search = app.activity.findViewById(R.id.search);
        // The group count changes with no idle in between, so filtering follows the query text at
        // once without a submit. Lowercase "bravo" still matching "Bravo" shows that the match
        // ignores case.
        search.setQuery("Alpha", false);
        assertEquals(0, adapter.getGroupCount());
        search.setQuery("bravo", false);
        assertEquals(1, adapter.getGroupCount());
        // the day opened, its header, the patient's row and the typed search read on what is behind them
        search.setIconified(false);
        list.expandGroup(0);
        LaunchedZalrovia.idle();
        assertEquals(List.of(), Contrast.unreadable(app.activity.getWindow().getDecorView()));
        // Clearing the query brings the group back, so getChildView(0, 0) below has a row to
        // build.
        search.setQuery("", false);

        // a long press on the patient's row asks before deleting it
        adapter.getChildView(0, 0, true, null, list).findViewById(R.id.item_layout).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        // After confirming, the day group is gone, the folder is removed, Alpha still exists and
        // Bravo does not.
        assertEquals(0, adapter.getGroupCount());
        assertFalse(folder.exists());
        assertTrue(app.component.patientRepository().checkIfPatientExists(kept));
        assertFalse(app.component.patientRepository().checkIfPatientExists(archived));
    }

    @Test
    public void searchStillFiltersTheArchiveAfterTheAppReturnsFromTheBackground() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(app.createPatient("Bravo"))).blockingGet();
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        // These calls take the activity through pause, stop, restart, start and resume, the order
        // Android uses when an app goes to the background and comes back.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(app.activity);
        instrumentation.callActivityOnStop(app.activity);
        instrumentation.callActivityOnRestart(app.activity);
        instrumentation.callActivityOnStart(app.activity);
        instrumentation.callActivityOnResume(app.activity);
        LaunchedZalrovia.idle();

        ((SearchView) app.activity.findViewById(R.id.search)).setQuery("Alpha", false);
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
