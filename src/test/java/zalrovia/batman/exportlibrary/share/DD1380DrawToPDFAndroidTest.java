/*
 * Exports SampleDocument to a PDF file under Robolectric native graphics, where ShadowPdfDocument
 * writes each page as one PNG instead of PDF data. The page test splits the file back into PNGs,
 * counts them and looks for dark pixels. The drawing test rebuilds a DrawView from its string form
 * and checks its labels and one drawn pixel.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import zalrovia.batman.exportlibrary.DD1380ExportModel;
import zalrovia.batman.exportlibrary.SampleDocument;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class DD1380DrawToPDFAndroidTest {

    /** Exports the sample document and returns its pages as PNG data (see ShadowPdfDocument). */
    private String[] exportPages(int analgesicCount) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file name holds the analgesic count, so the two exports in one test write separate
        // files.
        File file = new File(context.getFilesDir(), "Documents/dd1380_" + analgesicCount + ".pdf");
        DD1380ExportModel model = new DD1380ExportModel("Medic1", "Patient 1", "", "1234",
                SampleDocument.create(5, analgesicCount), file.getPath(), Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888));

        new DD1380DrawToPDFAndroid(context).draw(model);

        // ISO_8859_1 maps each byte to one char and back, so splitting the string and calling
        // getBytes keep the PNG bytes whole.
        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        // Splits just after each "IEND" chunk type and the four CRC bytes that end a PNG, so each
        // piece is one page. split drops any trailing empty piece.
        return written.split("(?<=IEND....)");
    }

    @Test
    public void documentIsDrawnOnPagesThatGrowWithItsMeds() throws Exception {
        String[] pages = exportPages(1);
        assertEquals(2, pages.length);
        byte[] first = pages[0].getBytes(StandardCharsets.ISO_8859_1);
        Bitmap pageOne = BitmapFactory.decodeByteArray(first, 0, first.length);
        assertTrue(hasDarkPixel(pageOne));

        // Forty analgesics must push the export past the two pages that one analgesic gives.
        assertTrue(exportPages(40).length > 2);
    }

    @Test
    public void drawingRestoredFromItsStringIsDrawnWithItsLabels() {
        int tq = Color.parseColor("#000080");
        DrawView view = new DrawView(RuntimeEnvironment.getApplication());
        // A tourniquet bar in the middle and a NOTES stroke, as toString writes them
        view.fromString(tq + "/0.5,0.5//" + Color.RED + "/0.1,0.1/0.2,0.2//");
        view.setShowLabels(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        Bitmap shot = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));

        assertEquals(Arrays.asList("TQ", "NOTES"), view.getLabelList());
        // (195, 300) lies five pixels left of the view's centre at (200, 300), inside the expected
        // TQ bar.
        assertEquals(tq, shot.getPixel(195, 300));
    }

    /**
     * Returns true on the first pixel with red below 100 and alpha above 200. The shadow's pages
     * start white, so a match means something dark was drawn.
     */
    private static boolean hasDarkPixel(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (Color.red(pixel) < 100 && Color.alpha(pixel) > 200) {
                return true;
            }
        }
        return false;
    }
}
