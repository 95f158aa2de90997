/*
 * Draws a patient's SF600 events onto a bitmap of the requested size, keeps a PNG copy on external
 * storage and sends the bitmap to ReceiptPrintTask for printing. SF600DrawPatientToCanvas does the
 * drawing; this class prepares the canvas, saves the image and hands it on.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event;
import zalrovia.batman.exportlibrary.share.ReceiptPrintTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SF600ReceiptExporter implements SF600DrawToReceipt {

    final Context context;

    public SF600ReceiptExporter(Context context) {
        this.context = context;
    }

    @Override
    public void draw(int bitmapWidth,
                     int bitmapHeight,
                     String patientID,
                     String patientName,
                     List<DD1380Event> events) {

        SF600DrawPatientToCanvas canvasTable = new SF600DrawPatientToCanvas();


        Bitmap mBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        // A new ARGB_8888 bitmap starts transparent, so filling it white keeps undrawn areas
        // opaque in both the PNG and the printout.
        canvas.drawColor(Color.WHITE);

        float canvasWidth = 0;
        float xOffset = 16;

        canvasTable.saveSf600Events(canvas,
                patientID,
                patientName,
                events,
                canvasWidth,
                xOffset);

        Toast.makeText(context, "Printing SF600...", Toast.LENGTH_SHORT).show();

        // A failed write is only printed, and printing still goes ahead with the in-memory bitmap.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "ZALROVIA/lastImage.png"))) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        new ReceiptPrintTask().setContext(context).execute(mBitmap);

    }
}
