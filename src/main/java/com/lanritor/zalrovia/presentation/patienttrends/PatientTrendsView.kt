/*
 * Builds the patient trends screen as a Conductor controller that shows one vital's graph at a
 * time, picked from a row of toggle buttons. The patient id travels in the controller's argument
 * bundle: createPatientTrendsBundle writes it and the constructor reads it back. onCreateView
 * builds the dependency component with a child router over the graph container, publishes it on
 * the application, injects the controller, and wires each button to a PatientTrendsViewModel call.
 * The view model is started in onAttach and notified in onDestroyView. onDestroy removes the
 * component from the application only if it is still the one this controller made.
 */
package com.lanritor.zalrovia.presentation.patienttrends

import android.os.Bundle
import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ToggleButton
import zalrovia.batman.patientlibrary.VitalThresholds
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.presentation.createPatientTrendsComponent
import com.lanritor.zalrovia.presentation.analytics.AnalyticsIO
import com.lanritor.zalrovia.presentation.analytics.ControllerChangeListener
import com.lanritor.zalrovia.view.misc.LinearLayoutWithTouchIntercept
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView
import java.io.IOException
import javax.inject.Inject

/**
 * Stores the patient id under PATIENT_ID_ARGS, the same key the PatientTrendsView constructor
 * reads, so a controller built from this bundle finds its patient.
 */
fun createPatientTrendsBundle(patientId: PatientId): Bundle {
    val bundle = Bundle().apply {
        putSerializable(PATIENT_ID_ARGS, patientId)
    }
    return bundle
}

class PatientTrendsView(args: Bundle) : Controller(args) {

    @Inject
    lateinit var controllerListener: ControllerChangeListener

    @Inject
    lateinit var vm: PatientTrendsViewModel

    /**
     * Read once at construction; a bundle without a PatientId under this key makes the non-null
     * cast throw, so build the args with createPatientTrendsBundle.
     */
    val patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    /**
     * Kept so onDestroy can tell whether the application still holds this controller's component
     * or one that a later instance put there.
     */
    private var storedComponent: Any? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        val rootView = inflater.inflate(R.layout.patient_detail_layout, container, false)

        // Graphs are shown in the graph container through this child router, which the component
        // receives along with the controller's own router.
        val graphContainerChildRouter = getChildRouter(rootView.findViewById<LinearLayoutWithTouchIntercept>(R.id.graph_container))

        // Needs the controller to be attached to an activity, and the component must be built and
        // injected here before vm or controllerListener is used below.
        val app = activity!!.application as ZalroviaApplication
        val component = createPatientTrendsComponent(app.applicationComponent,
                graphContainerChildRouter, router, activity!!, patientId)
        // Published on the application so the current trends component can be reached from there;
        // onDestroy clears it again.
        app.patientTrendsComponent = component
        storedComponent = component
        component.inject(this)

        // The master graph is the starting selection, with the same checked state its click
        // handler sets.
        rootView.findViewById<ToggleButton>(R.id.patient_master_button).isChecked = true

        // Each graph button follows one pattern: clear every toggle, then re-check itself so a
        // second tap can't leave it unchecked, tell the view model which graph to show, and show
        // the layout button only for the master graph.
        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.patient_master_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.patient_master_button).isChecked = true
            vm.onSelectMasterGraph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.VISIBLE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.patient_heartrate_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.patient_heartrate_button).isChecked = true
            vm.onSelectHRGraph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.patient_spo2_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.patient_spo2_button).isChecked = true
            vm.onSelectSPO2Graph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.blood_pressure_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.blood_pressure_button).isChecked = true
            vm.onSelectBpGraph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE

        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.patient_ecg_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.patient_ecg_button).isChecked = true
            vm.onSelectECGGraph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE

        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.etco2_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.etco2_button).isChecked = true
            vm.onSelectEtco2Graph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.temp_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.temp_button).isChecked = true
            vm.onSelectTempGraph()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.ibp_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.ibp_button).isChecked = true
            vm.onSelectIBP()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.pain_scale_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.pain_scale_button).isChecked = true
            vm.onSelectPainScale()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        RxView.clicks(rootView.findViewById<ToggleButton>(R.id.resp_button)).subscribe {
            untoggleAll()
            rootView.findViewById<ToggleButton>(R.id.resp_button).isChecked = true
            vm.onSelectResp()
            rootView.findViewById<ImageButton>(R.id.layout_button).visibility = View.GONE
        }

        // Only forwards to the view model and leaves the toggle state untouched.
        RxView.clicks(rootView.findViewById<ImageButton>(R.id.threshold_button)).subscribe {
            vm.onSelectThresholds()
        }

        // After the quadrant dialog emits, the master graph is selected again; the toggles stay as
        // they are, since only the master handler makes this button visible.
        RxView.clicks(rootView.findViewById<ImageButton>(R.id.layout_button)).subscribe {
            vm.showMasterQuadrantDialog()
                    .subscribe {
                        vm.onSelectMasterGraph()
                    }
        }

        // A long press on master opens the same dialog, then performClick runs the master click
        // handler above, so the toggles, the view model and the layout button all end in the
        // master state.
        RxView.longClicks(rootView.findViewById<ToggleButton>(R.id.patient_master_button)).subscribe {
            vm.showMasterQuadrantDialog()
                    .subscribe {
                        rootView.findViewById<ToggleButton>(R.id.patient_master_button).performClick()
                    }
        }

        // Every touch on the graph area is logged to analytics with the container's height and
        // width and the current screen name.
        rootView.findViewById<LinearLayoutWithTouchIntercept>(R.id.graph_container).setTouchInterceptListener(View.OnTouchListener { view, event ->
            try {
                val windowHeight = view.findViewById<LinearLayoutWithTouchIntercept>(R.id.graph_container).height
                val windowWidth = view.findViewById<LinearLayoutWithTouchIntercept>(R.id.graph_container).width
                var currentScreenName = controllerListener.currentScreenName
                // Reduce "package.ClassName@hash" to "ClassName"
                if (currentScreenName.contains("@")) {
                    // Example: "com.app.PatientTrendsView@1a2b" keeps the text between the last
                    // '.' and the last '@', which gives "PatientTrendsView".
                    currentScreenName = currentScreenName.substring(currentScreenName.lastIndexOf(".") + 1, currentScreenName.lastIndexOf("@"))
                }
                AnalyticsIO.logTouchEvent(event, currentScreenName, windowHeight, windowWidth)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Returns false, the OnTouchListener value for an event that is not handled, so
            // logging does not claim the touch.
            false
        })

        return rootView
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Starts the view model for this patient each time the view attaches; vm has already been
        // injected by onCreateView.
        vm.onStart(this, patientId)
    }

    /**
     * Opens the threshold dialog with the current, adult and pediatric values and passes each
     * result it emits to vm.onThresholdsChanged.
     */
    fun showThresholds(currentThreshold: VitalThresholds, adultThreshold: VitalThresholds, pedThreshold: VitalThresholds) {
        PatientThresholdSettingsDialog(activity as Context, currentThreshold, adultThreshold, pedThreshold).show()
                .subscribe(vm::onThresholdsChanged)
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        vm.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        val app = applicationContext as? ZalroviaApplication
        // The identity check (===) leaves the application's component alone if a newer
        // PatientTrendsView has already replaced it with its own.
        if (app != null && storedComponent != null && app.patientTrendsComponent === storedComponent) {
            app.patientTrendsComponent = null
        }
        storedComponent = null
    }

    /**
     * Uses view!!, so it may only run while the view exists, as it does inside the click handlers
     * registered in onCreateView.
     */
    private fun untoggleAll() {
        view!!.findViewById<ToggleButton>(R.id.patient_master_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.patient_heartrate_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.patient_spo2_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.blood_pressure_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.patient_ecg_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.etco2_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.ibp_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.temp_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.pain_scale_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.resp_button).isChecked = false
    }
}
