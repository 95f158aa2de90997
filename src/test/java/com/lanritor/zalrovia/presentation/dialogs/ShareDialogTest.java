/*
 * Drives the archive's share dialog end to end on an app launched anew in each test. Each test
 * creates a patient, archives it, and opens the dialog with the archive row's share button. It
 * then ticks boxes or presses buttons and checks what leaves the app: the chooser intent with the
 * PDF and CSV it carries, an AHLTA-T export caught by a local HTTP server, or a box for an empty
 * document folder that will not stay ticked. Every step that posts work is followed by
 * LaunchedZalrovia.idle(), so the main looper runs that work before the next check.
 */
package com.lanritor.zalrovia.presentation.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import zalrovia.batman.dd1380library.id.PatientId;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.event.DomainEventPublisher;
import com.lanritor.zalrovia.domain.event.TrendsLoggedEvent;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.valueobject.TrendsVital;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class, shadows = zalrovia.batman.exportlibrary.share.ShadowPdfDocument.class)
public class ShareDialogTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    @Test
    public void shareDialogWritesAndSendsTheChosenFiles() throws Exception {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId patient = app.createPatient("Golf");
        // Publishing the event logs one vitals reading for the patient before the dialog opens, so
        // the vitals CSV gets a data row. The CSV check below expects these values with the fourth
        // and fifth arguments swapped, 118 before 72.
        DomainEventPublisher.publish(new TrendsLoggedEvent(new TrendsVital(patient, 88, 96, 14, 72, 118, 36f, null)));
        // shareDialog archives the patient first, since the archive list only shows archived
        // patients.
        AlertDialog dialog = shareDialog(app, patient);
        ((CheckBox) dialog.findViewById(R.id.dd1380_sharing_row).findViewById(R.id.share_checkbox)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.share_vitals_checkbox)).setChecked(true);
        // Share is pressed with the DD1380 row and the vitals box ticked; those two ticks give the
        // two files counted below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        // The app starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app.activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One URI per ticked item, PDF first and CSV second, in the order the checks below index
        // them.
        assertEquals(2, files.size());
        File pdf = new File(files.get(0).getPath());
        // The PDF must sit in the patient's DD1380 document folder, found by the patient's unique
        // id and creation time, and must not be empty.
        assertTrue(pdf.getParent().equals(app.component.patientTrackingIO()
                .getPatientDD1380DocumentDirectory(patient.getUnique(), patient.getCreated())) && pdf.length() > 0);
        File csv = new File(files.get(1).getPath());
        List<String> lines = Files.readAllLines(csv.toPath());
        assertTrue(csv.getName().endsWith("_vitals.csv"));
        // Two lines: a header and the single logged row.
        assertEquals(2, lines.size());
        assertTrue(lines.get(1), lines.get(1).endsWith(",88,96,14,118,72"));
    }

    @Test
    public void ahltaTExportRefusesAnEmptyFieldAndSendsTheEnteredValues() throws Exception {
        // Port 0 lets the system pick a free loopback port; the preferences below point the app at
        // it.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StringBuilder received = new StringBuilder();
        server.createContext("/", exchange -> {
            // Runs on the server's own thread and appends each request body; status 200 with
            // length -1 sends no response body.
            received.append(new String(ByteStreams.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        LaunchedZalrovia app = new LaunchedZalrovia();
        // commit() writes synchronously, so the address and port are in place before the export
        // reads them.
        PreferenceManager.getDefaultSharedPreferences(app.activity).edit()
                .putString("dd1380_send_ip_address", server.getAddress().getAddress().getHostAddress())
                .putString("dd1380_send_port", String.valueOf(server.getAddress().getPort())).commit();
        PatientId patient = app.createPatient("Hotel");
        shareDialog(app, patient).findViewById(R.id.ahlta_t_button).performClick();
        LaunchedZalrovia.idle();
        AlertDialog fields = (AlertDialog) ShadowDialog.getLatestDialog();

        // With all three fields empty, OK shows the toast and the dialog stays open.
        fields.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("All 3 fields must be filled", ShadowToast.getTextOfLatestToast());
        assertTrue(fields.isShowing());

        // Nine digits go into the SSN and ten into the DoD id, each typed on the number pad its
        // button opens.
        numPad(fields, R.id.ssn_button, "123456789");
        numPad(fields, R.id.dod_id_button, "1234567890");
        // The date of birth comes from the picker this button opens, accepted with the picker's
        // positive button.
        fields.findViewById(R.id.dob_button).performClick();
        LaunchedZalrovia.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();
        // With every field set, OK closes the dialog and the export goes out off the test thread.
        fields.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls up to 100 times at 50 ms, 5 s in all, until the received body holds "</".
        for (int i = 0; i < 100 && received.indexOf("</") < 0; i++) Thread.sleep(50);
        server.stop(0);
        assertFalse(fields.isShowing());
        // The received body is the failure message, so a miss shows what arrived.
        assertTrue(received.toString(), received.indexOf("123456789") > 0 && received.indexOf("1234567890") > 0);
    }

    @Test
    public void anEmptyDocumentFolderCannotBeTickedForSharing() throws Exception {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId patient = app.createPatient("India");
        // Creating the MACE folder with nothing in it gives a document type whose folder exists
        // but holds no files.
        new File(app.component.patientTrackingIO().getPatientMACEDocumentDirectory(patient.getUnique(), patient.getCreated())).mkdirs();
        AlertDialog dialog = shareDialog(app, patient);
        CheckBox mace = dialog.findViewById(R.id.mace_sharing_row).findViewById(R.id.share_checkbox);

        // A finger's tap on the box, then Share
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the box's local point (1,1), so the box handles a real
        // tap rather than a setChecked call.
        mace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        LaunchedZalrovia.idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();
        // The box must end unticked even after the tap and Share.
        assertFalse(mace.isChecked());
    }

    /** Opens the share dialog from the archive row of the patient, archived for it. */
    private static AlertDialog shareDialog(LaunchedZalrovia app, PatientId patient) throws Exception {
        // blockingGet waits for the archive command to finish, so the archive list opened next
        // already contains the patient.
        app.component.removePatientCommandHandler().execute(new ArchivePatientCommand(patient)).blockingGet();
        // Opens the archive screen through the activity's options menu item.
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();

        // the archive row's share button makes the patient's documents, then opens the dialog
        ExpandableListView list = app.activity.findViewById(R.id.patient_archive_listview);
        // Builds the first child row of the first group straight from the adapter, with no
        // recycled view, and clicks its share button.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.archive_send).performClick();
        AlertDialog dialog = null;
        // Polls up to 100 times, 50 ms apart, running the looper each time, until the latest
        // dialog has the DD1380 row; after 5 s it returns whatever dialog is latest, possibly
        // null.
        for (int i = 0; i < 100 && (dialog == null || dialog.findViewById(R.id.dd1380_sharing_row) == null); i++) {
            Thread.sleep(50);
            LaunchedZalrovia.idle();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        }
        return dialog;
    }

    /** Opens the number pad from the button and enters the digits. */
    private static void numPad(AlertDialog fields, int button, String digits) {
        // The idle lets the number pad open before AppLaunch.numPad types the digits into it.
        fields.findViewById(button).performClick();
        LaunchedZalrovia.idle();
        AppLaunch.numPad(digits);
    }
}
