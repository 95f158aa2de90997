/*
 * A Conductor controller that shows a four-quadrant patient trends screen, where each quadrant
 * holds either a vital-sign line chart or an ECG view, chosen by the quadrant type strings from
 * the view model. onCreateView injects the view model, builds every quadrant and subscribes
 * updateView to vm.renderPatient. Each model that arrives either appends one point to every chart
 * or reloads full vitals through getDD1380Vitals, and then refreshes the Curr/Max/Min labels. The
 * vitalsLength field is shared by updateView and onDestroyView and decides between appending and
 * reloading. Injection must run before vm is touched.
 */
package com.lanritor.zalrovia.presentation.patienttrends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller
import com.github.mikephil.charting.charts.LineChart

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class PatientMasterGraphView(args: Bundle) : Controller(args) {

    private lateinit var topLeftGraph: TrendsLineGraph
    private lateinit var topRightGraph: TrendsLineGraph
    private lateinit var bottomLeftGraph: TrendsLineGraph
    private lateinit var bottomRightGraph: TrendsLineGraph

    private lateinit var ecgTopLeft: ECGDataView
    private lateinit var ecgTopRight: ECGDataView
    private lateinit var ecgBottomLeft: ECGDataView
    private lateinit var ecgBottomRight: ECGDataView


    @Inject
    lateinit var vm: PatientTrendsViewModel

    /**
     * Read once at construction; the cast throws if the argument is absent or is not a PatientId.
     */
    private val patientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    /**
     * Sentinel so that the first emission always reloads: -5 + 1 = -4, and no list size can equal
     * -4.
     */
    private var vitalsLength = -5

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.patient_master_graph_layout, container, false)

        (activity!!.application as ZalroviaApplication).patientTrendsComponent.inject(this)
        // vm is only assigned by the inject call above, so reading the quadrant types has to come
        // after it.
        val masterGraphQuadrantTypes = vm.getMasterGraphQuadrantTypes()
        val topLeft = masterGraphQuadrantTypes.topLeft
        val topRight = masterGraphQuadrantTypes.topRight
        val bottomLeft = masterGraphQuadrantTypes.bottomLeft
        val bottomRight = masterGraphQuadrantTypes.bottomRight


        val topLeftChart: LineChart = view.findViewById(R.id.top_left_graph)
        // Every quadrant gets a TrendsLineGraph even when its type has no chart, so the lateinit
        // fields are always set before updateView uses them.
        topLeftGraph = getGraphFromPref(topLeft, topLeftChart)

        val topLeftTitle: TextView = view.findViewById(R.id.top_left_title)
        topLeftTitle.text = topLeft

        val topRightChart: LineChart = view.findViewById(R.id.top_right_graph)
        topRightGraph = getGraphFromPref(topRight, topRightChart)

        val topRightTitle: TextView = view.findViewById(R.id.top_right_title)
        topRightTitle.text = topRight

        val bottomLeftChart: LineChart = view.findViewById(R.id.bottom_left_graph)
        bottomLeftGraph = getGraphFromPref(bottomLeft, bottomLeftChart)

        val bottomLeftTitle: TextView = view.findViewById(R.id.bottom_left_title)
        bottomLeftTitle.text = bottomLeft

        val bottomRightChart: LineChart = view.findViewById(R.id.bottom_right_graph)
        bottomRightGraph = getGraphFromPref(bottomRight, bottomRightChart)

        val bottomRightTitle: TextView = view.findViewById(R.id.bottom_right_title)
        bottomRightTitle.text = bottomRight

        val topLeftECGGraph: ECGDataView = view.findViewById(R.id.ecg_top_left)
        // For an "ECG" quadrant, getGraphFromPref has already hidden the line chart; this shows
        // the ECG view, and the block below hides the chart statistics labels.
        ecgTopLeft = getEcgFromPref(topLeft, topLeftECGGraph)
        if (topLeft == "ECG") {
            view.findViewById<TextView>(R.id.top_left_curr_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.top_left_max_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.top_left_min_text).visibility = View.GONE
        }

        val topRightECGGraph: ECGDataView = view.findViewById(R.id.ecg_top_right)
        ecgTopRight = getEcgFromPref(topRight, topRightECGGraph)
        if (topRight == "ECG") {
            view.findViewById<TextView>(R.id.top_right_curr_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.top_right_max_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.top_right_min_text).visibility = View.GONE
        }

        val bottomLeftECGGraph: ECGDataView = view.findViewById(R.id.ecg_bottom_left)
        ecgBottomLeft = getEcgFromPref(bottomLeft, bottomLeftECGGraph)
        if (bottomLeft == "ECG") {
            view.findViewById<TextView>(R.id.bottom_left_curr_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.bottom_left_min_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.bottom_left_max_text).visibility = View.GONE
        }

        val bottomRightECGGraph: ECGDataView = view.findViewById(R.id.ecg_bottom_right)
        ecgBottomRight = getEcgFromPref(bottomRight, bottomRightECGGraph)
        if (bottomRight == "ECG") {
            view.findViewById<TextView>(R.id.bottom_right_curr_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.bottom_right_max_text).visibility = View.GONE
            view.findViewById<TextView>(R.id.bottom_right_min_text).visibility = View.GONE
        }

        // Stored in disposables so onDestroyView can cancel it; each new view subscribes again.
        vm.renderPatient
                .subscribe(::updateView)
                .addTo(disposables)

        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, after onCreateView has already subscribed to renderPatient.
        vm.onGraph()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Resetting the sentinel makes a recreated view reload full line data instead of appending
        // to newly created, empty charts.
        disposables.clear()
        vitalsLength = -5
    }

    /**
     * If the previous size was 10, a model with 11 vitals appends, while a model with 10 or 12
     * triggers a full reload.
     */
    fun updateView(patientTrendsModel: PatientTrendsModel) {
        // Exactly one new vitals row: append a point; otherwise reload every graph's full line data
        if (patientTrendsModel.vitals.size == vitalsLength + 1) {
            topLeftGraph.addDataPointToLine(patientTrendsModel)
            topRightGraph.addDataPointToLine(patientTrendsModel)
            bottomLeftGraph.addDataPointToLine(patientTrendsModel)
            bottomRightGraph.addDataPointToLine(patientTrendsModel)
        } else {
            // The reload is asynchronous and its error callback is empty, so a failed fetch leaves
            // the charts as they were; the subscription is added to disposables so it is cancelled
            // with the view.
            vm.getDD1380Vitals(patientId).subscribe({ vitals ->
                topLeftGraph.setLineData(patientTrendsModel, vitals)
                topLeftGraph.setGraphValueFormatter(patientTrendsModel)

                topRightGraph.setLineData(patientTrendsModel, vitals)
                topRightGraph.setGraphValueFormatter(patientTrendsModel)

                bottomLeftGraph.setLineData(patientTrendsModel, vitals)
                bottomLeftGraph.setGraphValueFormatter(patientTrendsModel)

                bottomRightGraph.setLineData(patientTrendsModel, vitals)
                bottomRightGraph.setGraphValueFormatter(patientTrendsModel)
            }, { })
                    .addTo(disposables)
        }
        // ECG views get every model whatever the quadrant type; hidden ones still receive it.
        ecgTopLeft.setPatientDetailHandler(patientTrendsModel)
        ecgTopRight.setPatientDetailHandler(patientTrendsModel)
        ecgBottomRight.setPatientDetailHandler(patientTrendsModel)
        ecgBottomLeft.setPatientDetailHandler(patientTrendsModel)
        // Saved after either branch so the next emission is compared against this model's row
        // count.
        vitalsLength = patientTrendsModel.vitals.size

        // Labels are written for all four quadrants, including ECG quadrants whose labels were
        // hidden in onCreateView.
        view!!.findViewById<TextView>(R.id.top_left_curr_text).text = "Curr: ${topLeftGraph.current}"
        view!!.findViewById<TextView>(R.id.top_left_max_text).text = "Max: ${topLeftGraph.max}"
        view!!.findViewById<TextView>(R.id.top_left_min_text).text = "Min: ${topLeftGraph.min}"

        view!!.findViewById<TextView>(R.id.top_right_curr_text).text = "Curr: ${topRightGraph.current}"
        view!!.findViewById<TextView>(R.id.top_right_max_text).text = "Max: ${topRightGraph.max}"
        view!!.findViewById<TextView>(R.id.top_right_min_text).text = "Min: ${topRightGraph.min}"

        view!!.findViewById<TextView>(R.id.bottom_left_curr_text).text = "Curr: ${bottomLeftGraph.current}"
        view!!.findViewById<TextView>(R.id.bottom_left_max_text).text = "Max: ${bottomLeftGraph.max}"
        view!!.findViewById<TextView>(R.id.bottom_left_min_text).text = "Min: ${bottomLeftGraph.min}"

        view!!.findViewById<TextView>(R.id.bottom_right_curr_text).text = "Curr: ${bottomRightGraph.current}"
        view!!.findViewById<TextView>(R.id.bottom_right_max_text).text = "Max: ${bottomRightGraph.max}"
        view!!.findViewById<TextView>(R.id.bottom_right_min_text).text = "Min: ${bottomRightGraph.min}"


    }

    /**
     * Maps a quadrant type string to a graph configured by ten positional Boolean flags. Each type
     * sets a different position: HR sets the 1st, SPO2 the 2nd, RESP the 3rd, BP the 4th and 5th,
     * ETCO2 the 6th, TEMP the 7th, iBP the 8th and 9th, and PAIN the 10th. Matching is exact and
     * case-sensitive. For any other string, including "ECG", the chart is hidden but a graph with
     * the HR flag pattern is still returned, so callers never get null.
     */
    fun getGraphFromPref(pref: String, lineChart: LineChart): TrendsLineGraph = when (pref) {
        "BP" -> TrendsLineGraph(lineChart, activity, false, false, false, true, true, false, false, false, false, false)
        "HR" -> TrendsLineGraph(lineChart, activity, true, false, false, false, false, false, false, false, false, false)
        "iBP" -> TrendsLineGraph(lineChart, activity, false, false, false, false, false, false, false, true, true, false)
        "PAIN" -> TrendsLineGraph(lineChart, activity, false, false, false, false, false, false, false, false, false, true)
        "RESP" -> TrendsLineGraph(lineChart, activity, false, false, true, false, false, false, false, false, false, false)
        "SPO2" -> TrendsLineGraph(lineChart, activity, false, true, false, false, false, false, false, false, false, false)
        "TEMP" -> TrendsLineGraph(lineChart, activity, false, false, false, false, false, false, true, false, false, false)
        "ETCO2" -> TrendsLineGraph(lineChart, activity, false, false, false, false, false, true, false, false, false, false)
        else -> {
            lineChart.visibility = View.GONE
            TrendsLineGraph(lineChart, activity, true, false, false, false, false, false, false, false, false, false)
        }
    }

    /**
     * Returns the same view it receives; only its visibility changes, and it is shown for the
     * exact string "ECG" and hidden for everything else.
     */
    fun getEcgFromPref(pref: String, ecgDataView: ECGDataView): ECGDataView = when (pref) {
        "ECG" -> {
            ecgDataView.visibility = View.VISIBLE
            ecgDataView
        }
        else -> {
            ecgDataView.visibility = View.GONE
            ecgDataView
        }
    }
}
