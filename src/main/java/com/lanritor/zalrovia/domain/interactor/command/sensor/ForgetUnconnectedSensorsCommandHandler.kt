/*
 * Drops unconnected sensors once the Single is subscribed, by handing the whole job to the
 * repository's purgeUnconnectedSensors. Which sensors count as unconnected is decided there, and
 * no notification is published.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Single

/**
 * [ForgetUnconnectedSensorsCommand] handler.
 *
 */
class ForgetUnconnectedSensorsCommandHandler(private val sensorRepository: SensorRepository)
    : CommandHandler<ForgetUnconnectedSensorsCommand> {

    override fun execute(command: ForgetUnconnectedSensorsCommand): Single<Unit> {
        return Single.fromCallable {
            sensorRepository.purgeUnconnectedSensors()
        }
    }
}
