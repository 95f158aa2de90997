/*
 * Opens a patient's PDFs dialog from the archive screen and checks what each document button
 * produces. The DD1380 and SF600 buttons must each write one non-empty PDF into that type's folder
 * and start a chooser wrapping a PDF viewer intent. The patient is archived before the archive
 * screen opens so that its row exists, and the folders are read back through PatientTrackingIO.
 */
package com.lanritor.zalrovia.presentation.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.AppLaunch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, shadows = zalrovia.batman.exportlibrary.share.ShadowPdfDocument.class)
public class ShowPDFsDialogTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * listFiles gives null for a folder that does not exist, so a missing folder counts as zero
     * files and the length checks fail plainly instead of throwing.
     */
    private static File[] pdfsIn(String directory) {
        File[] files = new File(directory).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Taps a document in the PDFs dialog of the patient's archive row; returns the viewer intent started. */
    private static Intent openPdf(LaunchedZalrovia app, ExpandableListView list, int button) {
        // Each call reopens the dialog from the first group's first child row, so the helper can
        // be called once per button.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.archive_pdfs).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        LaunchedZalrovia.idle();
        // getNextStartedActivity hands back started intents one at a time, so the second call sees
        // the SF600 chooser, not the DD1380 one again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pdfsDialogMakesTheDD1380AndSF600Pdfs() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId patient = app.createPatient("Foxtrot");
        // blockingGet waits for the archive to finish before the menu opens the list.
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(patient)).blockingGet();
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        PatientTrackingIO io = app.component.patientTrackingIO();
        String dd1380Folder = io.getPatientDD1380DocumentDirectory(patient.getUnique(), patient.getCreated());
        String sf600Folder = io.getPatientSF600DocumentDirectory(patient.getUnique(), patient.getCreated());

        Intent dd1380 = openPdf(app, list, R.id.archive_dd1380_button);
        assertEquals(1, pdfsIn(dd1380Folder).length);
        assertTrue(pdfsIn(dd1380Folder)[0].length() > 0);
        Intent viewer = dd1380.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The chooser wraps a view intent typed as PDF.
        assertEquals("application/pdf", viewer.getType());

        Intent sf600 = openPdf(app, list, R.id.archive_sf600_button);
        assertEquals(1, pdfsIn(sf600Folder).length);
        assertTrue(pdfsIn(sf600Folder)[0].length() > 0);
        // The viewer's data URI ends with the name of the single file in the SF600 folder, which
        // ties the opened intent to the written PDF.
        assertTrue(((Intent) sf600.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getPath().endsWith(pdfsIn(sf600Folder)[0].getName()));
    }
}
