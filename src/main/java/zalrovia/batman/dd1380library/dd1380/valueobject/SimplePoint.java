/*
 * Stores a drawn point as fractions of its canvas size so it can be redrawn at any scale.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject;

import java.io.Serializable;

public class SimplePoint implements Serializable {
    private float x;
    private float y;
    private int canvasWidth;
    private int canvasHeight;

    /**
     * An x of 0.5 with scale 800 gives 400.
     */
    public float getAdjustedX(int scale) {
        return x * scale;
    }

    public float getAdjustedY(int scale) {
        return y * scale;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public SimplePoint() {

    }

    public SimplePoint(float pixelX, float pixelY, int canvasWidth, int canvasHeight) {
        // A pixel of 150 on a 300-wide canvas gives 0.5. A zero width gives Infinity, or NaN for
        // pixel 0.
        this.x = pixelX / canvasWidth;
        this.y = pixelY / canvasHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    /**
     * Stores the values unchanged, so they must already be fractions.
     */
    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
