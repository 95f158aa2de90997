/*
 * Lets the user mark a view by freehand strokes or by taps that place single-point markers. Each
 * shape is stored with a color and a label, and changes are announced through RxJava subjects. The
 * touch listener set up in init appends shapes to pointListList, colorList and labelList. onDraw,
 * toString and undo read these by the same index, so the three lists must stay in step. Points are
 * SimplePoint values drawn through getAdjustedX/getAdjustedY with the view size. toString and
 * fromString convert shapes and colors to a slash-separated string and back. In non-freeform mode
 * a long press searches for a TQ shape and emits its index for the caller.
 */
package zalrovia.batman.exportlibrary.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import zalrovia.batman.dd1380library.ColorSpinnerAdapter;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380MechanismOfInjuryModel;
import zalrovia.batman.dd1380library.dd1380.valueobject.SimplePoint;
import zalrovia.batman.exportlibrary.valueobject.DD1380InjuryBoundingBox;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    /**
     * Set to the measured size on every draw and shared by all instances; the locals of the same
     * names in onDraw shadow them.
     */
    public static int viewWidth, viewHeight;

    /**
     * Created in init on the thread that builds the view; it runs the delayed long-hold vibration.
     */
    Handler handler;
    /**
     * Emits the index of the TQ shape hit by a long press, or -1 on a miss; the view does not
     * remove the shape itself.
     */
    private PublishSubject<Integer> removeAtIndex = PublishSubject.create();
    /**
     * Fires after each freeform touch-up and after each short tap in marker mode.
     */
    private PublishSubject<Boolean> updateCanvas = PublishSubject.create();
    private PublishSubject<Boolean> clearCanvas = PublishSubject.create();
    public PublishSubject<Boolean> undoDraw = PublishSubject.create();
    /**
     * Receives the current shape list on every onDraw, after the trimming done there.
     */
    private PublishSubject<List<List<SimplePoint>>> mPointShapeListSubject = PublishSubject.create();
    long startTime = 0;
    /**
     * Milliseconds of holding after which a press counts as long and the vibration fires.
     */
    final long LONG_HOLD_DURATION = 750;

    public Observable<Integer> onRemoveAtIndex() {
        return removeAtIndex;
    }

    public Observable<Boolean> onUpdateCanvas() {
        return updateCanvas;
    }

    public Observable<Boolean> onClearCanvas() {
        return clearCanvas;
    }

    public Observable<Boolean> onUndoDraw() {
        return undoDraw;
    }

    public Observable<List<List<SimplePoint>>> getPointShapeListObservable() {
        return mPointShapeListSubject;
    }

    /**
     * The stroke in progress. onDraw shows it, but it only becomes a shape when touch-up moves it
     * into pointListList.
     */
    List<SimplePoint> pointFList = new ArrayList<>();
    List<List<SimplePoint>> pointListList = new ArrayList<>();
    List<Integer> colorList = new ArrayList<>();
    List<String> labelList = new ArrayList<>();

    /**
     * Minimum distance, in view pixels, between recorded points; it is compared squared, so no
     * square root is needed.
     */
    float DIST_THRESH = 5f;

    /**
     * At -1, toString writes raw point values; fromString resets both to -1.
     */
    float width = -1f, height = -1f;
    Paint drawPaint = new Paint();
    Paint textPaint = new Paint();
    Path drawPath = new Path();
    int currentColor = Color.RED;
    String currentLabel = "Other";

    public boolean freeformDraw = true;

    public void setFreeformDraw(boolean freeformDraw) {
        this.freeformDraw = freeformDraw;
    }

    public List<List<SimplePoint>> getPointListList() {
        return pointListList;
    }

    /**
     * The list is used as given. If it holds more shapes than colorList when onDraw runs, the
     * extra shapes are cut off, so matching colors and labels need to be set too.
     */
    public void setPointShapeList(List<List<SimplePoint>> pointListList) {
        this.pointListList = pointListList;
        invalidate();
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    boolean showLabels = false;

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public void setColor(int color) {
        currentColor = color;
    }

    public void setLabel(String label) {
        currentLabel = label;
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawView(Context context) {
        super(context);
        init();
    }

    private void init() {
        handler = new Handler();
        drawPaint.setColor(Color.RED);
        drawPaint.setStrokeWidth(6f);
        drawPaint.setStyle(Paint.Style.STROKE);

        textPaint.setColor(Color.RED);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
        textPaint.setTextSize(50);
        textPaint.setTextAlign(Paint.Align.CENTER);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Keeps a scrolling parent from taking over the gesture mid-stroke.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (freeformDraw) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // Each down event starts a fresh stroke.
                        pointFList = new ArrayList<>();
                        pointFList.add(new SimplePoint(event.getX(), event.getY(), getMeasuredWidth(), getMeasuredHeight()));
                    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        SimplePoint curPointF = new SimplePoint(event.getX(), event.getY(), getMeasuredWidth(), getMeasuredHeight());
                        SimplePoint lastPointF = pointFList.get(pointFList.size() - 1);
                        float dx = curPointF.getAdjustedX(getWidth()) - lastPointF.getAdjustedX(getWidth());
                        float dy = curPointF.getAdjustedY(getHeight()) - lastPointF.getAdjustedY(getHeight());

                        // Example: dx 3 and dy 4 give 25, which equals 5 squared, so the point is
                        // kept. Smaller moves are dropped, which also limits redraws.
                        if ((dx * dx) + (dy * dy) >= (DIST_THRESH * DIST_THRESH)) {
                            pointFList.add(curPointF);
                            invalidate();
                        }
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A stroke of one point is dropped, but updateCanvas is still emitted.
                        if (pointFList.size() > 1) {
                            pointListList.add(pointFList);
                            colorList.add(currentColor);
                            labelList.add(currentLabel);
                            pointFList = new ArrayList<>();
                            invalidate();
                        }
                        updateCanvas.onNext(true);
                    }
                } else {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // Returning true claims the gesture so the up event arrives; move events
                        // do nothing in this mode.
                        startTime = System.currentTimeMillis();

                        handler.postDelayed(vibrateRunnable, LONG_HOLD_DURATION);

                        return true;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Removing the callback here means a release before 750 ms never vibrates.
                        handler.removeCallbacks(vibrateRunnable);

                        if ((System.currentTimeMillis() - startTime) > LONG_HOLD_DURATION) {
                            // attempt to hit a tourniquet; -1 is emitted when none is hit
                            SimplePoint touchPoint = new SimplePoint(event.getX(),event.getY(),getMeasuredWidth(),getMeasuredHeight());
                            // A touch at (0.5, 0.5) gives a box from (0.43, 0.43) to (0.57, 0.57).
                            // Only a TQ shape's last point is tested against it.
                            DD1380InjuryBoundingBox touchRect = new DD1380InjuryBoundingBox(touchPoint.getX() - 0.07f, touchPoint.getY() - 0.07f,
                                    touchPoint.getX() + 0.07f, touchPoint.getY() + 0.07f, "");

                            int TQindex = -1;
                            // The scan runs newest first, so the most recently added TQ under the
                            // touch is the one reported.
                            for (int i = pointListList.size() - 1; i >= 0; i--) {

                                if (labelList.get(i).equals("TQ")) {
                                    if (touchRect.contains(pointListList.get(i).get(pointListList.get(i).size() - 1))) {
                                        TQindex = i;
                                        break;
                                    }
                                }
                            }

                            removeAtIndex.onNext(TQindex);

                            invalidate();
                            return true;

                        } else {

                            // A short tap becomes a one-point shape. onDraw draws it as a bar when
                            // the label is TQ and as a cross for any other label.
                            pointFList = new ArrayList<>();
                            pointFList.add(new SimplePoint(event.getX(), event.getY(), getMeasuredWidth(), getMeasuredHeight()));

                            pointListList.add(pointFList);
                            colorList.add(currentColor);
                            labelList.add(currentLabel);
                            invalidate();
                            updateCanvas.onNext(true);
                        }
                    }
                }
                return true;
            }
        });
    }

    Runnable vibrateRunnable = new Runnable() {

        @Override
        public void run() {
            // Vibrates for 100 ms once the long-hold delay has passed with the finger still down.
            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

            v.vibrate(100);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The longer of pointListList and colorList is cut so index i exists in both. labelList is
        // not trimmed, so it must hold at least as many entries. subList keeps a view of the
        // original list.
        if (pointListList.size() < colorList.size()) {
            colorList = colorList.subList(0, pointListList.size());
        } else if (pointListList.size() > colorList.size()) {
            pointListList = pointListList.subList(0, colorList.size());
        }
        super.onDraw(canvas);

        // Subscribers get the list on every redraw, not only when it changes.
        mPointShapeListSubject.onNext(pointListList);

        Path tempPath = new Path();

        final int viewWidth = this.getWidth();
        final int viewHeight = this.getHeight();

        // Marker sizes and text size scale with the view width. Using integer division, a view
        // 1000 wide gives a TQ bar 80 long, cross arms reaching 28 each way and text size 25.
        int tqHalfLength = viewWidth / 25;
        int pathHalfLength = viewWidth / 35;
        textPaint.setTextSize(viewWidth / 40);

        for (int i = 0; i < pointListList.size(); i++) {
            tempPath.reset();

            drawPaint.setColor(colorList.get(i));
            textPaint.setColor(colorList.get(i));

            List<SimplePoint> pointList = pointListList.get(i);

            if (pointList.size() > 1) {
                SimplePoint firstPoint = pointList.get(0);
                // topPoint ends on the smallest y, the highest point on screen, and the label is
                // placed 3 px above it.
                SimplePoint topPoint = pointList.get(0);
                tempPath.moveTo(firstPoint.getAdjustedX(viewWidth), firstPoint.getAdjustedY(viewHeight));
                for (int j = 1; j < pointList.size(); j++) {
                    tempPath.lineTo(pointList.get(j).getAdjustedX(viewWidth), pointList.get(j).getAdjustedY(viewHeight));

                    if (pointList.get(j).getY() < topPoint.getY()) {
                        topPoint = pointList.get(j);
                    }
                }

                if (showLabels) {
                    canvas.drawText(labelList.get(i), topPoint.getAdjustedX(viewWidth), topPoint.getAdjustedY(viewHeight) - 3f, textPaint);
                }

                canvas.drawPath(tempPath, drawPaint);
            } else if (pointList.size() == 1) {
                SimplePoint point = pointList.get(0);

                if (labelList.get(i).equals("TQ")) {
                    tempPath.moveTo(point.getAdjustedX(viewWidth) - tqHalfLength, point.getAdjustedY(viewHeight));
                    tempPath.lineTo(point.getAdjustedX(viewWidth) + tqHalfLength, point.getAdjustedY(viewHeight));
                } else {
                    tempPath.moveTo(point.getAdjustedX(viewWidth) - pathHalfLength, point.getAdjustedY(viewHeight) - pathHalfLength);
                    tempPath.lineTo(point.getAdjustedX(viewWidth) + pathHalfLength, point.getAdjustedY(viewHeight) + pathHalfLength);

                    tempPath.moveTo(point.getAdjustedX(viewWidth) + pathHalfLength, point.getAdjustedY(viewHeight) - pathHalfLength);
                    tempPath.lineTo(point.getAdjustedX(viewWidth) - pathHalfLength, point.getAdjustedY(viewHeight) + pathHalfLength);
                }

                canvas.drawPath(tempPath, drawPaint);

                if (showLabels) {
                    canvas.drawText(labelList.get(i), point.getAdjustedX(viewWidth), point.getAdjustedY(viewHeight) - (pathHalfLength + 3), textPaint);
                }
            }

        }

        // The stroke in progress is drawn last, in the current color, over the stored shapes.
        if (!pointFList.isEmpty()) {
            drawPaint.setColor(currentColor);

            tempPath.reset();
            SimplePoint firstPoint = pointFList.get(0);
            tempPath.moveTo(firstPoint.getAdjustedX(viewWidth), firstPoint.getAdjustedY(viewHeight));
            for (int j = 1; j < pointFList.size(); j++) {
                tempPath.lineTo(pointFList.get(j).getAdjustedX(viewWidth), pointFList.get(j).getAdjustedY(viewHeight));
            }

            canvas.drawPath(tempPath, drawPaint);
        }
    }

    public void clear() {
        // The lists are emptied in place, so lists passed in through the setters are emptied too.
        pointFList.clear();
        pointListList.clear();
        colorList.clear();
        labelList.clear();
        postInvalidate();
        getRootView().invalidate();
        clearCanvas.onNext(true);
    }

    @Override
    public String toString() {
        // Each shape is written as its color, a slash, each point as "x,y/", then one more slash.
        // Example: red with points (0.1, 0.2) and (0.3, 0.4) gives "-65536/0.1,0.2/0.3,0.4//".
        String res = "";

        for (int i = 0; i < pointListList.size(); i++) {
            List<SimplePoint> temp = pointListList.get(i);

            res += colorList.get(i) + "/";

            for (SimplePoint pointF : temp) {
                if (width != -1f) {
                    res += pointF.getAdjustedX((int) width) / width + "," + pointF.getAdjustedY((int) height) / height + "/";
                } else {
                    res += pointF.getX() + "," + pointF.getY() + "/";
                }

            }

            // This extra slash leaves an empty token, which ends the shape when the string is read
            // back.
            res += "/";
        }

        return res;
    }

    /**
     * A limit of -1 keeps empty tokens. An empty token closes the current shape, and the next
     * non-empty token is read as a color. The string holds no labels: each color takes the label
     * of the mechanism-of-injury item of that color, as the document gives a drawn shape, or else
     * the color's text. Points keep the fractions that toString wrote and take the view's current
     * measured size.
     */
    public void fromString(String content) {
        width = -1f;
        height = -1f;
        // Example: "-65536/0.1,0.2/0.3,0.4//" splits into the color, two points, an empty token
        // that closes the shape, and a final empty token that is skipped.
        String[] vals = content.split("/", -1);
        pointFList = new ArrayList<>();
        pointListList = new ArrayList<>();
        colorList = new ArrayList<>();
        labelList = new ArrayList<>();
        boolean setColor = true;

        for (int i = 0; i < vals.length; i++) {
            String curVal = vals[i];
            if (setColor) {
                if (curVal.isEmpty()) {
                    continue;
                }
                // A token that is not an integer throws NumberFormatException.
                colorList.add(Integer.parseInt(curVal));
                String label = curVal;
                for (ColorSpinnerAdapter.ColorSpinnerItem item : DD1380MechanismOfInjuryModel.getItems()) {
                    if (item.color == Integer.parseInt(curVal)) {
                        label = item.text;
                        break;
                    }
                }
                labelList.add(label);
                setColor = false;
            } else {
                // Only an empty token closes a shape, so points after the last one are not kept.
                if (curVal.equals("")) {
                    if (!pointFList.isEmpty()) {
                        pointListList.add(pointFList);

                    }

                    pointFList = new ArrayList<>();
                    setColor = true;
                } else {
                    // Each point token is "x,y"; a token without a comma throws
                    // ArrayIndexOutOfBoundsException.
                    String[] curArr = curVal.split(",");

                    float x = Float.parseFloat(curArr[0]);
                    float y = Float.parseFloat(curArr[1]);

                    SimplePoint point = new SimplePoint(x, y, getMeasuredWidth(), getMeasuredHeight());
                    point.set(x, y);
                    pointFList.add(point);
                }
            }
        }

        postInvalidate();
    }

    public void undo() {

        // Removes the newest shape with its color and label; undoDraw fires only when there was a
        // shape to remove.
        if (!pointListList.isEmpty()) {
            pointListList.remove(pointListList.size() - 1);
            colorList.remove(colorList.size() - 1);
            labelList.remove(labelList.size() - 1);
            postInvalidate();
            undoDraw.onNext(true);
        }

        getRootView().invalidate();
    }
}
