/*
 * Shows one patient's sensors in a Conductor controller whose patient id comes from its argument
 * bundle. List gestures and the two buttons pass to an injected view model, which is handed this
 * controller on attach and stopped on detach. The public methods update the list, toggle the
 * controls and give feedback.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommand
import com.lanritor.zalrovia.domain.models.SensorModel
import com.lanritor.zalrovia.presentation.dialogs.DialogAdapter
import com.lanritor.zalrovia.presentation.dialogs.showConfirmationDialog
import com.lanritor.zalrovia.presentation.dialogs.showAliasDialog
import com.lanritor.zalrovia.presentation.sensordiscovery.AliasColorStruct
import com.lanritor.zalrovia.presentation.sensordiscovery.SensorConfigurationIO
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView

import javax.inject.Inject

val PATIENT_ID_ARGS = "patient_id"

/**
 * Builds the bundle this controller expects, storing the patient id as a Serializable under
 * PATIENT_ID_ARGS.
 */
fun createSensorConfigurationBundle(patientId: PatientId): Bundle {
    val args = Bundle()
    args.putSerializable(PATIENT_ID_ARGS, patientId)
    return args
}

class SensorConfigurationView(args: Bundle) : Controller(args){

    private lateinit var adapter: SensorConfigurationListAdapter
    /**
     * Read once at construction; the cast throws if the key is missing or holds another type.
     */
    val patientId: PatientId
    /**
     * Injected in onCreateView, so it is only usable once the view has been created.
     */
    @Inject lateinit var vm: SensorConfigurationViewModel

    init {
        patientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_sensor, container, false)
        (activity!!.application as ZalroviaApplication).patientTrackingComponent.inject(this)
        // Starts with an empty alias map, then loads the saved aliases.
        adapter = SensorConfigurationListAdapter(activity, HashMap<String, AliasColorStruct>())
        adapter.setAliasMap(SensorConfigurationIO().aliasMap)
        // A long press asks for confirmation instead of detaching at once.
        adapter.onLongHoldSensor().subscribe { x -> showRemoveSensorConfirmation(x) }
        // The alias dialog is keyed by the sensor's address; the DialogAdapter lets it push the
        // new alias map into the list and redraw it.
        adapter.onSelectedSensorAlias().subscribe { x: SensorModel -> showAliasDialog(activity!!, x.address, object : DialogAdapter{
            override fun setAliasMap(map: Map<String, AliasColorStruct>) {
                adapter.setAliasMap(map)
            }
            override fun notifyDataSetChanged() {
                adapter.notifyDataSetChanged()
            }
        }) }
        var recyclerView = view.findViewById(R.id.sensors_recycler_view) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView = view.findViewById(R.id.sensors_recycler_view) as RecyclerView
        recyclerView.adapter = adapter
        RxView.clicks(view.findViewById(R.id.add_sensor)).subscribe { vm.onAddSensorSelected() }
        // Unlike the add button, the barcode path also passes this controller's patient id.
        RxView.clicks(view.findViewById(R.id.scan_sensor_barcode)).subscribe { vm.onScanBarcode(patientId) }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        vm!!.onStart(this)
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        vm!!.onDetroy()
    }

    /**
     * When disabled, the buttons are greyed out and the list is hidden but keeps its space, while
     * the cannot-add message shows; enabled reverses both.
     */
    fun enableAddSensor(enabled: Boolean) {
        view!!.findViewById<View>(R.id.add_sensor).isEnabled = enabled
        view!!.findViewById<View>(R.id.scan_sensor_barcode).isEnabled = enabled
        view!!.findViewById<View>(R.id.sensors_recycler_view).visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        view!!.findViewById<View>(R.id.cannot_add_sensors).visibility = if (!enabled) View.VISIBLE else View.INVISIBLE
    }

    fun renderAttachedSensors(sensors: List<SensorModel>) {
        // Aliases are reloaded first so names saved since the last render appear with the new
        // list.
        adapter.setAliasMap(SensorConfigurationIO().aliasMap)
        adapter.setSensorList(sensors)
    }

    fun showRemoveSensorConfirmation(sensor: SensorModel) {
        // Only a positive answer passes the filter, and then a detach command is built from the
        // sensor's id.
        showConfirmationDialog(activity!!, "Remove Sensor", "Are you sure you would like to remove sensor ${sensor.name}?")
                .filter { x -> x }
                .subscribe { _ -> vm!!.onDetachSensorSelected(DetachSensorFromPatientCommand(sensor.id)) }
    }

    fun vibrate() {
        val v = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Waits 0 ms, vibrates 100 ms, pauses 200 ms and vibrates 100 ms; repeat index -1 plays it
        // once.
        v.vibrate(longArrayOf(0, 100, 200, 100), -1)
    }

    fun showNotSensor() {
        Toast.makeText(activity, "QrCode is Invalid", Toast.LENGTH_SHORT).show()
    }

}
