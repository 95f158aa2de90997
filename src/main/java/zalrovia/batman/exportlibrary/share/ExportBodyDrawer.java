/*
 * Renders shapes stored as lists of points onto an Android Canvas. Callers fill three parallel
 * lists through the setters (point shapes, colors and labels) and then call drawToCanvas. That
 * method works on a rescaled copy of the points and draws each shape with the color and label at
 * the same index. Shapes with two or more points become polylines, and a single point becomes a
 * dash or an X depending on whether its label is empty. The shared text paint is resized for each
 * call and set back to its default size afterwards.
 */
package zalrovia.batman.exportlibrary.share;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;

import java.util.ArrayList;
import java.util.List;

public class ExportBodyDrawer {

    /**
     * Each outer entry is one shape; colorList and labelList must have at least as many entries,
     * because drawToCanvas reads them by the same index.
     */
    List<List<SimplePoint>> pointListList = new ArrayList<>();
    List<Integer> colorList = new ArrayList<>();
    List<String> labelList = new ArrayList<>();
    Paint drawPaint = new Paint();
    Paint textPaint = new Paint();

    public ExportBodyDrawer(){
        init();
    }

    public void setPointShapeList(List<List<SimplePoint>> pointListList) { this.pointListList = pointListList; }

    public void setColorList(List<Integer> colorList) { this.colorList = colorList; }

    public void setLabelList(List<String> labelList) { this.labelList = labelList; }

    /**
     * Configures both paints once per instance; the text size of 50 here is also the value
     * drawToCanvas restores at the end of each call.
     */
    private void init() {
        // Set draw color
        drawPaint.setColor(Color.RED);

        // Set Stroke thickness
        drawPaint.setStrokeWidth(6f);
        drawPaint.setStyle(Paint.Style.STROKE);

        // Set text color
        textPaint.setColor(Color.RED);
        textPaint.setStyle(Paint.Style.FILL);

        // Set typeface
        textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));

        // Set text size
        textPaint.setTextSize(50);
        textPaint.setTextAlign( Paint.Align.CENTER);
    }


    /**
     * Builds new lists and new points, so the caller's lists are not altered. Each point's x and y
     * are multiplied by its canvas width and height, e.g. x 0.25 with canvas width 800 gives 200,
     * while the canvas size is carried over unchanged.
     */
    private List<List<SimplePoint>> deepCopyPointListList(List<List<SimplePoint>> pointListList) {
        List<List<SimplePoint>> pointListListCopy = new ArrayList<>();

        for (List<SimplePoint> pointList : pointListList) {
            List<SimplePoint> pointListCopy = new ArrayList<>();

            for (SimplePoint point : pointList) {
                SimplePoint pointCopy = new SimplePoint(point.getX() * point.getCanvasWidth(), point.getY() * point.getCanvasHeight(),
                        point.getCanvasWidth(), point.getCanvasHeight());

                pointListCopy.add(pointCopy);
            }

            pointListListCopy.add(pointListCopy);
        }

        return pointListListCopy;
    }

    public void drawToCanvas(Canvas canvas, int marginWidth, int marginHeight, int widthPx, int heightPx, Paint paint, boolean drawWithLabels) {
        // This copy of the caller's paint is kept only to restore its color at the end, because
        // the loop recolors the caller's paint for each shape.
        Paint currentPaint = new Paint(paint);
        List<List<SimplePoint>> pointListList = deepCopyPointListList(this.pointListList);

        // One Path is reused for all shapes. The text size set next and the marker size both equal
        // widthPx/40, e.g. 1000 px gives 25; the text size uses integer division, so 1010 px also
        // gives 25 while the marker size is 25.25.
        final Path path = new Path();

        // Change to calculated text size
        textPaint.setTextSize(widthPx / 40);


        // Marker size scales with the drawing width
        float smallestDimension = widthPx / 40f;


        // Iterate through lines in PointList (all lines shapes, identified by color)
        for(int i = 0; i < pointListList.size(); i++) {
            // Without this reset, each drawPath would redraw every earlier shape again in the
            // current color.
            path.reset();

            // Only the color of the caller's paint is restored after the loop; colorList must hold
            // an entry for every shape.
            paint.setColor(colorList.get(i));
            textPaint.setColor(colorList.get(i));

            List<SimplePoint> currentPointList = pointListList.get(i);

            // Lists with zero points match neither branch, so nothing is drawn for them.
            if (currentPointList.size() > 1) {
                // Get first point
                SimplePoint firstPoint = currentPointList.get(0);
                // Tracks the point with the smallest y, the topmost one on the canvas, where the
                // label goes; on ties the earlier point is kept.
                SimplePoint minYPoint = currentPointList.get(0);

                // Move to first point
                path.moveTo(firstPoint.getAdjustedX(widthPx) + marginWidth, firstPoint.getAdjustedY(heightPx) + marginHeight);

                // Iterate through currentPoints after the first and draw lines
                for (int j = 1; j < currentPointList.size(); j++) {
                    path.lineTo(currentPointList.get(j).getAdjustedX(widthPx) + marginWidth, currentPointList.get(j).getAdjustedY(heightPx) + marginHeight);

                    // Compares the copy's rescaled y values, not the adjusted pixel positions used
                    // for drawing.
                    if (currentPointList.get(j).getY() < minYPoint.getY()) {
                        minYPoint = currentPointList.get(j);
                    }
                }

                // The label is centred horizontally on the point, with its baseline 3 px above it;
                // in this branch labelList is read only when labels are requested.
                if (drawWithLabels)
                    canvas.drawText(labelList.get(i), minYPoint.getAdjustedX(widthPx) + marginWidth, minYPoint.getAdjustedY(heightPx) + marginHeight - 3, textPaint);
                canvas.drawPath(path, paint);

            } else if (currentPointList.size() == 1) {
                SimplePoint point = currentPointList.get(0);

                // labelList is read here even when drawWithLabels is false. An empty label selects
                // a horizontal dash 3 × smallestDimension long (75 px at 25), and any other label
                // selects an X.
                if (labelList.get(i).equals("")) {
                    // Draw "-"
                    path.moveTo(point.getAdjustedX(widthPx) - 1.5f * smallestDimension + marginWidth, point.getAdjustedY(heightPx) + marginHeight);
                    path.lineTo(point.getAdjustedX(widthPx) + 1.5f * smallestDimension + marginWidth, point.getAdjustedY(heightPx) + marginHeight);
                }

                else{
                    // Draw "X"
                    path.moveTo(point.getAdjustedX(widthPx) - smallestDimension + marginWidth, point.getAdjustedY(heightPx) - smallestDimension + marginHeight);
                    // The X is two diagonal strokes through the point, each reaching
                    // smallestDimension out in x and y; the moveTo between them keeps the strokes
                    // unconnected.
                    path.lineTo(point.getAdjustedX(widthPx) + smallestDimension + marginWidth, point.getAdjustedY(heightPx) + smallestDimension + marginHeight);
                    path.moveTo(point.getAdjustedX(widthPx) + smallestDimension + marginWidth, point.getAdjustedY(heightPx) - smallestDimension + marginHeight);
                    path.lineTo(point.getAdjustedX(widthPx) - smallestDimension + marginWidth, point.getAdjustedY(heightPx) + smallestDimension + marginHeight);
                }

                // The baseline sits smallestDimension + 3 px above the point so the text clears
                // the top of the marker.
                if (drawWithLabels)
                    canvas.drawText(labelList.get(i), point.getAdjustedX(widthPx) + marginWidth, point.getAdjustedY(heightPx) + marginHeight - (smallestDimension + 3), textPaint);

                // Draw the shape
                canvas.drawPath(path, paint);
            }
        }

        // Reset paint color to the original
        paint.setColor(currentPaint.getColor());

        // Reset size to standard
        textPaint.setTextSize(50);
    }

}
