/*
 * Sets a sensor's auto-connect flag once the Single is subscribed. It loads the sensor, assigns
 * the value and writes it back through update. The update runs even if the value is unchanged, and
 * no notification is published.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Single

/**
 * Command handler for processing [SetSensorAutoConnectCommand]s.
 *
 */
class SetSensorAutoConnectCommandHandler(private val sensorRepository: SensorRepository) : CommandHandler<SetSensorAutoConnectCommand> {

    override fun execute(command: SetSensorAutoConnectCommand): Single<Unit> {
        return Single.fromCallable {
            val sensor = sensorRepository.sensor(command.sensorId)
            sensor.autoConnect = command.isAutoConnect
            sensorRepository.update(sensor)
        }
    }
}
