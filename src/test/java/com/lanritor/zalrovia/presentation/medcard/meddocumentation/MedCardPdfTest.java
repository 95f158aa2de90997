/*
 * Writes MACE, burn flow sheet and LTT patient record PDFs directly through their writers and
 * checks the files they leave. With ShadowPdfDocument in place, a written file is a run of PNG
 * images, one per page. pages counts those images, and inkOnFirstPage decodes the first one to
 * look for dark pixels near where a field is drawn. The LTT tests go through
 * LTTPatientRecordPDFExporter. The last test opens the LTT sheet screen in the app to check that
 * text still being typed reaches the stored form.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.RouterTransaction;
import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;
import com.lanritor.zalrovia.presentation.AppLaunch;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetDataModel;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardBurnSheetToPDF;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet.MedCardFlowRowDataModel;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.LTTPatientRecordPDFExporter;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages.MedCardLTTSheet;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MaceDataModel;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MaceDrawToPDF;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zalrovia.batman.exportlibrary.share.ShadowPdfDocument;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The MACE, burn flow sheet and LTT record cards write their PDFs through these writers. Under
 * ShadowPdfDocument each written page is one PNG, so the pages can be counted and looked at.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class MedCardPdfTest {

    @Rule
    public final TestRule earlierApps = AppLaunch.ignoringEarlierAppsErrors();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * ISO-8859-1 maps each byte to one char, so the regex splits just after each PNG's IEND chunk
     * type and its four CRC bytes. split drops the empty piece after the final image, so a file of
     * two images gives a count of 2.
     */
    private static int pages(File pdf) throws Exception {
        String written = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        return written.split("(?<=IEND....)").length;
    }

    /** Whether black text shows on the first page just above and right of (x, y) in page units. */
    private boolean inkOnFirstPage(File pdf, int x, int y) throws Exception {
        // BitmapFactory decodes only the first image in the bytes, which is the first page. The
        // box scanned is 40 page units wide and covers the 15 units above y, scaled to pixels by
        // the display density. At density 1, (160, 154) checks pixels x 160 to 199 and y 139 to
        // 153. A red channel under 100 counts as ink.
        byte[] written = Files.readAllBytes(pdf.toPath());
        Bitmap page = BitmapFactory.decodeByteArray(written, 0, written.length);
        float scale = context.getResources().getDisplayMetrics().density;
        for (int px = (int) (x * scale); px < (x + 40) * scale; px++) {
            for (int py = (int) ((y - 15) * scale); py < y * scale; py++) {
                if (Color.red(page.getPixel(px, py)) < 100) return true;
            }
        }
        return false;
    }

    @Test
    public void maceExamIsWrittenOnTwoPages() throws Exception {
        MaceDataModel data = new MaceDataModel();
        data.page0.setPatientName("Doe");
        File pdf = new File(context.getFilesDir(), "MACE/14:05:09_NO_ID_MACE.pdf");

        new MaceDrawToPDF(context, pdf.getPath()).createPDF(context, data);

        // A MACE exam fills two pages even when only the patient name is set.
        assertEquals(2, pages(pdf));
        assertTrue(inkOnFirstPage(pdf, 160, 154));
    }

    @Test
    public void maceMarksTheAmnesiaAfterAnswerItself() throws Exception {
        MaceDataModel data = new MaceDataModel();
        // Before is yes and after is no, so the after row must be marked in its no box and left
        // blank in its yes box; a mark copied from the before answer would land in the yes box.
        data.page3.setAmnesiaBefore(true);
        data.page3.setAmnesiaAfter(false);
        File pdf = new File(context.getFilesDir(), "MACE/14:06:09_NO_ID_MACE.pdf");

        new MaceDrawToPDF(context, pdf.getPath()).createPDF(context, data);

        // The after answer's yes and no boxes sit at x 458 and 507.
        assertTrue(inkOnFirstPage(pdf, 507, 265));
        assertFalse(inkOnFirstPage(pdf, 458, 265));
    }

    @Test
    public void burnSheetTakesAPagePerTwentyFourFlowRows() throws Exception {
        ArrayList<MedCardFlowRowDataModel> rows = new ArrayList<>();
        // Twenty-five rows are one more than a page takes, so the last row spills onto a second
        // page.
        for (int i = 0; i < 25; i++) {
            rows.add(new MedCardFlowRowDataModel("row" + i, "sheet", "Role 1", "10:" + (10 + i), "2", "110",
                    "", "500", "0", "500", "65", "", "30"));
        }
        MedCardBurnSheetDataModel sheet = new MedCardBurnSheetDataModel("sheet", "01/02/2026", "09:00", "01/02/2026",
                "10:00", "Doe", "123456789", "80", "40", "400", "12800", "Role 1", "", "Doe", 0, new Date(), rows);
        File pdf = new File(context.getFilesDir(), "Burn/10:00:00__SOST_BURN_SHEET.pdf");

        new MedCardBurnSheetToPDF(context, pdf.getPath(), sheet).createPDF(context);

        assertEquals(2, pages(pdf));
        assertTrue(inkOnFirstPage(pdf, 72, 261));
    }

    @Test
    public void lttRecordStartsANewPageAfterItsTwentyFourthRow() throws Exception {
        // The exporter is handed an Activity, here a bare one built and set up by Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatientForm form = new PatientForm("form1", "Subject 7", "");
        // Thirty rows are more than the twenty-four a page takes, so the record runs onto a second
        // page.
        for (int i = 0; i < 30; i++) {
            form.getDataForm().addRow(80 + i, 98, 16);
        }

        String path = LTTPatientRecordPDFExporter.createPdf(activity, form);

        assertTrue(path, path.endsWith("Patient_Record.pdf"));
        assertEquals(2, pages(new File(path)));
    }

    @Test
    public void lttRecordOfAShortPatientIdKeepsAPngOfEachPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatientForm form = new PatientForm("form2", "Subject 8", "");
        // With a patient id set, the exporter also keeps each page as a PNG in the patient's LTT
        // documents folder. The folder path holds the record's date in MM-dd-yyyy and the id. The
        // first page is Patient_Record.png and the second carries the suffix _1.
        form.setPatientId("P12");
        for (int i = 0; i < 30; i++) {
            form.getDataForm().addRow(80 + i, 98, 16);
        }

        LTTPatientRecordPDFExporter.createPdf(activity, form);

        String date = new SimpleDateFormat("MM-dd-yyyy").format(form.getInfoForm().getRecord().getDate());
        File pngs = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Patient Data/" + date + "/P12/Documents/LTT");
        assertTrue(new File(pngs, "Patient_Record.png").exists());
        assertTrue(new File(pngs, "Patient_Record_1.png").exists());
    }

    @Test
    @Config(application = ZalroviaApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
    public void lttRecordTakesTheTextOfTheFieldStillBeingTyped() {
        // The sheet is pushed on a router attached to the main frame, and the idle lets it inflate
        // before its fields are looked up.
        ZalroviaActivity main = AppLaunch.mainScreen();
        Conductor.attachRouter(main, main.findViewById(R.id.main_frame), null)
                .pushController(RouterTransaction.with(new MedCardLTTSheet()));
        AppLaunch.idle();
        EditText event = main.findViewById(R.id.event_text);
        // The field keeps focus and its text is set without leaving it, so the button press is the
        // only point at which the sheet can take the typed text.
        event.requestFocus();
        event.setText("Ridge march");

        main.findViewById(R.id.create_pdf_button).performClick();

        // The form is read back from the application's LTT data store, using the form the sheet
        // has selected.
        MedCardLTTDataStore forms = ((ZalroviaApplication) main.getApplication()).getApplicationComponent().medcardLTTDataStore();
        assertEquals("Ridge march", forms.getPatientForm(forms.getSelectedForm()).getInfoForm().getRecord().getEvent());
    }
}
