/*
 * Draws SampleDocument as a receipt at 832 by 1024 and checks both the saved page images and the
 * bytes sent to the printer. The second test uses 70 analgesics and looks down one column of the
 * third page image for an unbroken table edge.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.starmicronics.stario.StarIOPort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zalrovia.batman.exportlibrary.DD1380ExportModel;
import zalrovia.batman.exportlibrary.SampleDocument;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DD1380DrawToReceiptAndroidTest {

    @Test
    public void receiptIsDrawnAndItsRasterReachesThePrinter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "ZALROVIA");
        // mkdirs returns true only if it creates the folder now, so the folder must be absent at
        // the start; the page images are read from there.
        assertTrue(folder.mkdirs());
        DD1380ExportModel model = new DD1380ExportModel("Medic1", "Patient 1", "Doe", "1234",
                SampleDocument.create(5, 2), "", Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));
        DD1380DrawToReceiptAndroid receipt = new DD1380DrawToReceiptAndroid(context);

        assertTrue(receipt.checkPrinterExists());
        // blockingFirst waits for the first value the draw emits, which must be true.
        assertTrue(receipt.draw(832, 1024, model).blockingFirst());

        byte[] png = Files.readAllBytes(new File(folder, "lastImage.png").toPath());
        Bitmap pageOne = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(832, pageOne.getWidth());

        // Two pages, each one ESC/POS raster command of 104 bytes a row for 1024 rows.
        int rasterSize = 8 + 104 * 1024;
        byte[] printed = new byte[0];
        // Polls up to 100 times, 100 ms apart, idling the main looper so posted work runs, until
        // both pages have arrived.
        for (int wait = 0; wait < 100 && printed.length < 2 * rasterSize; wait++) {
            Thread.sleep(100);
            shadowOf(context.getMainLooper()).idle();
            printed = StarIOPort.printedBytes("BT:Star Micronics");
        }
        assertEquals(2 * rasterSize, printed.length);
        assertEquals(0x1d, printed[0]);
        assertEquals('v', printed[1]);
        assertEquals(0x1d, printed[rasterSize]);
        boolean inked = false;
        // Skips page one's 8 header bytes; any nonzero raster byte means at least one black dot.
        for (int i = 8; i < rasterSize; i++) {
            inked |= printed[i] != 0;
        }
        assertTrue(inked);
    }

    @Test
    public void medTableEndingLowOnTheOverflowPageKeepsItsRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(Environment.getExternalStorageDirectory(), "ZALROVIA");
        assertTrue(folder.mkdirs());
        DD1380ExportModel model = new DD1380ExportModel("Medic1", "Patient 1", "Doe", "1234",
                SampleDocument.create(5, 70), "", Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));

        assertTrue(new DD1380DrawToReceiptAndroid(context).draw(832, 1024, model).blockingFirst());

        // 70 meds end the table low on the overflow page; its left edge runs on through the rows
        // drawn there
        byte[] png = Files.readAllBytes(new File(folder, "lastImage3.png").toPath());
        Bitmap pageThree = BitmapFactory.decodeByteArray(png, 0, png.length);
        int edge = 0;
        // Rows 500 to 779 of column 60 are 280 pixels, so every one must be dark for the count to
        // reach 280.
        for (int y = 500; y < 780; y++) {
            if (Color.red(pageThree.getPixel(60, y)) < 100) edge++;
        }
        assertEquals(280, edge);
    }
}
