package com.lanritor.zalrovia.infrastructure.share;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class SF600ExportTest {

    @Test
    public void patientsEventsAreExportedToAnSF600Pdf() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sf600.pdf");
        Map<String, Object> settings = new HashMap<>();
        settings.put("generateSF600DocumentFilename", pdf.getAbsolutePath());
        InfraGraph graph = new InfraGraph(RuntimeEnvironment.getApplication(), settings);
        PatientId patientId = graph.createPatientQueryHandler.query(new CreatePatientQuery(null, null, null)).blockingGet();
        DD1380DocumentId docId = graph.documentRepository.documentByPatient(patientId).getId();
        graph.editDD1380CommandHandler.execute(new ChangeUnitCommand("2nd Battalion", docId, new Date())).blockingGet();

        new GenerateSF600PDFCommandHandler(new SF600Exporter(graph.app), graph.documentRepository, graph.io, graph.patientRepository)
                .execute(new GenerateSF600PDFCommand(patientId)).blockingGet();

        // One page for the few events; the shadow writes each finished page as a PNG image
        byte[] written = java.nio.file.Files.readAllBytes(pdf.toPath());
        Bitmap page = BitmapFactory.decodeByteArray(written, 0, written.length);
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        boolean drawn = false;
        for (int pixel : pixels) {
            drawn |= Color.red(pixel) < 100 && Color.alpha(pixel) > 200;
        }
        assertTrue(drawn);
    }
}
