/*
 * Builds a PDF of a patient card on a 6.25 by 8.25 inch page with no margins, drawing through
 * DD1380DrawPatientToCanvasPDF, and writes it to the given path. The document, the open page, the
 * page counter and the drawer are static, so the static createPage, finishCurrentPage and
 * getCurrentPage methods act on whichever export is in progress, and only one export at a time can
 * use them. Page one is started and finished here; page two is left as the current page so drawing
 * code can finish it and open more pages, and createAndSavePDF finishes whatever page is current
 * before saving.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;

import zalrovia.batman.exportlibrary.DD1380ExportModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DD1380PatientPdfExporter {

    /**
     * Static so the static page helpers can reach the document of the export that is running.
     */
    private static PrintedPdfDocument document;
    private static PdfDocument.Page currentPage;
    private static int currentPageIndex = 1;
    private static DD1380DrawPatientToCanvasPDF mDrawer;

    public void export(Context context, DD1380ExportModel exportModel, String path) {
        mDrawer = new DD1380DrawPatientToCanvasPDF();
        createAndSavePDF(context, exportModel, path);
    }

    private void createAndSavePDF(Context context, DD1380ExportModel exportModel, String path) {
        //Custom Page Attrs 6.25" x 8.25"
        PrintAttributes printAttrs = new PrintAttributes.Builder().
                setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMediaSize(new PrintAttributes.MediaSize("6.25x8.25",
                        "6.25x8.25",  6250, 8250))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

        document = new PrintedPdfDocument(context, printAttrs);
        // Reset on each export because the static counter keeps its value from the previous one.
        currentPageIndex = 1;

        Paint blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        Paint whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //DRAW PAGE 1
        PdfDocument.Page pageOne = document.startPage(0);
        Canvas canvasOne = pageOne.getCanvas();
        // Recorded so getCurrentPage reports the page being drawn even while page one is open.
        currentPage = pageOne;

        mDrawer.
                drawPatient(canvasOne,
                        exportModel.getDocumentModel(), exportModel.getCallsign(), exportModel.getPatientLocalName(), exportModel.getBodyMap());

        document.finishPage(pageOne);

        //DRAW PAGE 2
        PdfDocument.Page pageTwo = document.startPage(1);
        Canvas canvasTwo = pageTwo.getCanvas();
        currentPage = pageTwo;

        String fResponderName = exportModel.getFirstResponderName();
        // An absent or empty first responder name falls back to the callsign, and a null last-four
        // value becomes an empty string so page two never receives null for either.
        if(fResponderName == null || fResponderName.isEmpty()) fResponderName = exportModel.getCallsign();
        String fResponderLast4 = exportModel.getFirstResponderLast4();
        if(fResponderLast4 == null) fResponderLast4 = "";

        mDrawer.drawPatientPageTwo(canvasTwo,
                exportModel.getDocumentModel(), exportModel.getCallsign(),
                fResponderName, fResponderLast4);

        // Finishes whatever page is current rather than pageTwo directly, because drawing may have
        // moved on to a page opened by createPage.
        finishCurrentPage();

        //finish the document
        savePDFDocument(document, exportModel, path);
    }


    public static PdfDocument.Page getCurrentPage() {
        return currentPage;
    }

    /**
     * PdfDocument allows one open page at a time, so this must run before createPage whenever a
     * page is still open.
     */
    public static void finishCurrentPage() {
        if (currentPage != null)
            document.finishPage(currentPage);
    }

    /**
     * The counter starts at 1 for page two, so the first extra page gets number 2, the next 3, and
     * so on.
     */
    public static Canvas createPage() {
        currentPageIndex++;
        currentPage = document.startPage(currentPageIndex);
        return currentPage.getCanvas();
    }

    private static void savePDFDocument(PdfDocument doc, DD1380ExportModel exportModel, String path) {

        //Once the entire PDF has been written save it
        try {
            File file = new File(path);
            // Missing parent directories are created first so that opening the output stream does
            // not fail for that reason.
            file.getParentFile().mkdirs();
            try (OutputStream fos = new FileOutputStream(file)) {
                doc.writeTo(fos);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The document is closed whether or not the write succeeded, so it cannot be used
            // again after saving.
            doc.close();
        }
    }
}
