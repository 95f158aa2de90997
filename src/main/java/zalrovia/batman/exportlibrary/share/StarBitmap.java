package zalrovia.batman.exportlibrary.share;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap made ready for a monochrome receipt printer: scaled down to the paper width in dots and
 * turned into an ESC/POS raster image command (GS v 0). Dark pixels print, light and transparent
 * ones do not.
 */
public class StarBitmap {

    private final Bitmap bitmap;
    private final boolean dithering;

    public StarBitmap(Bitmap image, boolean dithering, int maxWidth) {
        if (image.getWidth() > maxWidth) {
            int height = Math.max(1, image.getHeight() * maxWidth / image.getWidth());
            image = Bitmap.createScaledBitmap(image, maxWidth, height, true);
        }
        this.bitmap = image;
        this.dithering = dithering;
    }

    /**
     * The raster command for the whole image. The data is sent as plain raster rows, which every
     * ESC/POS printer takes, whether or not compression is asked for. In page mode the image is
     * framed by ESC L (page mode) and FF (print the page and return to standard mode).
     */
    public byte[] getImageEscPosDataForPrinting(boolean compressionEnable, boolean pageModeEnable) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (pageModeEnable) {
            out.write(0x1b);
            out.write('L');
        }
        out.write(0x1d);
        out.write('v');
        out.write('0');
        out.write(0);
        out.write(widthBytes % 256);
        out.write(widthBytes / 256);
        out.write(height % 256);
        out.write(height / 256);

        for (int y = 0; y < height; y++) {
            for (int xByte = 0; xByte < widthBytes; xByte++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xByte * 8 + bit;
                    if (x < width && isDark(pixels[y * width + x], x, y)) {
                        value |= 0x80 >> bit;
                    }
                }
                out.write(value);
            }
        }

        if (pageModeEnable) {
            out.write(0x0c);
        }
        return out.toByteArray();
    }

    private boolean isDark(int pixel, int x, int y) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
        // With dithering, a 2x2 ordered threshold lets grey areas print as a pattern.
        int threshold = dithering ? 51 + 51 * (((x & 1) * 2 + (y & 1) * 3) % 4) : 128;
        return luminance < threshold;
    }
}
