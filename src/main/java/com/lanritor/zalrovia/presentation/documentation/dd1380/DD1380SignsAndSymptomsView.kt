/*
 * Shows and edits the vital-signs section of one patient's DD1380 document: a summary button with
 * the current vitals, a horizontally scrolling table of logged vital columns, and buttons for
 * logging, auto logging, sensors, thresholds, headers and trends. Dependencies are injected in
 * onCreateView; onAttach loads the patient and the document, and the document result calls
 * bindFields, which builds the adapter and wires every click stream before the first
 * updateVitalsRows. Document edits go through editDD1380CommandHandler and then
 * sendDD1380CommandHandler with the same command. The shared state is patient, signs, docId and
 * latestFloatingVital, and the floating flag held by io decides whether the summary comes from
 * sensor ticks or from the stored patient. Subscriptions live in disposables, which is created on
 * attach and disposed on detach.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import zalrovia.batman.dd1380library.dd1380.DD1380SignsAndSymptoms
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.PatientVital

import camera.batman.dd1380commandslibrary.command.LongLogVitalsCommand
import camera.batman.dd1380commandslibrary.command.LongUpdateVitalsCommand
import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.entity.ARCHIVED_PATIENT
import com.lanritor.zalrovia.domain.entity.MY_PATIENT
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StartDD1380AutoLoggingCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StartDD1380AutoLoggingCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommand
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.StopDD1380AutoLoggingCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientTrendsQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.FloatingSensorTickedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.util.IdService
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera
import com.lanritor.zalrovia.presentation.AlertMessage
import com.lanritor.zalrovia.presentation.ZalroviaNavigation
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.createDD1380Component
import com.lanritor.zalrovia.presentation.dialogs.showDocumentVitalsHeadersDialog
import com.lanritor.zalrovia.presentation.misc.BluetoothUtil
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.PATIENT_ID_ARGS
import com.lanritor.zalrovia.presentation.valueobjects.PatientVitalsDescription
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.Date

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * A Conductor controller for a single patient, whose id comes from the arguments bundle; it
 * obtains its dependencies from the DD1380 component built on the parent controller's router.
 */
class DD1380SignsAndSymptomsView(args: Bundle) : Controller(args) {

    @Inject lateinit var zalroviaNavigation: ZalroviaNavigation

    /**
     * These handlers read the document, apply a command locally and send it on; each write path in
     * this class calls edit first and only sends after the edit emits.
     */
    @Inject lateinit var getDocumentQueryHandler: GetDD1380DocumentQueryHandler
    @Inject lateinit var editDD1380CommandHandler: EditDD1380CommandHandler
    @Inject lateinit var sendDD1380CommandHandler: SendDD1380CommandHandler

    @Inject lateinit var startAutoLoggingCommandHandler: StartDD1380AutoLoggingCommandHandler
    @Inject lateinit var stopAutoLoggingCommandHandler: StopDD1380AutoLoggingCommandHandler
    @Inject lateinit var updatePatientThresholdsCommandHandler: UpdatePatientThresholdsCommandHandler
    @Inject lateinit var attachVitalCommandHandler: AttachVitalCommandHandler
    @Inject lateinit var getPatientQueryHandler: GetPatientQueryHandler
    @Inject lateinit var getPatientTrendsQueryHandler: GetPatientTrendsQueryHandler
    @Inject lateinit var schedulerProvider: SchedulerProvider

    @Inject lateinit var attachSensorToPatientCommandHandler: AttachSensorToPatientCommandHandler
    @Inject lateinit var createSensorFromBytesQueryHandler: CreateSensorFromBytesQueryHandler
    @Inject lateinit var qrCamera: QRCodeCamera
    @Inject lateinit var idService: IdService
    /**
     * Holds the per-patient floating flag and the saved header visibility choices that the table
     * and summary read.
     */
    @Inject lateinit var io: PatientTrackingIO

    @Inject lateinit var sensorConfigurationService: SensorConfigurationViewService

    /**
     * Read once at construction; if the bundle lacks PATIENT_ID_ARGS, getSerializable returns null
     * and the non-null cast throws.
     */
    internal var patientId: PatientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId
    /**
     * Set by getUpdatedPatient and by the patient-changed stream; toggleAutologging and
     * logVitalSelected read it, so they must not run before the first patient query has emitted.
     */
    internal lateinit var patient: PatientModel

    /**
     * Replaced on every document query; vitalCount on it is also bumped locally each time a log
     * command is built.
     */
    private lateinit var signs: DD1380SignsAndSymptoms
    /**
     * Set only by the first document query in onAttach; the network-sync filter checks
     * isInitialized so that notifications arriving earlier are dropped, not thrown on.
     */
    internal lateinit var docId: DD1380DocumentId

    private lateinit var vitalsRowAdapter: DD1380VitalsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Recreated on each attach because a disposed CompositeDisposable disposes anything added to
     * it later.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * Timestamp of the last network-update toast, used to allow at most one such toast every 10
     * seconds.
     */
    private var lastToastTime = Date()
    /**
     * Latest reading from the floating sensor; it stays an empty PatientVital until the first tick
     * and feeds both the summary and vital logging while floating is enabled.
     */
    private var latestFloatingVital = PatientVital()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.fragment_dd1380_symptoms, container, false)
        // Injection happens here, before onAttach, because every injected field is used from
        // onAttach on; parentController!! means this controller must be hosted as a child.
        val component = (activity!!.application as ZalroviaApplication).applicationComponent
        createDD1380Component(component, parentController!!.router).inject(this)
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // A fresh container each attach, so the streams wired below and in bindFields are dropped
        // together in onDetach.
        disposables = CompositeDisposable()

        // Loads the patient first so the summary, sensor buttons and auto-log toggle reflect
        // current data.
        getUpdatedPatient(view)

        // bindFields must run before updateVitalsRows because the adapter it creates is used
        // there; the scroll then shows the newest column, e.g. with 4 columns it scrolls to
        // position 3.
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                .subscribe{
                    signs = it.signsAndSymptoms
                    docId = it.id
                    bindFields()
                    updateVitalsRows()
                    val vitalsRecycler = view.findViewById<RecyclerView>(R.id.recycler_vitals_view)
                    vitalsRecycler.layoutManager!!.scrollToPosition(vitalsRowAdapter.itemCount - 1)
                }

        // Based on sync events
        onNotificationPublished
                .filter { it is DocUpdatedFromNetworkNotification}
                .filter { this::docId.isInitialized && (it as DocUpdatedFromNetworkNotification).docId == docId }
                .observeOn(schedulerProvider.uiThread)
                .subscribeOn(schedulerProvider.uiThread)
                .subscribe {
                    // Reloads the table for any network update to this document, whether or not a
                    // toast is shown.
                    updateVitalsRows()
                    // Throttles the toast: after a toast at time t, an update at t+4 s only
                    // refreshes rows, and one at t+11 s shows the toast again and resets the
                    // timer.
                    if (Date().time - lastToastTime.time > 10000) {
                        Toast.makeText(activity, "Documentation updated from network.", Toast.LENGTH_SHORT).show()
                        lastToastTime = Date()
                    }
                }
                .addTo(disposables)

        // listens to floating updates
        onNotificationPublished
                .filter { it is FloatingSensorTickedNotification }
                .filter { io.isSignsAndSymptomsFloatingEnabeled(patientId.unique) }
                .map { it as FloatingSensorTickedNotification }
                .observeOn(schedulerProvider.uiThread)
                .subscribeOn(schedulerProvider.uiThread)
                .subscribe {
                    // Copies the tick into a new PatientVital with its fields in positional order,
                    // so logging later uses this snapshot rather than the notification object.
                    latestFloatingVital = PatientVital(it.vital.hr, it.vital.spo2, it.vital.resp, it.vital.systolic, it.vital.diastolic, it.vital.etco2, it.vital.ecg)
                    updateCurrentVitalsFromVital(latestFloatingVital)
                }
                .addTo(disposables)

        // On a patient or vital change, the patient is fetched again and stored; the summary is
        // redrawn only when floating is off, since floating summaries come from sensor ticks, and
        // the auto-log toggle is resynced.
        onNotificationPublished
                .filter(PatientOrVitalChangedFilter)
                .observeOn(schedulerProvider.uiThread)
                .subscribeOn(schedulerProvider.uiThread)
                .flatMap { getPatientQueryHandler.query(GetPatientQuery(patientId)).toObservable() }
                .doOnNext { patient = it }
                .subscribe {
                    if (!io.isSignsAndSymptomsFloatingEnabeled(patientId.unique)) {
                        updateCurrentVitals()
                    }
                    toggleAutologging()
                }
                .addTo(disposables)

        // A vital logged elsewhere (for example by auto logging) only needs the table reloaded.
        onNotificationPublished
                .filter(LoggedVitalPredicate)
                .observeOn(schedulerProvider.uiThread)
                .subscribeOn(schedulerProvider.uiThread)
                .subscribe {
                    updateVitalsRows()
                }
                .addTo(disposables)

        // The float button's background shows the persisted floating state on every attach, as the
        // state lives in io and not in this controller.
        if (io.isSignsAndSymptomsFloatingEnabeled(patientId.unique))
            view.findViewById<ToggleButton>(R.id.float_button).background = ResourcesCompat.getDrawable(resources!!, R.drawable.custom_button_selected, null)
        else
            view.findViewById<ToggleButton>(R.id.float_button).background = ResourcesCompat.getDrawable(resources!!, R.drawable.custom_button, null)

    }

    /**
     * Also called after each sensor action, so button enablement follows the patient's current
     * type; only MY_PATIENT enables sensor actions, and an archived patient loses the tray button.
     */
    private fun getUpdatedPatient(view: View){
        getPatientQueryHandler.query(GetPatientQuery(patientId))
                .subscribe {
                    patient = it
                    if (!io.isSignsAndSymptomsFloatingEnabeled(patientId.unique)) {
                        updateCurrentVitals()
                    }
                    //update patient button ui and sensor buttons
                    view.findViewById<Button>(R.id.add_sensor)
                            .apply {
                                // For a patient of any type other than MY_PATIENT, both the
                                // add-sensor and scan buttons are disabled.
                                isEnabled = patient.type == MY_PATIENT
                            }
                    view.findViewById<ImageButton>(R.id.scan_sensor_barcode)
                            .apply {
                                isEnabled = patient.type == MY_PATIENT
                            }
                    if (patient.type == ARCHIVED_PATIENT){
                        view.findViewById<Button>(R.id.open_tray_button).visibility = View.GONE
                    }
                    toggleAutologging()
                }
    }

    /**
     * Ends every subscription added to disposables, including those from bindFields, so nothing
     * touches the view after detach.
     */
    override fun onDetach(view: View) {
        super.onDetach(view)
        if(!disposables.isDisposed) disposables.dispose()
    }

    /**
     * Each tap builds a log command from the floating snapshot or the stored patient vitals,
     * applies and sends it, then scrolls; the merged subscriber in bindFields reloads the rows
     * afterwards.
     */
    private fun logVitalSelected(): Observable<Unit> {
        return RxView.clicks(view!!.findViewById<ImageButton>(R.id.add_tccc_item_button))
                .map {
                    if (io.isSignsAndSymptomsFloatingEnabeled(patientId.unique)) {
                        getLogVitalCommandHelper(latestFloatingVital)
                    } else {
                        val vitals = patient.vitals
                        getLogVitalCommandHelper(vitals)
                    }
                }
                .flatMap { command ->
                    editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { sendDD1380CommandHandler.execute(command).toObservable() }
                }
                .map{
                    // Scrolls to the index the new column will take, e.g. with 3 columns shown it
                    // targets position 3, which exists once the reload adds the fourth.
                    view!!.findViewById<RecyclerView>(R.id.recycler_vitals_view).smoothScrollToPosition(vitalsRowAdapter.itemCount)
                }


    }

    /**
     * A live vital logs its readings, while a non-live one logs a placeholder column, so a tap
     * always adds a column.
     */
    private fun getLogVitalCommandHelper(vital: PatientVital): LongLogVitalsCommand {
        var command: LongLogVitalsCommand
        if(vital.isLive) {
            val patientVital = vital
            // Missing readings are logged as -1, a missing EtCO2 as null
            command = LongLogVitalsCommand(
                    time = Date().time,
                    pulse = if (patientVital.hr != null && patientVital.hr!!.value != null) patientVital.hr!!.value!! else -1,
                    spo2 = if (patientVital.spo2 != null && patientVital.spo2!!.value != null) patientVital.spo2!!.value!! else -1,
                    resp = if (patientVital.resp != null && patientVital.resp!!.value != null) patientVital.resp!!.value!! else -1,
                    sys = if (patientVital.bps != null && patientVital.bps!!.value != null) patientVital.bps!!.value!! else -1,
                    dia = if (patientVital.bpd != null && patientVital.bpd!!.value != null) patientVital.bpd!!.value!! else -1,
                    etco2 = if (patientVital.etco2 != null && patientVital.etco2!!.value != null) patientVital.etco2!!.value!!.roundToInt() else null,
                    vitalNum = signs.vitalCount++,
                    docId = docId
            )
        }else{
            // Not live: every reading is logged as -1 and etco2 is left to the command's default.
            command = LongLogVitalsCommand(
                    time = Date().time,
                    pulse = -1,
                    spo2 = -1,
                    resp = -1,
                    sys = -1,
                    dia = -1,
                    vitalNum = signs.vitalCount++,
                    docId = docId
            )
        }
        return command
    }

    /**
     * A long hold on a column goes through DeleteVitalColumnConfirmMapper, and whatever command it
     * emits is applied and sent; the merged subscriber in bindFields then reloads the rows.
     */
    private fun onDeleteVitalColumn(): Observable<Unit> {
        return vitalsRowAdapter.onLongHoldColumn
                .flatMap(DeleteVitalColumnConfirmMapper(this))
                .flatMap { command ->
                    editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { sendDD1380CommandHandler.execute(command).toObservable() }
                }
                .map { Unit }
    }

    /**
     * Emits Unit only when Delete is pressed; Cancel emits nothing and the observable never
     * completes, so a cancelled delete just ends with no command.
     */
    internal fun showUndoConfirmationDialog(): Observable<Unit> {
        return Observable.create {
            AlertDialog.Builder(activity)
                    .setTitle("Confirm Delete")
                    .setMessage("Are you sure you want to delete the vital column?")
                    .setPositiveButton("Delete") { dialog, which -> it.onNext(Unit) }
                    .setNegativeButton("Cancel", null)
                    .show()
        }
    }

    /**
     * The toggle has already flipped when the click is delivered, so isChecked is the new state:
     * checked starts auto logging through AutoLogSelectedMapper, and unchecked stops it and resets
     * the button.
     */
    private fun autoLogSelected(): Observable<Unit> {
        return RxView.clicks(view!!.findViewById<ToggleButton>(R.id.auto_log_button))
                .flatMap {
                    if(view!!.findViewById<ToggleButton>(R.id.auto_log_button).isChecked) {
                        // Asks for the interval, then starts logging at it
                        AutoLogSelectedMapper(this).apply(it)
                    }
                    else {
                        stopAutoLoggingCommandHandler.execute(StopDD1380AutoLoggingCommand(patientId))
                                .toObservable()
                                .doOnNext { toggleAutoLogOff() }
                    }
                }
                .map { Unit }
    }

    /**
     * The tray button and the vitals summary both show or hide the extra action buttons, and the
     * tray button's label switches between MORE and LESS to match.
     */
    private fun traySelected(): Observable<Unit> {
        return Observable.merge(RxView.clicks(view!!.findViewById<Button>(R.id.open_tray_button)), RxView.clicks(view!!.findViewById<Button>(R.id.patient_vitals)))
                .doOnNext {
                    val view = view!!
                    val buttonLayout = view.findViewById<LinearLayout>(R.id.action_buttons_outer_layout)
                    if(buttonLayout.visibility == View.VISIBLE) {
                        buttonLayout.visibility = View.GONE
                        view.findViewById<Button>(R.id.open_tray_button).text = "MORE"
                    } else {
                        buttonLayout.visibility = View.VISIBLE
                        view.findViewById<Button>(R.id.open_tray_button).text = "LESS"
                    }
                }
                .map { Unit }
    }

    /**
     * A long press on the header row opens the header dialog; the caller reloads the rows
     * afterwards so the new header choices apply.
     */
    private fun headersSelected(): Observable<Unit> {
        return RxView.longClicks(view!!.findViewById<LinearLayout>(R.id.headers))
                .flatMap {
                    showDocumentVitalsHeadersDialog(activity!!, io.dD1380VitalsRowHeaders)
                            .toObservable()
                }
                .map { Unit }
    }

    /**
     * The Bluetooth check has to emit before the service's attach flow starts; the caller then
     * refreshes the patient.
     */
    private fun addSensorSelected(): Observable<Unit> {
        return RxView.clicks(view!!.findViewById<Button>(R.id.add_sensor))
                .flatMap { BluetoothUtil.checkBluetoothEnabled(activity).toObservable() }
                .flatMap {
                    sensorConfigurationService.attachSensorToPatient(patientId, activity!!)
                            .toObservable()

                }
                .map { Unit }
    }


    /**
     * Same order as adding: check Bluetooth, then run the service's detach flow.
     */
    private fun removeSensorSelected(): Observable<Unit> {
        return RxView.clicks(view!!.findViewById<Button>(R.id.remove_sensor))
                .flatMap {
                    BluetoothUtil.checkBluetoothEnabled(activity).toObservable()
                }
                .flatMap {
                    sensorConfigurationService.detachSensorFromPatient(patientId, activity!!).toObservable()
                }
                .map { Unit }
    }

    /**
     * The scanned bytes become an optional sensor; an empty result shows a toast and is filtered
     * out, and a valid sensor is attached to this patient and confirmed by a vibration.
     */
    private fun scanSensorSelected(): Observable<Unit> {
        return RxView.clicks(view!!.findViewById<ImageButton>(R.id.scan_sensor_barcode))
                .flatMap { qrCamera.camera(false) }
                .flatMap { createSensorFromBytesQueryHandler.query(CreateSensorFromBytesQuery(it, false)).toObservable() }
                .doOnNext {
                    optional -> if(optional.get() == null){
                        showNotSensor()
                    }
                }
                .filter { it.get() != null }
                .flatMap { attachSensorToPatientCommandHandler.execute(AttachSensorToPatientCommand(it.get()!!, patientId)).toObservable() }
                .doOnNext {
                        vibrate()
                }
                .map { Unit }
    }

    /**
     * Fetches the patient again on each tap so the threshold dialog starts from current values and
     * not the cached patient.
     */
    private fun changeThresholdsSelected(): Observable<Unit> {
        return RxView.clicks(view!!.findViewById<ImageButton>(R.id.vitals_threshold_button))
                .flatMap { getPatientQueryHandler.query(GetPatientQuery(patientId)).toObservable() }
                .flatMap(ThresholdDialogMapper(this))
                .map { Unit }
    }

    /**
     * Builds an update from every field of the row, with vitalNum naming the column to replace,
     * then applies and sends it; the result is not observed, so this method itself triggers no
     * table reload.
     */
    internal fun updateVitalsRow(row: DD1380VitalsRow) {
        val updateCommand = LongUpdateVitalsCommand(
                row.time.time,
                row.pulse,
                row.spo2,
                row.resp,
                row.bp.systolic,
                row.bp.diastolic,
                row.bp.method,
                row.avpu,
                row.painScale,
                row.etco2,
                row.temp,
                row.ibp,
                row.vitalNum,
                docId)
        editDD1380CommandHandler.execute(updateCommand)
                .toObservable()
                .flatMap { sendDD1380CommandHandler.execute(updateCommand).toObservable() }
                .subscribe()
    }

    /**
     * Mirrors the patient's stored auto-logging state on the toggle, with the interval label when
     * logging is on.
     */
    private fun toggleAutologging() {
        if(patient.autoLoggingDocumentVitalsDescription.isLogging) {
                val description = patient.autoLoggingDocumentVitalsDescription
                toggleAutoLogOn(description.milliseconds)
        } else {
            toggleAutoLogOff()
        }
    }

    /**
     * Queries the patient fresh rather than using the cached field, and draws its stored vitals.
     */
    private fun updateCurrentVitals(){
        getPatientQueryHandler.query(GetPatientQuery(patientId)).subscribe {
            updateCurrentVitalsFromVital(it.vitals)
        }
    }

    /**
     * The summary has two lines, e.g. "HR: 80 SPO2: 98 RR: 16 " then "BP: ... EtCO2: ...", with
     * each label tinted.
     */
    private fun updateCurrentVitalsFromVital(vital: PatientVital){
        val currentVitalsDescription = PatientVitalsDescription(vital)

        val vitals = SpannableStringBuilder()

        vitals.append(buildVitalSpan("HR", currentVitalsDescription.hr))
        vitals.append(buildVitalSpan("SPO2", currentVitalsDescription.spo2))
        vitals.append(buildVitalSpan("RR", currentVitalsDescription.resp))
        vitals.append("\n")
        vitals.append(buildVitalSpan("BP", currentVitalsDescription.bp))
        vitals.append(buildVitalSpan("EtCO2", currentVitalsDescription.etco2))
        view!!.findViewById<Button>(R.id.patient_vitals).setText(vitals, TextView.BufferType.SPANNABLE)
    }

    /**
     * For "HR" and "80" the text is "HR: 80 " and the colour spans indices 0 to 3, covering "HR:"
     * only.
     */
    private fun buildVitalSpan(vitalName: String, vitalValue: String): SpannableString{
        val vital = vitalName + ": " + vitalValue + " "
        val vitalSpan = SpannableString(vital)
        vitalSpan.setSpan(ForegroundColorSpan(applicationContext!!.resources.getColor(R.color.glass_blue)), 0, vitalName.length + 1, 0)
        return vitalSpan
    }

    /**
     * Reloads the document, sorts the columns, swaps the placeholder and the table depending on
     * whether any rows exist, and sets each header's visibility from the saved header choices
     * before handing the new model to the adapter.
     */
    private fun updateVitalsRows(){
        getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
            .subscribe {
                signs = it.signsAndSymptoms
                val model = DD1380VitalsRowAdapterModel(
                        signs.rows.map { DD1380VitalsRowModel(it) }.sorted(),
                        io.dD1380VitalsRowHeaders)

                if(signs.rows.isEmpty()) {
                    view!!.findViewById<LinearLayout>(R.id.log_vitals_text_layout).visibility = View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.recycler_vitals_view).visibility = View.GONE

                } else {
                    view!!.findViewById<LinearLayout>(R.id.log_vitals_text_layout).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recycler_vitals_view).visibility = View.VISIBLE
                }
                view!!.findViewById<TextView>(R.id.avpu_header).visibility = model.headers.showAvpu.visibility()
                view!!.findViewById<TextView>(R.id.hr_header).visibility = model.headers.showHR.visibility()
                view!!.findViewById<TextView>(R.id.spo2_header).visibility = model.headers.showSpo2.visibility()

                view!!.findViewById<TextView>(R.id.resp_header).visibility = model.headers.showResp.visibility()
                view!!.findViewById<TextView>(R.id.bp_header).visibility = model.headers.showBP.visibility()
                view!!.findViewById<TextView>(R.id.pain_header).visibility = model.headers.showPain.visibility()

                view!!.findViewById<TextView>(R.id.etco2_header).visibility = model.headers.showEtco2.visibility()
                view!!.findViewById<TextView>(R.id.temp_header).visibility = model.headers.showTemp.visibility()
                view!!.findViewById<TextView>(R.id.ibp_header).visibility = model.headers.showIbp.visibility()

                vitalsRowAdapter.model = model
                vitalsRowAdapter.notifyDataSetChanged()
            }
    }

    /**
     * The label shows whole minutes only: 150000 ms is 150 s, which gives the label "2min".
     */
    internal fun toggleAutoLogOn(duration: Long){
        val seconds =  duration/1000
        val minutes = seconds/60
        val secondsRemaining = seconds % 60

        val label = minutes.toString() + "min"

        view!!.findViewById<ToggleButton>(R.id.auto_log_button).isChecked = true
        view!!.findViewById<ToggleButton>(R.id.auto_log_button).text = "Auto\nLog\n" +  label
    }

    /**
     * Unchecks the toggle and restores its label without the interval.
     */
    internal fun toggleAutoLogOff(){
        view!!.findViewById<ToggleButton>(R.id.auto_log_button).isChecked = false
        view!!.findViewById<ToggleButton>(R.id.auto_log_button).text = "Auto\nLog"

    }

    /**
     * Builds the adapter from the document's rows as given and wires every control; the following
     * updateVitalsRows replaces this model with a sorted one.
     */
    private fun bindFields(){
        val model = DD1380VitalsRowAdapterModel(
                signs.rows.map { DD1380VitalsRowModel(it) },
                io.dD1380VitalsRowHeaders)
        vitalsRowAdapter = DD1380VitalsAdapter(model, activity!!)

        // Editing a single vital goes through VitalRowSelectedHandler, and the table is reloaded
        // when it emits.
        vitalsRowAdapter.selectedVital.flatMap(VitalRowSelectedHandler(this)).subscribe {
            updateVitalsRows()
        }.addTo(disposables)

        // Deleting a single vital asks for confirmation first; the confirmed row's vitalNum
        // becomes a RemoveVitalsCommand, which is applied and sent before the reload.
        vitalsRowAdapter.deleteVital.flatMap { command ->
            showUndoConfirmationDialog().map { RemoveVitalsCommand(command.row.vitalNum, docId) }
        }
        .flatMap { command ->
            editDD1380CommandHandler.execute(command)
                    .toObservable()
                    .flatMap { sendDD1380CommandHandler.execute(command).toObservable() }
        }.subscribe {
            updateVitalsRows()
        }.addTo(disposables)



        // A horizontal layout places each logged vital column next to the previous one, from left
        // to right.
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        view!!.findViewById<RecyclerView>(R.id.recycler_vitals_view).apply {
            setHasFixedSize(true)
            layoutManager = this@DD1380SignsAndSymptomsView.layoutManager
            adapter = vitalsRowAdapter
        }
        vitalsRowAdapter.notifyDataSetChanged()

        // After flipping the floating flag, the summary is redrawn from the matching source: the
        // floating snapshot or a fresh patient query.
        RxView.clicks(view!!.findViewById<ToggleButton>(R.id.float_button))
                .subscribe {
                    setFloatingButton()
                    if(io.isSignsAndSymptomsFloatingEnabeled(patientId.unique)) {
                        updateCurrentVitalsFromVital(latestFloatingVital)
                    }else{
                        updateCurrentVitals()
                    }
                }
                .addTo(disposables)

        // Actions that leave the document unchanged share one subscription; the three sensor
        // actions also refresh the patient so button enablement follows any change.
        Observable.merge(
                headersSelected().doOnNext { updateVitalsRows() },
                traySelected(),
                changeThresholdsSelected(),
                Observable.merge(
                        addSensorSelected(),
                        removeSensorSelected(),
                        scanSensorSelected()
                ).doOnNext {
                    getUpdatedPatient(view!!)
                }

        ).subscribe()
                .addTo(disposables)


        // Actions that change the logged vitals all reload the table when they emit.
        Observable.merge(
                logVitalSelected(),
                onDeleteVitalColumn(),
                autoLogSelected()
        )
                .subscribe { updateVitalsRows() }
                .addTo(disposables)

        // Opens trends when there is at least one logged column or any trend vitals; with neither,
        // an alert is shown instead.
        RxView.clicks(view!!.findViewById<Button>(R.id.trends_button))
                .flatMap {
                    getPatientTrendsQueryHandler.query(GetPatientTrendsQuery(patientId))
                            .toObservable()
                }
                .map {
                    !signs.rows.isEmpty() || !it.vitals.isEmpty()
                }
                .subscribe {
                    if(it){
                        zalroviaNavigation.showPatientTrendsView(patientId)
                    }else{
                        AlertMessage(activity!!,  "No Recorded Vitals")
                    }
                }
                .addTo(disposables)
    }

    /**
     * Flips the stored floating setting: when it is on for this patient it is replaced, and
     * otherwise this patient's unique id is stored; the background is switched to match.
     */
    private fun setFloatingButton() {
        if (io.isSignsAndSymptomsFloatingEnabeled(patientId.unique)) {
            io.setSignsAndSymptomsFloating("")
            view!!.findViewById<ToggleButton>(R.id.float_button).background = ResourcesCompat.getDrawable(resources!!, R.drawable.custom_button, null)
        } else {
            io.setSignsAndSymptomsFloating(patientId.unique)
            view!!.findViewById<ToggleButton>(R.id.float_button).background = ResourcesCompat.getDrawable(resources!!, R.drawable.custom_button_selected, null)
        }
    }

    /**
     * The pattern waits 0 ms, vibrates 100 ms, pauses 200 ms and vibrates 100 ms again; -1 means
     * no repeat.
     */
    fun vibrate(){
        val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(longArrayOf(0, 100, 200, 100), -1)
    }

    /**
     * Shown when a scanned code yields no sensor.
     */
    fun showNotSensor(){
        Toast.makeText(activity, "QrCode is Invalid", Toast.LENGTH_SHORT).show()
    }

    /**
     * Maps false to GONE rather than INVISIBLE, so hidden headers take no space in the row.
     */
    private fun Boolean.visibility(): Int {
        return if(this) View.VISIBLE else View.GONE
    }

}
