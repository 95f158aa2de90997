/*
 * Renders an SF600 export model into a PDF and writes it to a file path. draw forwards to
 * createAndSavePDF, which sorts the model's events and has SF600DrawPatientToCanvasPDF draw
 * patient identity plus the first 17 events on the opening page. It then spreads the remaining
 * events over extra pages of 36 rows each, and savePDFDocument writes and closes the document.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SF600Exporter implements SF600DrawToPDF {

    /**
     * PrintedPdfDocument needs a Context to build pages, so the one given at construction is
     * reused for every draw call.
     */
    final Context context;

    public SF600Exporter(Context context) {
        this.context = context;
    }

    @Override
    public void draw(SF600ExportModel model,
                     String filepath) {

        createAndSavePDF(context,
                model,
                filepath);
    }

    private void createAndSavePDF(Context context,
                                  SF600ExportModel model,
                                  String filepath) {
        SF600DrawPatientToCanvasPDF canvasTable = new SF600DrawPatientToCanvasPDF();

        // MediaSize takes thousandths of an inch, so 6250 by 8250 gives a 6.25 by 8.25 inch page
        // with no minimum margins.
        PrintAttributes printAttributes = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(new PrintAttributes.MediaSize("6.25x8.25", "6.25x8.25", 6250, 8250))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();

        PrintedPdfDocument document = new PrintedPdfDocument(context, printAttributes);

        Paint blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //page 1
        PdfDocument.Page page = document.startPage(0);

        Canvas canvas = page.getCanvas();

        // The in-place sort by the events' natural ordering comes before any slicing, so the
        // opening page and later pages take consecutive runs of one order.
        Collections.sort(model.getEventList());

        List<DD1380Event> subsetList = new ArrayList<>();
        // Copies at most the first 17 events; the size check keeps reads inside the list, so 5
        // events yield a 5-item list.
        for (int i = 0; i < 17; ++i) {
            if (i < model.getEventList().size()) {
                subsetList.add(model.getEventList().get(i));
            }
        }

        float canvasWidth = 10;
        float xOffset = 15;

        canvasTable.saveSf600Events(canvas,
                model.getPatientId(),
                model.getPatientName(),
                subsetList,
                canvasWidth,
                xOffset);

        document.finishPage(page);

        int rowWithNotes = 36;
        // Takes the ceiling of the events left after the opening page divided by 36. For 60
        // events, 43 are left, 43 / 36 = 1 with remainder 7, so there are 2 extra pages. With 17
        // or fewer events the difference is zero or negative, integer division gives 0 and the
        // remainder fails the > 0 test, so no extra page is made.
        int extraPages = (model.getEventList().size() - 17) / rowWithNotes;
        if ((model.getEventList().size() - 17) % rowWithNotes > 0) {
            extraPages++;
        }
        for (int pages = 0; pages < extraPages; pages++) {
            float xOffsetNotes = 0;
            float canvasHeight = 25;

            // every event from this page's start onwards
            List<DD1380Event> subListNotes = new ArrayList<>();
            // Start index for this page: page 0 starts at 17 and page 1 at 53.
            for (int i = 17 + (pages * rowWithNotes);
                 i < model.getEventList().size();
                 i++) {
                subListNotes.add(model.getEventList().get(i));
            }

            page = document.startPage(2 + pages);

            canvas = page.getCanvas();

            canvasTable.saveSf600EventsExtraPage(canvas,
                    subListNotes,
                    xOffsetNotes,
                    canvasHeight);

            document.finishPage(page);
        }

        savePDFDocument(document, filepath);

    }

    /**
     * Creates any missing parent directories and writes all finished pages through a stream that
     * try-with-resources closes. The finally block closes the document whether or not writing
     * failed. An IOException is only printed, so the caller gets no sign of failure.
     */
    private void savePDFDocument(PdfDocument document, String filepath) {
        File file = new File(filepath);
        try {

            file.getParentFile().mkdirs();

            try (FileOutputStream fos = new FileOutputStream(file)) {
                document.writeTo(fos);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            document.close();
        }
    }
}
