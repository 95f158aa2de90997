/*
 * Conductor controller that draws one trend line chart for a patient, with the vitals chosen by
 * boolean flags in its args, which createPatientTrendsGraphViewBundle fills. Creating the view
 * injects the view model, wraps the LineChart in a TrendsLineGraph, sets the title and subscribes
 * to renderPatient; onAttach then calls vm.onGraph(). Each emission either appends one point, when
 * exactly one vital was added since the last render, or reloads DD1380 vitals and rebuilds the
 * line data. Subscriptions sit in a CompositeDisposable that is cleared with the view.
 */
package com.lanritor.zalrovia.presentation.patienttrends

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380VitalsRowAdapterModel
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller
import com.github.mikephil.charting.charts.LineChart
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class PatientTrendsGraphView(args: Bundle) : Controller(args) {

    @Inject
    lateinit var vm: PatientTrendsViewModel

    private val patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    private val tabKey = args.getInt(TAB_KEY)

    /**
     * Each flag reads false when its key is absent from the bundle.
     */
    private val isHr = args.getBoolean(IS_HR)
    private val isSpo2 = args.getBoolean(IS_SPO2)
    private val isResp = args.getBoolean(IS_RESP)
    private val isBloodPressure = args.getBoolean(IS_BLOOD_PRESSURE)
    private val isTemp = args.getBoolean(IS_TEMP)
    private val isIbp = args.getBoolean(IS_IBP)
    private val isCo2 = args.getBoolean(IS_CO2)
    private val isPainScale = args.getBoolean(IS_PAIN_SCALE)

    private var vitalsDisposable: Disposable? = null
    private var dd1380VitalModels: List<DD1380VitalsRowAdapterModel>? = null

    /**
     * Vitals count seen at the last render; -5 means none yet, and since -4 is never a list size,
     * the first emission always takes the full-reload path.
     */
    private var vitalsLength = -5;

    private lateinit var trendsLineGraph: TrendsLineGraph

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.patient_detail_graph_layout, container, false)

        (activity!!.application as ZalroviaApplication).patientTrendsComponent.inject(this)

        val chart = rootView.findViewById<View>(R.id.graph) as LineChart
        // isBloodPressure and isIbp each fill two consecutive constructor parameters.
        trendsLineGraph =
                TrendsLineGraph(
                    chart,
                    activity as Context,
                    isHr,
                    isSpo2,
                    isResp,
                    isBloodPressure,
                    isBloodPressure,
                    isCo2,
                    isTemp,
                    isIbp,
                    isIbp,
                    isPainScale
                )

        setName(rootView)

        // Runs after vm has been injected above; the subscription ends when onDestroyView clears
        // disposables.
        vm.renderPatient.subscribe {
            updateView(trendsLineGraph, it)
        }.addTo(disposables)

        return rootView
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Called on every attach, after onCreateView has already subscribed to renderPatient.
        vm.onGraph()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // clear rather than dispose so subscriptions added when the view is recreated stay active
        disposables.clear()
        // Resetting forces the first emission after the view is rebuilt to do a full reload into
        // the new chart.
        vitalsLength = -5
    }

    private fun updateView(graph: TrendsLineGraph, patientTrendsModel: PatientTrendsModel) {
        // Example: after a render with 10 vitals, an emission with 11 appends one point, while one
        // with 10 or 12 triggers a reload.
        if (patientTrendsModel.vitals.size == vitalsLength + 1) {
            trendsLineGraph.addDataPointToLine(patientTrendsModel)
            setStatLabels(graph)
        } else {
            // The load is asynchronous; an error is ignored, and the chart keeps whatever data it
            // had.
            vm.getDD1380Vitals(patientId).subscribe({ vitals ->
                trendsLineGraph.setLineData(patientTrendsModel, vitals)
                trendsLineGraph.setGraphValueFormatter(patientTrendsModel)
                setStatLabels(graph)
            }, { })
                    .addTo(disposables)
        }

        // Recorded right away, before any reload callback above has run.
        vitalsLength = patientTrendsModel.vitals.size

    }

    private fun setStatLabels(graph: TrendsLineGraph) {
        // Returns without touching the labels when the controller currently has no view.
        val rootView = view ?: return
        rootView.findViewById<TextView>(R.id.curr_text).text = "Curr: ${graph.current}"
        rootView.findViewById<TextView>(R.id.max_text).text = "Max: ${graph.max}"
        rootView.findViewById<TextView>(R.id.min_text).text = "Min: ${graph.min}"
    }

    /**
     * Example: with both isHr and isCo2 set, the title is "End Tidal CO2"; with no flag set, it is
     * an empty string.
     */
    private fun setName(rootView: View) {
        // later flags take precedence over earlier ones
        var graphName = if (isHr) "Heart Rate" else ""
        if (isSpo2) graphName = "SpO2"
        if (isResp) graphName = "Respiration Rate"
        if (isBloodPressure) graphName = "Blood Pressure"
        if (isTemp) graphName = "Temperature"
        if (isIbp) graphName = "iBP"
        if (isCo2) graphName = "End Tidal CO2"
        if (isPainScale) graphName = "Pain Scale"

        rootView.findViewById<TextView>(R.id.graph_name).text = graphName
    }

    override fun onDestroy() {
        super.onDestroy()
        if (vitalsDisposable != null && !vitalsDisposable!!.isDisposed) {
            vitalsDisposable!!.dispose()
        }
    }

    override fun handleBack(): Boolean {
        return super.handleBack()
    }
}

/**
 * Bundle keys read in the controller's constructor and written by
 * createPatientTrendsGraphViewBundle.
 */
val TAB_KEY = "tab-key"
val IS_RESP = "is-resp"
val IS_HR = "is-hr"
val IS_SPO2 = "is-spo2"
val IS_BLOOD_PRESSURE = "is-blood-pressure"
val IS_TEMP = "is-temp"
val IS_IBP = "is-ibp"
val IS_CO2 = "is-co2"
val IS_PAIN_SCALE = "is-pain-scale"

/**
 * Stores the patient id and every vital flag; TAB_KEY is not written, so for these bundles tabKey
 * reads 0.
 */
fun createPatientTrendsGraphViewBundle(patientId: PatientId, isHr: Boolean, isSpo2: Boolean,
                                             isResp: Boolean, isBloodPressure: Boolean, isTemp: Boolean,
                                             isIbp: Boolean, isCo2: Boolean, isPainScale: Boolean): Bundle {
    val bundle = Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId)
        putBoolean(IS_HR, isHr)
        putBoolean(IS_SPO2, isSpo2)
        putBoolean(IS_RESP, isResp)
        putBoolean(IS_BLOOD_PRESSURE, isBloodPressure)
        putBoolean(IS_TEMP, isTemp)
        putBoolean(IS_IBP, isIbp)
        putBoolean(IS_CO2, isCo2)
        putBoolean(IS_PAIN_SCALE, isPainScale)
    }
    return bundle
}
