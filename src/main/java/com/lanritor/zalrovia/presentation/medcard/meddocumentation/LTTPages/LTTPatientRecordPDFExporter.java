package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.support.v4.content.FileProvider;

import com.lanritor.zalrovia.domain.models.ltt.PatientForm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/*
  This class serves as the orchestrator of creating the full patients record.
 */

public class LTTPatientRecordPDFExporter {

    /**
     * All export state lives in static fields and is reset by each createPdf call, so only one
     * form can be exported at a time.
     */
    private static PatientForm patientForm;
    private static float offsetYPdf;
    private static float offsetYPng;
    private static PrintedPdfDocument document;
    private static PdfDocument.Page currentPage;
    private static Canvas canvasPdf;
    private static Canvas canvasPng;
    private static Bitmap bmp;

    /**
     * Draws the patient form on 8.5 x 11 inch pages with no margins. Media size is in mils, so
     * 8500 x 11000. Each page is also drawn onto a PNG bitmap. Returns the saved PDF path, or ""
     * if writing failed.
     */
    public static String createPdf(Activity myActivity, PatientForm patientFormToPrint) {

        patientForm = patientFormToPrint;
        DrawLTTFormToCanvasPDF drawingPortion = new DrawLTTFormToCanvasPDF();

        //Print Attributes for document
        PrintAttributes printAttributes = new PrintAttributes.Builder().
                setColorMode(PrintAttributes.COLOR_MODE_COLOR).
                setMediaSize(new PrintAttributes.MediaSize("8.5x11", "8.5x11", 8500, 11000)).
                setMinMargins(PrintAttributes.Margins.NO_MARGINS).
                build();

        //start PDF document
        document = new PrintedPdfDocument(myActivity, printAttributes);

        //Paint object for writing and creating rectangles.
        Paint block = new Paint();
        block.setColor(Color.BLACK);
        block.setStyle(Paint.Style.FILL_AND_STROKE);

        Paint whiteBlock = new Paint();
        whiteBlock.setColor(Color.WHITE);
        whiteBlock.setStyle(Paint.Style.FILL_AND_STROKE);

        // Page numbers start at 0 and are passed to both startPage and the PNG saver.
        int page = 0;

        //creates the first page and the associated bitmap which mirrors the page. This is used for png creation
        setPdfPageAndCanvas(page);
        setPngBitmapAndCanvas(page);

        //creates the headers of the pdf
        offsetYPdf = drawingPortion.createInfoForm(canvasPdf, 0, 0, patientForm);
        offsetYPdf = drawingPortion.createDataForm(canvasPdf, 0, 0, patientForm);

        //These do the same thing but for the Canvas Object of the png
        offsetYPng = drawingPortion.createInfoForm(canvasPng, 0, 0, patientForm);
        offsetYPng = drawingPortion.createDataForm(canvasPng, 0, 0, patientForm);

        Integer numberOfRows_countFromZero = patientForm.getDataForm().getNumberOfRows();

        //If there is no data then close document
        if (numberOfRows_countFromZero == 0) {
            // With zero rows only the header page is finished, and the loop below never runs.
            finishDocumentAndBitmap(page);
        }

        //Writes each row to the pdf and the png, starting a new page after row 23 and then every 65 rows
        for (int i = 0; i < numberOfRows_countFromZero; i++) {
            // Each row is drawn on the PDF canvas and the PNG canvas with the same page index, so
            // both outputs break pages at the same rows.
            offsetYPdf = drawingPortion.writeToRow(canvasPdf, i, 0, patientForm, page);
            offsetYPng = drawingPortion.writeToRow(canvasPng, i, 0, patientForm, page);

            //close the document if you have reached the last row
            if (i == (numberOfRows_countFromZero - 1)) {
                finishDocumentAndBitmap(page);
            } else if (i == 23 && page == 0) {
                // Page 0 ends after row 23, so it holds 24 rows.
                finishDocumentAndBitmap(page);
                page += 1;
                setPdfPageAndCanvas(page);
                setPngBitmapAndCanvas(page);
                offsetYPdf = drawingPortion.createNewDataPage(canvasPdf, 0, 0);
                offsetYPng = drawingPortion.createNewDataPage(canvasPng, 0, 0);
            } else if (i >= 65 && i % 65 == 0) {
                // Later pages end after rows 65, 130, 195 and so on. Page 1 holds rows 24 to 65
                // (42 rows), and each page after that holds 65 rows.
                finishDocumentAndBitmap(page);
                page += 1;
                setPdfPageAndCanvas(page);
                setPngBitmapAndCanvas(page);
                offsetYPdf = drawingPortion.createNewDataPage(canvasPdf, 0, 0);
                offsetYPng = drawingPortion.createNewDataPage(canvasPng, 0, 0);
            }
        }

        //Saves the actual document to the local storage
        String saveLocation = savePDFDocument(document, patientForm);

        // Return the path of the patient record PDF
        return saveLocation;
    }

    //Finish creation of pdf and png for the current page
    private static void finishDocumentAndBitmap(int page) {
        // PdfDocument allows only one open page, so the current page must be finished before the
        // next startPage and before writeTo.
        document.finishPage(currentPage);
        saveBitmapToDirectory(bmp, patientForm, page);
    }

    //Initializes the PDF page
    private static void setPdfPageAndCanvas(int page) {
        currentPage = document.startPage(page);
        canvasPdf = currentPage.getCanvas();
        offsetYPdf = 10;
    }

    //Initializes the png page
    private static void setPngBitmapAndCanvas(int page) {
        bmp = Bitmap.createBitmap(709, 916, Bitmap.Config.ARGB_8888);
        canvasPng = new Canvas(bmp);
        // A new ARGB_8888 bitmap is transparent, so it is filled white to match the PDF page.
        canvasPng.drawColor(Color.WHITE);
        offsetYPng = 10;
    }

    //Saves the png to the path
    private static void saveBitmapToDirectory(Bitmap bitmap, PatientForm patientForm, Integer pageNumber) {
        String separatingCharacter = "-";
        // Month, day and year are joined with dashes, so the date forms a single folder name with
        // no slash in it.
        DateFormat dateFormat = new SimpleDateFormat("MM" + separatingCharacter + "dd" + separatingCharacter + "yyyy");
        String date = dateFormat.format(patientForm.getInfoForm().getRecord().getDate());
        File root;
        String formID = patientForm.getPatientId();

        if (formID.equals("")) {
            //Only the date is used for the path name if the patient ID is empty
            root = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Medcards/LTT Patient Records/" + date);
        } else {

            // Only the last four characters of the patient ID are kept, e.g. "AB12345" becomes
            // "2345"; a shorter ID is kept whole.
            Integer startOfFormID = Math.max(0, formID.length() - 4);
            formID = formID.substring(startOfFormID, formID.length());
            //Date/LastFourOfFormID/Documents/LTT
            root = new File(Environment.getExternalStorageDirectory(), "Zalrovia/Patient Data/" + date + "/" + formID + "/Documents/LTT");
        }
        // mkdir creates only the last level; the mkdirs call below creates any missing parents.
        root.mkdir();

        String patientID = patientForm.getInfoForm().getPatient().getID();
        FileOutputStream out;

        try {
            File outFile = new File(root, "/" + "Patient_Record" + (pageNumber == 0 ? "" : "_" + pageNumber) + ".png");
            outFile.getParentFile().mkdirs();

            out = new FileOutputStream(outFile);

            // bitmap is the Bitmap instance, to which the view was drawn
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Saves the document to the path
    private static String savePDFDocument(PdfDocument document, PatientForm patientForm) {
        //File location
        String separatingCharacter = "-";
        DateFormat dateFormat = new SimpleDateFormat("MM" + separatingCharacter + "dd" + separatingCharacter + "yyyy");
        String date = dateFormat.format(patientForm.getInfoForm().getRecord().getDate());
        // The PDF goes to a separate folder tree, LTT Patient Records/<date>/<patient
        // ID>/Patient_Record.pdf.
        File root = new File(Environment.getExternalStorageDirectory(), "LTT Patient Records/" + date);
        root.mkdir();

        //Title of file
        String tempName = patientForm.getInfoForm().getPatient().getID();
        // An empty patient ID would put the file straight under the date folder, so a fixed folder
        // name is used instead.
        if (tempName.equals("")) {
            tempName = "Empty Patient Name";
        }
        FileOutputStream out = null;

        try {
            File outFile = new File(root, String.format("/%s/Patient_Record.pdf", tempName));
            outFile.getParentFile().mkdirs();
            out = new FileOutputStream(outFile);
            //Write PDF finally to file
            document.writeTo(out);
            // The document is closed after writing and can't be reused; the next createPdf builds
            // a new one.
            document.close();
            out.close();
            return outFile.toString();
        } catch (IOException e) {
            e.printStackTrace();
            document.close();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        // Callers get "" when writing failed and should check for it before calling showPdf.
        return "";
    }

    public static void showPdf(Activity currentActivity, String pdfPath) {
        File root = new File(pdfPath);
        File[] fileList = root.getParentFile().listFiles();
        if (root.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(root);
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(currentActivity, currentActivity.getPackageName() + ".provider", fileList[fileList.length - 1]);
            }
            intent.setDataAndType(uri, "application/pdf");
            // Lets the chosen viewer app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            currentActivity.startActivity(Intent.createChooser(intent, "Open File"));

        }

    }

}
