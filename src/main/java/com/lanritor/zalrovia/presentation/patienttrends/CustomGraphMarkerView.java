/*
 * Chart marker that, when a point is highlighted, shows that entry's value and its attached time
 * in the tvContent label of the inflated layout.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.content.Context;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomGraphMarkerView extends MarkerView {



    private TextView tvContent;
    private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");


    public CustomGraphMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);


        // find your layout components
        tvContent = (TextView) findViewById(R.id.tvContent);

    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data must be a Date or the cast throws; a Y of 72.0 whose data is a Date at
        // 14:05 shows as "72.0@14:05".
        tvContent.setText(e.getY() + "@" + this.mFormat.format((Date)e.getData()));
    }

}
