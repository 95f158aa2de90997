/*
 * Drives the sensor configuration screen for one patient. onStart must run first, because it
 * stores the view that every other handler reads. It enables adding sensors only for a MY_PATIENT
 * patient, renders the attached sensors and listens for sensor disconnects. Each action (adding
 * over Bluetooth, detaching, or scanning a QR code) runs a command or query, then queries the
 * patient's sensors again and renders that list. The disconnect subscription is the only one kept,
 * and onDetroy disposes it.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration

import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.domain.entity.MY_PATIENT
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsForPatientQueryHandler
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.readSensorDisconnectNotification
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.misc.BluetoothUtil
import com.lanritor.zalrovia.presentation.service.SensorConfigurationViewService
import io.reactivex.disposables.Disposable

class SensorConfigurationViewModel(
    private val getPatientQueryHandler: GetPatientQueryHandler,
    private val getSensorsForPatientQueryHandler: GetSensorsForPatientQueryHandler,
    private val attachSensorToPatientCommandHandler: AttachSensorToPatientCommandHandler,
    private val detachSensorFromPatientCommandHandler: DetachSensorFromPatientCommandHandler,
    private val createSensorFromBytesQueryHandler: CreateSensorFromBytesQueryHandler,
    private val schedulerProvider: SchedulerProvider,
    private val qrCamera: QRCodeCamera,
    private val sensorConfigurationViewService: SensorConfigurationViewService
) {

    /**
     * Set only in onStart; because it is lateinit, reading it before onStart throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: SensorConfigurationView
    /**
     * Holds only the disconnect subscription; the subscriptions made by the other handlers are not
     * stored anywhere.
     */
    private lateinit var sensorNotificationDisposable: Disposable

    fun onStart(view: SensorConfigurationView) {
        this.view = view
        // enableAddSensor gets true only when the patient's type equals MY_PATIENT; for any other
        // type the add action stays disabled.
        getPatientQueryHandler
            .query(GetPatientQuery(view.patientId))
            .subscribe { patient -> view.enableAddSensor(patient.type == MY_PATIENT) }

        getSensorsForPatientQueryHandler
            .query(GetSensorsForPatientQuery(view.patientId))
            .subscribe(view::renderAttachedSensors)

        // Detach a sensor from the patient as soon as it reports a disconnect
        sensorNotificationDisposable = onNotificationPublished
            .compose(readSensorDisconnectNotification())
            .observeOn(schedulerProvider.uiThread)
            .subscribeOn(schedulerProvider.uiThread)
            .subscribe { onDetachSensorSelected(DetachSensorFromPatientCommand(it.sensorId)) }
    }

    fun onDetroy() {
        // The isDisposed check means that a second call after disposal does nothing.
        if (sensorNotificationDisposable != null && !sensorNotificationDisposable.isDisposed) {
            sensorNotificationDisposable.dispose()
        }
    }

    fun onAddSensorSelected() {
        // Nothing below this runs until checkBluetoothEnabled emits; view.activity!! throws if the
        // activity is null when the attach step starts.
        BluetoothUtil.checkBluetoothEnabled(view.activity)
            .flatMap { sensorConfigurationViewService.attachSensorToPatient(view.patientId, view.activity!!) }
            .flatMap { getSensorsForPatientQueryHandler.query(GetSensorsForPatientQuery(view.patientId)) }
            .subscribe(view::renderAttachedSensors)
    }

    /**
     * The disconnect subscription in onStart also calls this, with a command built from the
     * notification's sensorId. After the command runs, the list is queried again for
     * view.patientId.
     */
    fun onDetachSensorSelected(command: DetachSensorFromPatientCommand) {
        detachSensorFromPatientCommandHandler
            .execute(command)
            .flatMap { getSensorsForPatientQueryHandler.query(GetSensorsForPatientQuery(view.patientId)) }
            .subscribe(view::renderAttachedSensors)
    }

    /**
     * Each scan's bytes are parsed with CreateSensorFromBytesQuery(it, false). An empty result
     * calls showNotSensor and ends that scan. A sensor is attached to the patientId argument, but
     * the list that is then rendered, after a vibration, is fetched for view.patientId.
     */
    fun onScanBarcode(patientId: PatientId) {
        qrCamera
            .camera(false)
            .flatMap { createSensorFromBytesQueryHandler.query(CreateSensorFromBytesQuery(it, false)).toObservable() }
            .doOnNext { if (it.get() == null) view.showNotSensor() }
            // Only scans that yielded a sensor go on to refresh the list
            .filter { it.get() != null }
            .flatMap { attachSensorToPatientCommandHandler.execute(AttachSensorToPatientCommand(it.get()!!, patientId)).toObservable() }
            .flatMap { getSensorsForPatientQueryHandler.query(GetSensorsForPatientQuery(view.patientId)).toObservable() }
            .subscribe { view.vibrate();view.renderAttachedSensors(it) }
    }
}
