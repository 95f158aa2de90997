/*
 * Disconnects every sensor the repository returns, once the Single is subscribed. The map is used
 * only to call disconnect on each sensor. Its list is discarded, nothing is saved back, and an
 * empty repository does nothing.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Single

/**
 * Command handler that uses the [DisconnectAllSensorsCommand] to disconnect all sensors.
 *
 */
class DisconnectAllSensorsCommandHandler(private val sensorRepository: SensorRepository)
    : CommandHandler<DisconnectAllSensorsCommand> {

    override fun execute(command: DisconnectAllSensorsCommand): Single<Unit> {
        return Single.fromCallable {
            sensorRepository.sensors().map { it.disconnect() }
        }
    }
}
