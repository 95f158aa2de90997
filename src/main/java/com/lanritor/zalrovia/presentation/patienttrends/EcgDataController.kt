/*
 * Conductor controller that shows an ECG view for one patient. It reads the PatientId from its
 * args, injects the trends view model when the view is created, and passes every renderPatient
 * emission to the ECGDataView's handler. The subscription is disposed in onDestroyView, so it
 * never outlives the view it writes to.
 */
package com.lanritor.zalrovia.presentation.patienttrends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.bluelinelabs.conductor.Controller
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class EcgDataController(args: Bundle) : Controller(args) {

    @Inject
    lateinit var vm: PatientTrendsViewModel

    /**
     * Args must hold a PatientId under PATIENT_ID_ARGS, as createEcgBundle builds them; otherwise
     * this cast throws while the controller is being constructed.
     */
    val patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    private var renderSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val rootView = inflater.inflate(R.layout.ecg_fragment, container, false)


        (activity!!.application as ZalroviaApplication).patientTrendsComponent.inject(this)

        renderSubscription = vm.renderPatient.subscribe {
            // The view is looked up again on each emission, inside the inflated root.
            rootView.findViewById<ECGDataView>(R.id.ecgDataView).setPatientDetailHandler(it)
        }

        return rootView
    }

    override fun onDestroyView(view: View) {
        renderSubscription?.dispose()
        renderSubscription = null
        super.onDestroyView(view)
    }
}
