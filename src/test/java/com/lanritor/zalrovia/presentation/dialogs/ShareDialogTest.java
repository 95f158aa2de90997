package com.lanritor.zalrovia.presentation.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, shadows = zalrovia.batman.exportlibrary.share.ShadowPdfDocument.class)
public class ShareDialogTest {

    @Test
    public void shareDialogWritesAndSendsTheChosenFiles() throws Exception {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId patient = app.createPatient("Golf");
        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(patient, 88, 96, 14, 72, 118, 36f, null)));
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(patient)).blockingGet();
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();

        // the archive row's share button makes the patient's documents, then opens the dialog
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.archive_send).performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 100 && (dialog == null || dialog.findViewById(R.id.dd1380_sharing_row) == null); i++) {
            Thread.sleep(50);
            LaunchedZalrovia.idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        ((CheckBox) dialog.findViewById(R.id.dd1380_sharing_row).findViewById(R.id.share_checkbox)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.share_vitals_checkbox)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        File pdf = new File(files.get(0).getPath());
        assertTrue(pdf.getParent().equals(app.component.patientTrackingIO()
                .getPatientDD1380DocumentDirectory(patient.getUnique(), patient.getCreated())) && pdf.length() > 0);
        File csv = new File(files.get(1).getPath());
        List<String> lines = Files.readAllLines(csv.toPath());
        assertTrue(csv.getName().endsWith("_vitals.csv"));
        assertEquals(2, lines.size());
        assertTrue(lines.get(1), lines.get(1).endsWith(",88,96,14,118,72"));
    }
}
