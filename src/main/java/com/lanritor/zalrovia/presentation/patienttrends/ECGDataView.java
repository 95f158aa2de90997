/*
 * Custom view that draws the ECG samples of the newest vitals record in a tracked patient model as
 * one stroked line scaled to fill the view. Once setPatientDetailHandler supplies the model, the
 * runnable invalidates the view every second through the Handler created in init, so each onDraw
 * reads whatever vitals the model holds at that moment. Detaching sets stop, so the loop posts no
 * further redraws.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.lanritor.zalrovia.R;

public class ECGDataView extends View {

    Paint pathPaint;
    Path mPath;
    Handler mHandler;
    PatientTrendsModel trackedPatientModel;
    /**
     * Set on detach; drawLoop checks it before rescheduling itself.
     */
    boolean stop = false;

    // Redraws the view once per second until the view is detached
    Runnable drawLoop = new Runnable() {
        @Override
        public void run() {
            ECGDataView.this.invalidate();
            if(!stop) mHandler.postDelayed(drawLoop, 1000);

        }
    };

    public ECGDataView(Context context) {
        super(context);
        init(null, 0);
    }

    public ECGDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ECGDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        pathPaint = new Paint();
        pathPaint.setColor(getResources().getColor(R.color.glass_blue));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(5f);

        mPath = new Path();
        mHandler = new Handler();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(trackedPatientModel != null) {
            // Only the last vitals entry is drawn, and only when it carries ECG data; otherwise
            // nothing is drawn this frame.
            if (!trackedPatientModel.getVitals().isEmpty() && trackedPatientModel.getVitals().get(trackedPatientModel.getVitals().size() - 1).getEcg() != null) {

                short[] ecgDataset = trackedPatientModel.getVitals().get(trackedPatientModel.getVitals().size() - 1).getEcg();

                int viewWidth = canvas.getWidth();
                int viewHeight = canvas.getHeight();

                // Samples are spread evenly across the width: 500 samples on a 1000-pixel view
                // step 2 pixels each, so the last one sits at x=998.
                float stepSize = (float) viewWidth / (float) ecgDataset.length;
                short min = Short.MAX_VALUE;
                short max = Short.MIN_VALUE;
                for (short point : ecgDataset) {
                    if (point > max) {
                        max = point;
                    }
                    if (point < min) {
                        min = point;
                    }
                }
                // Scale the sample range to the full view height; a flat trace has no range and
                // is drawn along the bottom.
                float scalar = max > min ? ((float) viewHeight) / ((float) max - min) : 0f;
                // The path object is reused, so it is cleared here or each frame would append to
                // the previous trace.
                mPath.reset();
                if (ecgDataset.length > 0) {
                    // Y is flipped so larger samples draw higher: with min -100, max 300 and
                    // height 400 the scalar is 1, so 300 lands at y=0 and -100 at y=400.
                    mPath.moveTo(0, viewHeight - ((ecgDataset[0] - min) * scalar));
                }

                for (int i = 1; i < ecgDataset.length; i++) {
                    mPath.lineTo(stepSize * i, viewHeight - ((ecgDataset[i] - min) * scalar));
                }

                canvas.drawPath(mPath, pathPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop = true;
        super.onDetachedFromWindow();
    }

    public void setPatientDetailHandler(PatientTrendsModel trackedPatientModel){
        this.trackedPatientModel = trackedPatientModel;
        mHandler.postDelayed(drawLoop, 1000);
    }

}
