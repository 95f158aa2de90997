/*
 * Deletes the sensor with the command's id once the Single is subscribed. No patient is updated
 * and no notification is published.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Single

/**
 * Command handler that uses [DeleteSensorCommand] to delete a particular Sensor.
 *
 */
class DeleteSensorCommandHandler(private val sensorRepository: SensorRepository)
    : CommandHandler<DeleteSensorCommand> {

    override fun execute(command: DeleteSensorCommand): Single<Unit> {
        return Single.fromCallable { sensorRepository.deleteSensor(command.sensorId) }
    }

}
