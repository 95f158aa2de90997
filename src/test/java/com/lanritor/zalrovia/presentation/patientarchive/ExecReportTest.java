/*
 * Runs the archive's executive report dialog end to end against a patient's logged meds and custom
 * events. Commands go through the app's DD1380 edit command handler, blocking until each is
 * applied. The report is then opened from the archive screen and a start date is picked. Either
 * the report is saved and its text file read back, or patient archiving is asked for and declined.
 * Dialogs are reached through Robolectric's latest-dialog lookups, so each step must open its
 * dialog before the next lookup.
 */
package com.lanritor.zalrovia.presentation.patientarchive;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.DD1380TreatmentId;
import zalrovia.batman.dd1380library.id.PatientId;

import camera.batman.dd1380commandslibrary.command.AddCustomEventCommand;
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand;
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.dialogs.LaunchedZalrovia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZalroviaApplication.class)
public class ExecReportTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    /**
     * Three days in milliseconds, 3 × 24 × 60 × 60 × 1000 = 259,200,000, which places entries
     * logged at that time outside a one-day range picked for today.
     */
    private static final long THREE_DAYS = 3L * 24 * 60 * 60 * 1000;

    private void edit(LaunchedZalrovia app, DD1380EditCommand command) {
        app.component.editDD1380CommandHandler().execute(command).blockingGet();
    }

    /**
     * Logs a 10 mg IV analgesic at the given time, which serves as both the treatment id's time
     * and the time given. The med's number comes from the app's med list by name.
     */
    private void logMed(LaunchedZalrovia app, DD1380DocumentId docId, String name, Date time) {
        DD1380Treatment med = new DD1380Treatment(new DD1380TreatmentId(app.component.idService().generateId(), time, 0), docId, name,
                TreatmentType.ANALGESIC, 10f, "mg", "IV", time, "", 0L);
        edit(app, new LogMedTreatmentCommand(med, app.component.generateMedList().getNumberFromName(name), docId, time));
    }

    @Test
    public void execReportOverADateRangeWritesItsCsvWithTheMedsAndEventsOfThatRange() throws Exception {
        LaunchedZalrovia app = new LaunchedZalrovia();
        PatientId patient = app.createPatient("Charlie");
        DD1380DocumentId docId = app.component.dd1380DocumentRepository().documentByPatient(patient).getId();
        Date now = new Date();
        // Ketamine and the tourniquet event fall on today, while Fentanyl and the splint fall
        // three days back; only the first pair should reach the report.
        Date before = new Date(now.getTime() - THREE_DAYS);
        logMed(app, docId, "Ketamine", now);
        logMed(app, docId, "Fentanyl", before);
        edit(app, new AddCustomEventCommand(app.component.idService().generateId(), now.getTime(), "Tourniquet checked", true, docId, now));
        edit(app, new AddCustomEventCommand(app.component.idService().generateId(), before.getTime(), "Earlier splint", true, docId, before));

        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        app.activity.findViewById(R.id.exec_button).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();

        // the first date picked sets both ends of the range
        report.findViewById(R.id.start_date_button).performClick();
        // The picker opened by the start button is the newest dialog. It is set to today, so the
        // range covers today only.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) report.findViewById(R.id.save_report_check_box)).setChecked(true);
        // With the save box checked, the positive button writes the report file.
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The file name joins the start and end days in MM-dd-yyyy, both today here.
        String day = new SimpleDateFormat("MM-dd-yyyy").format(now);
        File csv = new File(Environment.getExternalStorageDirectory(),
                "Zalrovia/Post Processing/Exec Reports/" + day + "_" + day + "exec_report.txt");
        // The file can appear after the click returns. The loop polls up to 100 times at 50 ms,
        // about five seconds, idling the main looper between checks, and readAllBytes fails the
        // test if the file never appears.
        for (int i = 0; i < 100 && !csv.exists(); i++) {
            Thread.sleep(50);
            LaunchedZalrovia.idle();
        }
        String text = new String(Files.readAllBytes(csv.toPath()), "UTF-8");
        // The report must open with the one-day range, count Ketamine once and list the tourniquet
        // event, with nothing from three days back.
        assertTrue(text, text.startsWith("Executive Report:," + day + " through " + day));
        assertTrue(text, text.contains("Ketamine Given:,1"));
        assertFalse(text, text.contains("Fentanyl"));
        assertTrue(text, text.contains("Tourniquet checked,"));
        assertFalse(text, text.contains("Earlier splint"));
    }

    @Test
    public void answeringNoToDeletingTheReportedPatientsLeavesNoProcessingDialogUp() {
        LaunchedZalrovia app = new LaunchedZalrovia();
        shadowOf(app.activity).clickMenuItem(R.id.patient_archive);
        LaunchedZalrovia.idle();
        app.activity.findViewById(R.id.exec_button).performClick();
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker is accepted with its preset date and only the archive box is checked, so the
        // confirm question is the next dialog.
        report.findViewById(R.id.start_date_button).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();
        ((CheckBox) report.findViewById(R.id.archive_patients_check_box)).setChecked(true);
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchedZalrovia.idle();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // After the no answer and an idle, no ProgressDialog may still be showing.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LaunchedZalrovia.idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }
}
