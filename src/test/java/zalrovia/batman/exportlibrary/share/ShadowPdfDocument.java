package zalrovia.batman.exportlibrary.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no native PDF writer: here each page draws onto a white bitmap, and writeTo
 * writes the finished pages as one PNG each, so a test can count and look at them.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<Bitmap> finished = new ArrayList<>();
    private Bitmap current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
        current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        current.eraseColor(Color.WHITE);
        Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        return page.newInstance(new Canvas(current), info);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        finished.add(current);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        for (Bitmap page : finished) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Implementation
    protected void close() {
    }
}
