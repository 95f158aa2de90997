/*
 * Drives the sensor discovery screen: it loads the known sensors, keeps a scan running while the
 * screen is active, and renders the list again after each change. onStart must run first, because
 * it sets the lateinit view that every render uses and starts both the scan and a subscription to
 * new-sensor notifications; onStop undoes both. The delete, floating-sensor, auto-connect and
 * forget commands each run through their handler, and the sensor list is then fetched and rendered
 * again. A QR scan turns the bytes it reads into a sensor: it shows a not-a-sensor message when no
 * sensor results, and otherwise vibrates and renders the refreshed list.
 */
package com.lanritor.zalrovia.presentation.sensordiscovery

import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.DeleteSensorCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.ForgetUnconnectedSensorsCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.ForgetUnconnectedSensorsCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.SensorScanCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.SetSensorAutoConnectCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.SetSensorAutoConnectCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.StartSensorScanCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.StopSensorScanCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.UpdateFloatingSensorCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorsQueryHandler
import com.lanritor.zalrovia.domain.notification.NewSensorFoundNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.infrastructure.share.QRCodeCamera

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SensorDiscoveryViewModel(
        val getSensorsQueryhandler: GetSensorsQueryHandler,
        val deleteSensorCommandHandler: DeleteSensorCommandHandler,
        val qrCamera: QRCodeCamera,
        val createSensorFromBytesQueryHandler: CreateSensorFromBytesQueryHandler,
        val setSensorAutoConnectCommandHandler: SetSensorAutoConnectCommandHandler,
        val updateFloatingSensorCommandHandler: UpdateFloatingSensorCommandHandler,
        val sensorScanCommandHandler: SensorScanCommandHandler,
        val forgetUnconnectedSensorsCommandHandler: ForgetUnconnectedSensorsCommandHandler) {

    /**
     * Set by onStart; any method that renders before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: SensorDiscoveryView

    /**
     * Holds the new-sensor listener between onStart and onStop so it can be disposed.
     */
    private var notificationSubscription: Disposable? = null

    fun onStart(view: SensorDiscoveryView) {
        this.view = view
        receiveSensors()
        sensorScanCommandHandler.execute(StartSensorScanCommand()).subscribe()
        // Dropping any earlier listener keeps a repeated onStart from stacking two listeners that
        // would each reload the list.
        notificationSubscription?.dispose()
        // Only NewSensorFoundNotification events pass the filter, and each one starts a fresh
        // query of the whole list.
        notificationSubscription = onNotificationPublished
                .filter { it is NewSensorFoundNotification }
                .map { it as NewSensorFoundNotification }
                .subscribe {
                    receiveSensors()
                }
    }

    /**
     * Disposes the listener and clears the field first, then stops the scan that onStart began.
     */
    fun onStop() {
        notificationSubscription?.dispose()
        notificationSubscription = null
        sensorScanCommandHandler.execute(StopSensorScanCommand()).subscribe()
    }

    /**
     * Queries all sensors and renders them on the Android main thread, where the view is touched.
     */
    fun receiveSensors() {
        getSensorsQueryhandler.query(GetSensorsQuery())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { view.renderSensors(it) }
    }

    /**
     * flatMap starts the list query only after the delete command emits, so the render reflects
     * the delete.
     */
    fun onDeleteSensor(command: DeleteSensorCommand) {
        deleteSensorCommandHandler
                .execute(command)
                .flatMap { getSensorsQueryhandler.query(GetSensorsQuery()) }
                .subscribe { view.renderSensors(it) }
    }

    fun onFloatingSensor(command: UpdateFloatingSensorCommand) {
        updateFloatingSensorCommandHandler
                .execute(command)
                .flatMap { getSensorsQueryhandler.query(GetSensorsQuery()) }
                .subscribe { view.renderSensors(it) }
    }

    /**
     * Each camera result is turned into a sensor. A result whose get() is null shows the
     * not-a-sensor message in doOnNext and is then dropped by the filter, so only real sensors
     * reach the list reload, the vibration and the render.
     */
    fun onScanBarcode() {
        qrCamera.camera(false)
                .flatMap { createSensorFromBytesQueryHandler.query(CreateSensorFromBytesQuery(it, false)).toObservable() }
                .doOnNext {
                    if (it.get() == null) {
                        view.showNotSensor()
                    }
                }
                .filter { it.get() != null }
                .flatMap { getSensorsQueryhandler.query(GetSensorsQuery()).toObservable() }
                .subscribe {
                    view.vibrate()
                    view.renderSensors(it)
                }
    }

    /**
     * Reloads the full list once the auto-connect command emits, so the screen shows the stored
     * setting.
     */
    fun onAutoConnectChange(sensorId: SensorId, isAutoConnect: Boolean) {
        setSensorAutoConnectCommandHandler.execute(SetSensorAutoConnectCommand(sensorId,
                isAutoConnect)).subscribe { receiveSensors() }
    }

    /**
     * After the forget command emits, the list is queried and rendered again.
     */
    fun forgetUnconnectedSensors() {
        forgetUnconnectedSensorsCommandHandler.execute(ForgetUnconnectedSensorsCommand())
                .subscribe { receiveSensors() }
    }
}
