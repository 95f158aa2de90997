/*
 * Builds and updates an MPAndroidChart line chart of a patient's vital signs. Each x value is the
 * number of seconds since the case was created, and each y value is a reading. The constructor
 * stores the chart and ten per-metric flags, then styles the chart once. setLineData rebuilds
 * every data set from the model's vitals and from the supplied DD1380 rows, and charts only the
 * flagged sets that have points. addDataPointToLine appends the model's newest vital to the
 * existing sets in place. Both methods then either keep the user's scroll position or jump to the
 * right edge, and the getters read back the first flagged series that holds points.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.entity.Vital;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrendsLineGraph {

    private LineChart graph;
    private Context context;
    private LineData data;

    /**
     * One data set per metric. The constructor creates the heart rate, SpO2, respiration, EtCO2,
     * temperature and pain scale sets empty. setSyst, setDiast, setISyst, setIDiast and both
     * DD1380 sets stay null until setLineData builds them, so addDataPointToLine relies on
     * setLineData having run first.
     */
    private LineDataSet setHr;
    private LineDataSet setSpo2;
    private LineDataSet setSyst;
    private LineDataSet setDiast;
    private LineDataSet setISyst;
    private LineDataSet setIDiast;
    private LineDataSet setResp;
    private LineDataSet setEtco2;
    private LineDataSet setTemp;
    private LineDataSet setPainScale;
    /**
     * DD1380 rows are split into two sets: one holds systolic and iSystolic values, and the other
     * holds every other selected value.
     */
    private LineDataSet setDD1380Vitals;
    private LineDataSet setDD1380Systolics;

    /**
     * Flags choosing which metrics are shown. In setLineData they decide which native sets are
     * charted and which DD1380 values are collected at all. In the getters they decide which
     * series is read.
     */
    private boolean isHr;
    private boolean isSpo2;
    private boolean isResp;
    private boolean isSyst;
    private boolean isDiast;
    private boolean isEtco2;
    private boolean isTemp;
    private boolean isISyst;
    private boolean isIDiast;
    private boolean isPainScale;

    /**
     * 360 * 60 = 21600 x units, and x is in seconds, so the visible window is capped at six hours
     * of data. Zooming in further is still allowed.
     */
    private int MAX_RANGE = 360 * 60;

    public TrendsLineGraph(LineChart graph, Context context, boolean isHr, boolean isSpo2, boolean isResp,
            boolean isSyst, boolean isDiast, boolean isEtco2, boolean isTemp, boolean isISyst, boolean isIDiast,
            boolean isPainScale) {
        this.graph = graph;
        this.context = context;
        this.isHr = isHr;
        this.isSpo2 = isSpo2;
        this.isResp = isResp;
        this.isSyst = isSyst;
        this.isDiast = isDiast;
        this.isEtco2 = isEtco2;
        this.isTemp = isTemp;
        this.isISyst = isISyst;
        this.isIDiast = isIDiast;
        this.isPainScale = isPainScale;
        setHr = new LineDataSet(new ArrayList<Entry>(), "HeartRate");
        setSpo2 = new LineDataSet(new ArrayList<Entry>(), "spo2");
        setResp = new LineDataSet(new ArrayList<Entry>(), "Respiration");
        setEtco2 = new LineDataSet(new ArrayList<Entry>(), "EtCO2");
        setTemp = new LineDataSet(new ArrayList<Entry>(), "Temperature");
        setPainScale = new LineDataSet(new ArrayList<Entry>(), "Pain Scale");
        // Starts as an empty LineData that is not attached to the chart; setLineData replaces it.
        data = new LineData();
        // Runs last because setupGraph needs both graph and context assigned.
        setupGraph();
    }

    private void setupGraph() {
        // The description is turned off here and replaced with an empty-text Description at the
        // end of this method.
        graph.getDescription().setEnabled(false);

        graph.setTouchEnabled(true);
        graph.setDragDecelerationFrictionCoef(0.9f);
        graph.setDragEnabled(true);
        graph.setScaleEnabled(true);
        graph.setDrawGridBackground(false);
        graph.setHighlightPerDragEnabled(true);

        graph.setBackgroundColor(Color.DKGRAY);
        // Zero offsets let the plot fill the whole view, which is why the axis labels below are
        // placed inside the chart.
        graph.setViewPortOffsets(0f, 0f, 0f, 0f);

        Legend l = graph.getLegend();
        l.setEnabled(false);

        XAxis xAxis = graph.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(Color.rgb(255, 192, 56));
        xAxis.setCenterAxisLabels(true);
        // Granularity 1 keeps x labels at least one second apart however far the user zooms in.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis leftAxis = graph.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setYOffset(-9f);
        leftAxis.setTextColor(Color.rgb(255, 192, 56));

        YAxis rightAxis = graph.getAxisRight();
        // setupSetUi binds every set to the LEFT axis, so the right axis is never needed.
        rightAxis.setEnabled(false);

        // Shows the custom marker layout over a highlighted entry, shifted by the given offset.
        CustomGraphMarkerView mv = new CustomGraphMarkerView(context, R.layout.marker_view);
        mv.setOffset(16, -80f);
        graph.setMarkerView(mv);

        Description description = new Description();
        description.setText("");
        graph.setDescription(description);
    }

    public void setGraphValueFormatter(final PatientTrendsModel model) {
        graph.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            // HH:mm gives a 24-hour clock in the device's default time zone.
            private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The creation time is read on every call, so labels follow the model's current
                // id. Example: creation at 10:00:00 and value 90.0 give 90000 ms, which is
                // 10:01:30 and formats as "10:01".
                long caseTime = model.getId().getCreated().getTime();
                long millis = (long) (value * 1000);
                long time = caseTime + millis;
                Date date = new Date(time);
                return mFormat.format(date);
            }

        });
    }

    public void setLineData(PatientTrendsModel model, List<DD1380VitalsRow> dd1380VitalsRows) {
        // The viewport is captured before new data changes the ranges. scrollPoint is the left
        // visible edge, firstPacket is the right visible edge, and lastPacket is the current
        // maximum x.
        float scrollPoint = graph.getLowestVisibleX();
        float firstPacket = graph.getHighestVisibleX();
        float lastPacket = graph.getXChartMax();

        //Sort function
        int n = dd1380VitalsRows.size();
        // An in-place ascending bubble sort on the caller's own list, so the DD1380 entries are
        // built in time order. Because the comparison is a strict after(), rows with equal times
        // keep their order. Lists of size 0 or 1 skip both loops.
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                if (dd1380VitalsRows.get(j).getTime().after(dd1380VitalsRows.get(j + 1).getTime())) {
                    // swap arr[j+1] and arr[j]
                    DD1380VitalsRow temp = dd1380VitalsRows.get(j);
                    dd1380VitalsRows.set(j, dd1380VitalsRows.get(j + 1));
                    dd1380VitalsRows.set(j + 1, temp);
                }
            }
        }

        List<Vital> vitals = model.getVitals();
        List<Entry> hrEntries = new ArrayList<>();
        List<Entry> spo2Entries = new ArrayList<>();
        List<Entry> respEntries = new ArrayList<>();
        List<Entry> systEntries = new ArrayList<>();
        List<Entry> diastEntries = new ArrayList<>();
        List<Entry> dd1380VitalsEntries = new ArrayList<>();
        List<Entry> dd1380SystolicEntries = new ArrayList<>();
        List<Entry> etco2Entries = new ArrayList<>();
        List<Entry> tempEntries = new ArrayList<>();
        List<Entry> iSystEntries = new ArrayList<>();
        List<Entry> iDiastEntries = new ArrayList<>();
        List<Entry> painScaleEntries = new ArrayList<>();
        // Every present reading of a vital becomes an entry at the same x. Null or non-positive
        // readings are skipped, and the vital's timestamp is attached as the entry's data. No flag
        // is checked here; the flags are applied later when sets are chosen.
        for (int i = 0; i < vitals.size(); i++) {
            Vital vital = vitals.get(i);
            long vitalTime = vital.getTimestamp().getTime();
            long packetTime = model.getId().getCreated().getTime();
            long deltaTime = vitalTime - packetTime;
            // The long division truncates to whole seconds before the float conversion. For
            // example, 90500 ms gives 90, not 90.5. A vital taken before creation gives a negative
            // x, such as -2500 ms giving -2.
            float deltaSeconds = deltaTime / 1000;
            Integer hr = vital.getHr();
            Integer spo2 = vital.getSpo2();
            Integer resp = vital.getResp();
            Integer bps = vital.getBps();
            Integer bpd = vital.getBpd();
            Integer etco2 = vital.getEtco2();
            Integer ibps = vital.getIbps();
            Integer ibpd = vital.getIbpd();
            Integer painScale = vital.getPainScale();
            Float temp = vital.getTemp();
            if (hr != null && hr > 0) {
                hrEntries.add(new Entry(deltaSeconds, hr, vital.getTimestamp()));
            }
            if (spo2 != null && spo2 > 0) {
                spo2Entries.add(new Entry(deltaSeconds, spo2, vital.getTimestamp()));
            }
            if (resp != null && resp > 0) {
                respEntries.add(new Entry(deltaSeconds, resp, vital.getTimestamp()));
            }
            if (bps != null && bps > 0) {
                systEntries.add(new Entry(deltaSeconds, bps, vital.getTimestamp()));
            }
            if (bpd != null && bpd > 0) {
                diastEntries.add(new Entry(deltaSeconds, bpd, vital.getTimestamp()));
            }
            if (etco2 != null && etco2 > 0) {
                etco2Entries.add(new Entry(deltaSeconds, etco2, vital.getTimestamp()));
            }

            if (ibps != null && ibps > 0) {
                iSystEntries.add(new Entry(deltaSeconds, ibps, vital.getTimestamp()));
            }
            if (ibpd != null && ibpd > 0) {
                iDiastEntries.add(new Entry(deltaSeconds, ibpd, vital.getTimestamp()));
            }
            if (painScale != null && painScale > 0) {
                painScaleEntries.add(new Entry(deltaSeconds, painScale, vital.getTimestamp()));
            }
            if (temp != null && temp > 0f) {
                tempEntries.add(new Entry(deltaSeconds, temp, vital.getTimestamp()));
            }
        }
        // DD1380 rows use the same zero point as the native vitals, so both line up on one axis.
        // Unlike the native loop, this loop checks the flags before collecting a value.
        for (int i = 0; i < dd1380VitalsRows.size(); i++) {
            DD1380VitalsRow dd1380VitalRow = dd1380VitalsRows.get(i);
            long vitalTime = dd1380VitalRow.getTime().getTime();
            long packetTime = model.getId().getCreated().getTime();
            long deltaTime = vitalTime - packetTime;
            float deltaSeconds = deltaTime / 1000;
            Integer dd1380Hr = dd1380VitalRow.getPulse();
            Integer dd1380Spo2 = dd1380VitalRow.getSpo2();
            Integer dd1380Resp = dd1380VitalRow.getResp();
            Float dd1380Temp = dd1380VitalRow.getTemp();
            Integer dd1380PainScale = dd1380VitalRow.getPainScale();
            Integer dd1380Etco2 = dd1380VitalRow.getEtco2();
            Integer dd1380Bps = dd1380VitalRow.getBp().getSystolic();
            Integer dd1380Bpd = dd1380VitalRow.getBp().getDiastolic();
            Integer dd1380iBps = dd1380VitalRow.getIbp().getSystolic();
            Integer dd1380iBpd = dd1380VitalRow.getIbp().getDiastolic();
            // Heart rate, SpO2, respiration, diastolic, iDiastolic, EtCO2, temperature and pain
            // score all go into one set. A single row can therefore add several points at the same
            // x; for example, pulse 80 and SpO2 97 with both flags on give two entries at that
            // row's x.
            if (isHr && dd1380Hr != null && dd1380Hr > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380Hr, dd1380VitalRow.getTime()));
            }
            if (isSpo2 && dd1380Spo2 != null && dd1380Spo2 > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380Spo2, dd1380VitalRow.getTime()));
            }
            if (isResp && dd1380Resp != null && dd1380Resp > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380Resp, dd1380VitalRow.getTime()));
            }
            // Systolic and iSystolic values are pooled in their own set, which is styled
            // differently below.
            if (isSyst && dd1380Bps != null && dd1380Bps > 0) {
                dd1380SystolicEntries.add(new Entry(deltaSeconds, dd1380Bps, dd1380VitalRow.getTime()));
            }
            if (isDiast && dd1380Bpd != null && dd1380Bpd > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380Bpd, dd1380VitalRow.getTime()));
            }
            if (isISyst && dd1380iBps != null && dd1380iBps > 0) {
                dd1380SystolicEntries.add(new Entry(deltaSeconds, dd1380iBps, dd1380VitalRow.getTime()));
            }
            if (isIDiast && dd1380iBpd != null && dd1380iBpd > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380iBpd, dd1380VitalRow.getTime()));
            }
            if (isEtco2 && dd1380Etco2 != null && dd1380Etco2 > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380Etco2, dd1380VitalRow.getTime()));
            }
            if (isTemp && dd1380Temp != null && dd1380Temp > 0f) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380Temp, dd1380VitalRow.getTime()));
            }
            if (isPainScale && dd1380PainScale != null && dd1380PainScale > 0) {
                dd1380VitalsEntries.add(new Entry(deltaSeconds, dd1380PainScale, dd1380VitalRow.getTime()));
            }
        }

        // Each call replaces the fields with fresh sets built from the full lists, which drops any
        // points appended earlier by addDataPointToLine. Every set is built here, even when its
        // flag is off.
        setHr = new LineDataSet(hrEntries, "HeartRate");
        setSpo2 = new LineDataSet(spo2Entries, "spo2");
        setResp = new LineDataSet(respEntries, "Respiration");
        setSyst = new LineDataSet(systEntries, "Systolic");
        setDiast = new LineDataSet(diastEntries, "Diastolic");
        setDD1380Vitals = new LineDataSet(dd1380VitalsEntries, "DD1380 Vitals");
        setDD1380Systolics = new LineDataSet(dd1380SystolicEntries, "DD1380 Systolic/iSystolic");
        setEtco2 = new LineDataSet(etco2Entries, "Etco2");
        setTemp = new LineDataSet(tempEntries, "Temperature");
        setISyst = new LineDataSet(iSystEntries, "iSystolic");
        setIDiast = new LineDataSet(iDiastEntries, "iDiastolic");
        setPainScale = new LineDataSet(painScaleEntries, "Pain Scale");

        // The shared style goes on first so that the colour calls below can override it.
        setupSetUi(setHr);
        setupSetUi(setSpo2);
        setupSetUi(setResp);
        setupSetUi(setSyst);
        setupSetUi(setDiast);
        setupSetUi(setISyst);
        setupSetUi(setIDiast);
        setupSetUi(setEtco2);
        setupSetUi(setTemp);
        setupSetUi(setPainScale);
        setupSetUi(setDD1380Vitals);
        setupSetUi(setDD1380Systolics);

        // Both DD1380 sets get a fully transparent line, so they appear as circles only: yellow
        // for the pooled vitals and blue for the systolics.
        setDD1380VitalsUi(setDD1380Vitals);
        setLineColorBlue(setDD1380Systolics);
        // Orange marks diastolic lines. An unflagged set is never charted, so it is left unstyled.
        if (isDiast) {
            setLineColorOrange(setDiast);
        }
        if (isIDiast) {
            setLineColorOrange(setIDiast);
        }

        // A native set is charted only when its flag is on and it has points. The two DD1380 sets
        // need only points, because the flags were already applied while filling them.
        List<ILineDataSet> dataSets = new ArrayList<>();
        if (isHr && setHr.getEntryCount() > 0) {
            dataSets.add(setHr);
        }
        if (isSpo2 && setSpo2.getEntryCount() > 0) {
            dataSets.add(setSpo2);
        }
        if (isResp && setResp.getEntryCount() > 0) {
            dataSets.add(setResp);
        }
        if (isSyst && setSyst.getEntryCount() > 0) {
            dataSets.add(setSyst);
        }
        if (isDiast && setDiast.getEntryCount() > 0) {
            dataSets.add(setDiast);
        }
        if (isISyst && setISyst.getEntryCount() > 0) {
            dataSets.add(setISyst);
        }
        if (isIDiast && setIDiast.getEntryCount() > 0) {
            dataSets.add(setIDiast);
        }
        if (isEtco2 && setEtco2.getEntryCount() > 0) {
            dataSets.add(setEtco2);
        }
        if (isTemp && setTemp.getEntryCount() > 0) {
            dataSets.add(setTemp);
        }
        if (isPainScale && setPainScale.getEntryCount() > 0) {
            dataSets.add(setPainScale);
        }
        if (setDD1380Vitals.getEntryCount() > 0) {
            dataSets.add(setDD1380Vitals);
        }
        if (setDD1380Systolics.getEntryCount() > 0) {
            dataSets.add(setDD1380Systolics);
        }

        // The field is replaced even when nothing qualified. addDataPointToLine later notifies
        // this object.
        data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        // With no points at all, the method returns before setData. The chart keeps what it showed
        // before, and no scrolling happens.
        if (data.getEntryCount() < 1) return;
        graph.setData(data);
        graph.invalidate();
        graph.setVisibleXRangeMaximum(MAX_RANGE);

        //Extends axis by one unit on each side
        graph.getXAxis().setAxisMinimum(data.getXMin() - 1);
        // Pads the axis by one second on each side; for example, x from 0 to 600 gives an axis
        // from -1 to 601.
        graph.getXAxis().setAxisMaximum(data.getXMax() + 1);

        // The view stays put when the chart already had data and its right visible edge is more
        // than two seconds short of the maximum. For example, a view of 100..400 with a maximum of
        // 1000 leaves a gap of 600, so the view moves back to 100. A gap of 2 or less, or a chart
        // that was empty at zero, scrolls to the end instead.
        if (!(lastPacket == 0f && scrollPoint == 0f) && (lastPacket - firstPacket > 2f)) {
            graph.moveViewToX(scrollPoint);
        } else {
            // The Handler posts to the calling thread's Looper, so scrollToEnd runs 100 ms after
            // this method returns.
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    scrollToEnd();
                }
            }, 100);
        }
    }

    /**
     * Appends only the model's last vital, so an empty vitals list makes get(-1) throw
     * IndexOutOfBoundsException. x is derived exactly as in setLineData, including the truncation
     * to whole seconds.
     */
    public void addDataPointToLine(PatientTrendsModel model) {
        List<Vital> vitals = model.getVitals();

        Vital vital = vitals.get(vitals.size() - 1);
        long vitalTime = vital.getTimestamp().getTime();
        long packetTime = model.getId().getCreated().getTime();
        long deltaTime = vitalTime - packetTime;
        float deltaSeconds = deltaTime / 1000;

        Integer hr = vital.getHr();
        Integer spo2 = vital.getSpo2();
        Integer resp = vital.getResp();
        Integer bps = vital.getBps();
        Integer bpd = vital.getBpd();
        Integer ibps = vital.getIbps();
        Integer ibpd = vital.getIbpd();
        Integer etco2 = vital.getEtco2();
        Float temp = vital.getTemp();
        Integer painScale = vital.getPainScale();
        // Unlike setLineData, these entries carry no timestamp payload, and every positive reading
        // goes into its set whether or not that metric's flag is on.
        if (hr != null && hr > 0) {
            setHr.addEntry(new Entry(deltaSeconds, hr.intValue()));
        }
        if (spo2 != null && spo2 > 0) {
            setSpo2.addEntry(new Entry(deltaSeconds, spo2.intValue()));
        }
        if (resp != null && resp > 0) {
            setResp.addEntry(new Entry(deltaSeconds, resp.intValue()));
        }
        if (bps != null && bps > 0) {
            setSyst.addEntry(new Entry(deltaSeconds, bps.intValue()));
        }
        if (bpd != null && bpd > 0) {
            setDiast.addEntry(new Entry(deltaSeconds, bpd.intValue()));
        }
        if (ibps != null && ibps > 0) {
            setISyst.addEntry(new Entry(deltaSeconds, ibps.intValue()));
        }
        if (ibpd != null && ibpd > 0) {
            setIDiast.addEntry(new Entry(deltaSeconds, ibpd.intValue()));
        }
        if (etco2 != null && etco2 > 0) {
            setEtco2.addEntry(new Entry(deltaSeconds, etco2.intValue()));
        }
        if (temp != null && temp > 0f) {
            setTemp.addEntry(new Entry(deltaSeconds, temp));
        }
        if (painScale != null && painScale > 0) {
            setPainScale.addEntry(new Entry(deltaSeconds, painScale));
        }

        // Read before notifyDataChanged, so the chart maximum still reflects the extent before
        // this point was added.
        float scrollPoint = graph.getLowestVisibleX();
        float firstPacket = graph.getHighestVisibleX();
        float lastPacket = graph.getXChartMax();

        // Recomputes the data's min and max so that getXMin and getXMax include the new point.
        // graph.notifyDataSetChanged then lets the chart pick up the change.
        data.notifyDataChanged();
        if (data.getEntryCount() > 0) {
            graph.getXAxis().setAxisMinimum(data.getXMin() - 1);
            graph.getXAxis().setAxisMaximum(data.getXMax() + 1);
        }
        // The same keep-or-follow scroll rule as in setLineData applies below, using the viewport
        // captured above.
        graph.notifyDataSetChanged();
        graph.invalidate();
        graph.setVisibleXRangeMaximum(MAX_RANGE);

        if (!(lastPacket == 0f && scrollPoint == 0f) && (lastPacket - firstPacket > 2f)) {
            graph.moveViewToX(scrollPoint);
        } else {
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                public void run() {
                    scrollToEnd();
                }
            }, 100);
        }
    }

    /**
     * Float.MAX_VALUE lets the chart's viewport limits clamp the move to the right edge of the
     * data.
     */
    public void scrollToEnd() {
        graph.moveViewToX(Float.MAX_VALUE);
    }

    /**
     * Returns the last-added y of the first series in the order heart rate, SpO2, respiration,
     * EtCO2, pain scale whose flag is on and which has points. Temperature and blood pressure are
     * never consulted. For example, with isHr off and SpO2 ending at 97, the result is 97. The
     * cast truncates, and 0 is returned when no series qualifies.
     */
    public int getCurrent() {
        if (isHr && setHr.getEntryCount() > 0) {
            return (int) setHr.getEntryForIndex(setHr.getEntryCount() - 1).getY();
        } else if (isSpo2 && setSpo2.getEntryCount() > 0) {
            return (int) setSpo2.getEntryForIndex(setSpo2.getEntryCount() - 1).getY();
        } else if (isResp && setResp.getEntryCount() > 0) {
            return (int) setResp.getEntryForIndex(setResp.getEntryCount() - 1).getY();
        } else if (isEtco2 && setEtco2.getEntryCount() > 0) {
            return (int) setEtco2.getEntryForIndex(setEtco2.getEntryCount() - 1).getY();
        } else if (isPainScale && setPainScale.getEntryCount() > 0) {
            return (int) setPainScale.getEntryForIndex(setPainScale.getEntryCount() - 1).getY();
        }
        return 0;
    }

    /**
     * Uses the same series priority as getCurrent but returns that set's largest y, truncated to
     * int, or 0 when no series qualifies.
     */
    public int getMax() {
        if (isHr && setHr.getEntryCount() > 0) {
            return (int) setHr.getYMax();
        } else if (isSpo2 && setSpo2.getEntryCount() > 0) {
            return (int) setSpo2.getYMax();
        } else if (isResp && setResp.getEntryCount() > 0) {
            return (int) setResp.getYMax();
        } else if (isEtco2 && setEtco2.getEntryCount() > 0) {
            return (int) setEtco2.getYMax();
        } else if (isPainScale && setPainScale.getEntryCount() > 0) {
            return (int) setPainScale.getYMax();
        }
        return 0;
    }

    /**
     * Uses the same series priority as getCurrent but returns that set's smallest y, truncated to
     * int, or 0 when no series qualifies.
     */
    public int getMin() {
        if (isHr && setHr.getEntryCount() > 0) {
            return (int) setHr.getYMin();
        } else if (isSpo2 && setSpo2.getEntryCount() > 0) {
            return (int) setSpo2.getYMin();
        } else if (isResp && setResp.getEntryCount() > 0) {
            return (int) setResp.getYMin();
        } else if (isEtco2 && setEtco2.getEntryCount() > 0) {
            return (int) setEtco2.getYMin();
        } else if (isPainScale && setPainScale.getEntryCount() > 0) {
            return (int) setPainScale.getYMin();
        }
        return 0;
    }

    /**
     * The common style: the set is bound to the left axis, drawn with solid holo-blue circles and
     * a 1.5 px line, and has value labels hidden.
     */
    private void setupSetUi(LineDataSet set) {
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextColor(ColorTemplate.getHoloBlue());
        set.setLineWidth(1.5f);
        set.setDrawCircles(true);
        set.setDrawValues(false);
        set.setFillAlpha(65);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.rgb(244, 117, 117));
        set.setDrawCircleHole(false);
        set.setCircleColor(ColorTemplate.getHoloBlue());
        set.setColor(ColorTemplate.getHoloBlue());
    }

    /**
     * Overrides both the line and circle colours with the same orange.
     */
    private void setLineColorOrange(LineDataSet set) {
        set.setColor(ColorTemplate.rgb("#FF7F50"));
        set.setCircleColor(ColorTemplate.rgb("#FF7F50"));
    }

    private void setLineColorBlue(LineDataSet set) {
        // The second argument is the alpha, and 0 makes the line fully transparent, leaving only
        // the blue circles visible.
        set.setColor(ColorTemplate.getHoloBlue(), 00);
        set.setCircleColor(ColorTemplate.getHoloBlue());
    }

    private void setDD1380VitalsUi (LineDataSet set) {
        // A transparent line with yellow circles draws the pooled DD1380 readings as separate
        // dots.
        set.setColor(ColorTemplate.getHoloBlue(), 00);
        set.setCircleColor(ColorTemplate.rgb("#FFFF00"));
    }
}
