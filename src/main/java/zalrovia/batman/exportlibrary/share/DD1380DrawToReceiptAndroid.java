/*
 * Renders a patient's DD1380 card onto three white bitmaps of the caller's size with
 * DD1380DrawPatientToCanvas, sends them to ReceiptPrintTask for printing, and saves PNG copies to
 * external storage. checkPrinterExists is meant to run before draw, so a missing Bluetooth printer
 * is reported with a toast before any bitmap is allocated. draw does no work when called: it
 * returns an Observable that runs the whole render, print and save sequence on subscription, on
 * whatever scheduler the subscriber chooses. The third page is printed only when the page-two
 * drawer reports that it used it.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import zalrovia.batman.exportlibrary.DD1380DrawToReceipt;
import zalrovia.batman.exportlibrary.DD1380ExportModel;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Draw DD1380 form to three images and print.
 */
public class DD1380DrawToReceiptAndroid implements DD1380DrawToReceipt {

    /**
     * Used for the printer lookup, the toasts, the print task and nothing else; it is fixed at
     * construction.
     */
    final Context context;

    public DD1380DrawToReceiptAndroid(Context context) {
        this.context = context;
    }

    /**
     * Check if printer exists before even trying to draw anything
     */
    @Override
    public boolean checkPrinterExists() {
        // The Bluetooth lookup is delegated to the helper; this method only adds the user-facing
        // toast on failure.
        boolean printerExists = StarPortablePrintHelper.checkBluetoothPrinterExists(context);
        if (!printerExists) {
            // Toast.makeText needs a Looper on the calling thread, so a worker thread that has
            // none gets one prepared here instead of throwing.
            if(Looper.myLooper() == null) {
                Looper.prepare();
            }
            Toast.makeText(context, "Printer not connected", Toast.LENGTH_SHORT).show();
        }
        return printerExists;
    }

    @Override
    public Observable<Boolean> draw(final int width, final int height, final DD1380ExportModel exportModel) {

        // fromCallable defers everything to subscription; any exception, such as an IOException
        // from the PNG writes below, reaches the subscriber as onError instead of being thrown
        // here.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {

                // A new drawer per subscription means the layout values set below are never shared
                // between two prints.
                DD1380DrawPatientToCanvas drawPatientToCanvas = new DD1380DrawPatientToCanvas();

                // Create the paints shared by all of the pages
                drawPatientToCanvas.headerTextPaint = new Paint();
                drawPatientToCanvas.headerTextPaint.setColor(Color.BLACK);
                drawPatientToCanvas.headerTextPaint.setTextSize(20f);
                drawPatientToCanvas.headerTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

                drawPatientToCanvas.checkBoxPaint = new Paint();
                drawPatientToCanvas.checkBoxPaint.setStyle(Paint.Style.STROKE);
                drawPatientToCanvas.checkBoxPaint.setColor(Color.BLACK);
                drawPatientToCanvas.checkBoxPaint.setStrokeWidth(1f);

                // These are fixed canvas coordinates that do not scale with the width and height
                // arguments; page one's rows run from y 35 down to y 790.
                drawPatientToCanvas.RowHeight = 10f;
                drawPatientToCanvas.RowSpace = 25f;
                drawPatientToCanvas.HeaderRowY = 35f;
                drawPatientToCanvas.RosterRowY = 65f;
                drawPatientToCanvas.EvacRowY = 90f;
                drawPatientToCanvas.TreatmentRowY = 105f;
                drawPatientToCanvas. offsetCheckboxSize = 5f;

                drawPatientToCanvas.NameRowY = 125f;
                drawPatientToCanvas.GenderRowY = 150f;
                drawPatientToCanvas.ServiceRowY = 175f;
                drawPatientToCanvas.patientInfoHeightOffset = 50f;

                drawPatientToCanvas.MoILabelRowY = 210f;
                drawPatientToCanvas.ArtilleryRowY = 235f;
                drawPatientToCanvas.LandmineRowY = 265f;

                drawPatientToCanvas.InjuryRowY = 300f;

                // Signs / Sym
                drawPatientToCanvas.SignSymRowY = 700f;

                // Tourniquet box locations
                drawPatientToCanvas.TqArmsNameRowY = 350f;
                drawPatientToCanvas.TqArmsTypeRowY = 375f;
                drawPatientToCanvas.TqArmsTimeRowY = 400f;

                drawPatientToCanvas.TqLegsNameRowY = 550f;
                drawPatientToCanvas.TqLegsTypeRowY = 575f;
                drawPatientToCanvas.TqLegsTimeRowY = 600f;
                drawPatientToCanvas. TqBoxWidth = 180f;
                drawPatientToCanvas. TqBoxHeight = 55f;

                drawPatientToCanvas.OtherRowY = 790f;

                drawPatientToCanvas.tqFieldOffsetWidth = 20f;

                // Create 3 pages.

                Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Each page is an ARGB_8888 bitmap of width*height*4 bytes, so a 576 x 1000 page
                // costs about 2.3 MB and three pages about 6.9 MB.
                Canvas canvas = new Canvas(canvasBitmap);
                // Start with a white blank canvas
                canvas.drawColor(Color.WHITE);

                Bitmap canvasBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(canvasBitmap2);
                // Start with a white blank canvas
                canvas2.drawColor(Color.WHITE);

                Bitmap canvasBitmap3 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(canvasBitmap3);
                // Start with a white blank canvas
                canvas3.drawColor(Color.WHITE);

                // Page one is drawn on its own canvas; page two also receives the third canvas so
                // it can continue there, and its return value says whether it did.
                drawPatientToCanvas.drawPatientPageOne(canvas, exportModel);
                boolean isTwoPageDM = drawPatientToCanvas.drawPatientPageTwo(canvas2, exportModel, canvas3);

                Toast.makeText(context, "Printing DD1380...", Toast.LENGTH_SHORT).show();


                // The pages are passed to execute as varargs in print order, so the print task
                // receives two or three bitmaps depending on this flag.
                if (isTwoPageDM) {
                    new ReceiptPrintTask().setContext(context)
                            .execute(canvasBitmap, canvasBitmap2, canvasBitmap3);
                } else {
                    new ReceiptPrintTask().setContext(context)
                            .execute(canvasBitmap, canvasBitmap2);
                }

                // For test, store it locally..
                // Page three is written even when it was not printed. The ZALROVIA folder must
                // already exist or FileOutputStream throws.
                Bitmap[] pages = {canvasBitmap, canvasBitmap2, canvasBitmap3};
                // Index 0 is saved as lastImage.png, index 1 as lastImage2.png and index 2 as
                // lastImage3.png; try-with-resources closes each stream even when compress fails.
                for (int i = 0; i < pages.length; i++) {
                    try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                            "ZALROVIA/lastImage" + (i == 0 ? "" : String.valueOf(i + 1)) + ".png"))) {
                        pages[i].compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }

                // The Observable emits true whenever the sequence finishes without an exception;
                // failures never emit false, they arrive as errors.
                return true;
            }
        });
    }

    /**
     * Write a bitmap to the given file as PNG.
     */
    private void testWriteBitmapToFile(String outputFile, Bitmap bitmapToWrite) {
        // Unlike the save loop in draw, errors here are only printed, never passed on to the
        // caller.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputFile);
            bitmapToWrite.compress(Bitmap.CompressFormat.PNG, 100, out);
            // PNG is a lossless format, the compression factor (100) is ignored
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
