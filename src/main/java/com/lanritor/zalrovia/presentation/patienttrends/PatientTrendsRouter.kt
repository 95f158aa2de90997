package com.lanritor.zalrovia.presentation.patienttrends

import zalrovia.batman.dd1380library.id.PatientId

import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction

/**
 * Swaps the graph shown in the trends screen's graph area: the four-quadrant master graph, one
 * vital's graph, or the ECG. Each call replaces the graph, so back leaves the trends screen.
 */
class PatientTrendsRouter(private val router: Router) {

    fun showMasterGraphView(patientId: PatientId) {
        router.setRoot(RouterTransaction.with(PatientMasterGraphView(createPatientTrendsBundle(patientId))))
    }

    /**
     * The flag set to true picks the vital whose graph is shown.
     */
    fun showTrendsGraphView(patientId: PatientId,
                            isShowHrGraph: Boolean = false,
                            isShowSpo2Graph: Boolean = false,
                            showRespGraph: Boolean = false,
                            isShowBpGraph: Boolean = false,
                            isShowTempGraph: Boolean = false,
                            isShowIbpGraph: Boolean = false,
                            isShowEtco2Graph: Boolean = false,
                            isShowPainScaleGraph: Boolean = false) {
        router.setRoot(RouterTransaction.with(PatientTrendsGraphView(createPatientTrendsGraphViewBundle(patientId,
                isShowHrGraph, isShowSpo2Graph, showRespGraph, isShowBpGraph, isShowTempGraph,
                isShowIbpGraph, isShowEtco2Graph, isShowPainScaleGraph))))
    }

    fun showEcgDataView(patientId: PatientId) {
        router.setRoot(RouterTransaction.with(EcgDataController(createEcgBundle(patientId))))
    }
}
