/*
 * Checks the SF600 PDF export under Robolectric's native graphics, with ShadowPdfDocument writing
 * each finished page as a PNG. The first test runs the whole path: it creates a patient, runs a
 * unit edit, executes GenerateSF600PDFCommandHandler, decodes the written page and looks for dark,
 * opaque pixels. The second test calls SF600Exporter.draw directly with 53 events and counts PNG
 * signatures in the file to check how pages break. Both write into the application's cache folder.
 */
package com.lanritor.zalrovia.infrastructure.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId;
import zalrovia.batman.dd1380library.id.DD1380DocumentId;
import zalrovia.batman.dd1380library.id.PatientId;

import camera.batman.dd1380commandslibrary.command.ChangeUnitCommand;

import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommand;
import com.lanritor.zalrovia.domain.interactor.command.documentation.GenerateSF600PDFCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.infrastructure.InfraGraph;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zalrovia.batman.exportlibrary.share.ShadowPdfDocument;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class SF600ExportTest {

    @Test
    public void patientsEventsAreExportedToAnSF600Pdf() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sf600.pdf");
        Map<String, Object> settings = new HashMap<>();
        // The graph is given the output path under this key; the file read back below is the same
        // path, so the export must write there.
        settings.put("generateSF600DocumentFilename", pdf.getAbsolutePath());
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), settings);
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380DocumentId docId = graph.documentRepository.documentByPatient(patientId).getId();
        graph.editDD1380CommandHandler.execute(new ChangeUnitCommand("2nd Battalion", docId, new Date())).blockingGet();

        // blockingGet waits until the command finishes, so the file is complete before it is read.
        new GenerateSF600PDFCommandHandler(new SF600Exporter(graph.app), graph.documentRepository, graph.io, graph.patientRepository)
                .execute(new GenerateSF600PDFCommand(patientId)).blockingGet();

        // One page for the few events; the shadow writes each finished page as a PNG image
        byte[] written = java.nio.file.Files.readAllBytes(pdf.toPath());
        // decodeByteArray reads the bytes as one image, which holds because these few events fill
        // a single page.
        Bitmap page = BitmapFactory.decodeByteArray(written, 0, written.length);
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        boolean drawn = false;
        for (int pixel : pixels) {
            // A pixel counts as drawn when its red channel is under 100 and its alpha is over 200:
            // opaque black (red 0, alpha 255) counts, while white (red 255) or transparent
            // background does not.
            drawn |= Color.red(pixel) < 100 && Color.alpha(pixel) > 200;
        }
        assertTrue(drawn);
    }

    @Test
    public void eventsThatFillTheExtraPageExactlyAddNoEmptyPage() throws Exception {
        // 17 events fill the first page and 36 fill one extra page
        DD1380DocumentId docId = new DD1380DocumentId("sf600", new Date(), 0);
        List<DD1380Event> events = new ArrayList<>();
        for (int i = 0; i < 17 + 36; i++) {
            // Event i is stamped i × 60000 ms, so the 53 events get distinct, one-minute-apart
            // times from 0 to 52 minutes after the epoch.
            events.add(new DD1380Event(new DD1380DocumentEventId("event" + i, new Date(), 0), docId, "Event " + i, new Date(i * 60000L), true));
        }
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sf600-pages.pdf");
        // draw is called directly with the model, with no repositories in between, so exactly 53
        // events reach the exporter.
        new SF600Exporter(RuntimeEnvironment.getApplication()).draw(new SF600ExportModel("patient", "Patient", events), pdf.getAbsolutePath());

        // The shadow writes one PNG a page
        String written = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        int pages = 0;
        // Each signature marks one page; the search restarts at at + 1 to step past the current
        // match. With 17 + 36 = 53 events the count must be exactly 2; a third would be an empty
        // trailing page.
        for (int at = written.indexOf("\u0089PNG"); at >= 0; at = written.indexOf("\u0089PNG", at + 1)) pages++;
        assertEquals(2, pages);
    }
}
