/*
 * Handles UpdateFloatingSensorCommand inside one Single that runs on subscription. It first clears
 * the floating flag on each sensor from sensors() that has it, then sets the command's sensor to
 * the command's value.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class UpdateFloatingSensorCommandHandler(private val sensorRepository: SensorRepository) :
        CommandHandler<UpdateFloatingSensorCommand> {

    override fun execute(command: UpdateFloatingSensorCommand): Single<Unit> {
        return Single.fromCallable {
            sensorRepository.sensors().forEach {
                if (it.isFloating) {
                    it.isFloating = false
                    sensorRepository.update(it)
                }
            }

            // This runs after the reset loop, so setting true leaves this sensor as the only
            // floating one among those sensors, and setting false leaves none floating.
            val sensor = sensorRepository.sensor(command.sensorId)
            sensor.isFloating = command.isFloating
            sensorRepository.update(sensor)
            Unit
        }
    }
}
