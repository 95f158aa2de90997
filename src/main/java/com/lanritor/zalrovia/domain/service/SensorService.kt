/*
 * Turns scan results into stored sensors and keeps reconnecting the stored ones in the background.
 * scannedNetworkSensor does its lookup and insert only when its Observable is subscribed, and
 * emits the sensor's id. connectAllContinuously and disconnectAll share connectDisposable: the
 * first replaces it with a loop that re-reads the repository on every pass, and the second
 * disposes it before disconnecting, which also stops connects already scheduled.
 */
package com.lanritor.zalrovia.domain.service

import android.util.Log
import com.lanritor.zalrovia.domain.entity.SensorFactory
import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.domain.network.NetworkSensor
import com.lanritor.zalrovia.domain.notification.NewSensorFoundNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SensorService (private val sensorRepository: SensorRepository, private val sensorFactory: SensorFactory) {

    private var connectDisposable: Disposable? = null

    fun scannedNetworkSensor(networkSensor: NetworkSensor): Observable<SensorId> {
        return Observable.fromCallable({
            // Sensors are matched by address, so a rescanned device keeps its existing id and is
            // not added twice.
            val sensor = sensorRepository.sensorByAddress(networkSensor.address)

            if (sensor == null) {
                val sensorId = sensorRepository.nextIdentity()
                sensorFactory.create(sensorId,
                        networkSensor.name,
                        networkSensor.address,
                        networkSensor.type,
                        "disconnected",
                        networkSensor.isAutoConnect,
                        null,
                        false)?.let {
                    sensorRepository.add(it)
                    publishNotification(NewSensorFoundNotification())
                }
                // The reserved id is returned even when the factory yields null and nothing was
                // stored or announced.
                sensorId
            } else {
                sensor.id
            }
        })
    }

    fun connectAllContinuously() {
        // Disposing the old loop first keeps at most one loop running per service.
        connectDisposable?.dispose()
        // The ArrayList copy gives each pass a fixed snapshot of the repository's sensors.
        connectDisposable = Observable.fromCallable({ ArrayList(sensorRepository.sensors()) })
                .flatMap { list -> Observable.fromIterable(list) }
                .concatMap { sensor ->
                    if (sensor.patientId == null && !sensor.autoConnect && !sensor.isFloating)  {
                        // A sensor is skipped only when it has no patient, is not auto-connect and
                        // is not floating; any one of these makes it eligible.
                        Observable.empty<Boolean>()
                    } else {
                        // This timer's subscription is not kept, so the connect starts 1 s later
                        // independently of this stream, unless disconnectAll has stopped it by then.
                        Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .subscribe {
                                    Log.e("CONNECTING:", sensor.sensorType + ":" + sensor.address)
                                    // When connectDisposable is null or disposed the comparison is
                                    // false, so no connect is made.
                                    if (!sensor.isConnected && connectDisposable?.isDisposed == false) sensor.connect()
                                }
                        // Each eligible sensor emits true without waiting for its timer; once the
                        // pass completes, repeatWhen resubscribes the whole chain 5 s later.
                        Observable.just(true)
                    }
                }
                .repeatWhen { o -> o.delay(5, TimeUnit.SECONDS).doOnNext { Log.e("REPEAT", "REPEAT") } }
                .subscribe { connected ->
                    if (connected) {
                        Log.e("SENSOR", "SENSOR CONNECTED") } else {
                        Log.e("SENSOR", "SENSOR DISCONNECTED")
                    }
                }
    }

    /**
     * Stops the continuous connect, so the sensors stay disconnected until connectAllContinuously
     * runs again.
     */
    fun disconnectAll() {
        // Disposing before disconnecting makes pending 1 s timers skip their connect, so the loop
        // does not reconnect the sensors.
        connectDisposable?.dispose()
        sensorRepository.sensors()
            .forEach { sensor -> sensor.disconnect() }
    }
}
