/*
 * Starts or stops the network scan according to the command's subtype. SensorScanCommand is open
 * and the when is a statement, so a plain instance or any other subclass matches no branch and
 * succeeds without touching the network.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.network.SensorNetwork
import io.reactivex.Single

/**
 * Command handler for processing sensor scan commands.
 *
 */
class SensorScanCommandHandler(private val sensorNetwork: SensorNetwork) : CommandHandler<SensorScanCommand> {

    override fun execute(command: SensorScanCommand): Single<Unit> {
        return Single.fromCallable {
            when (command) {
                is StartSensorScanCommand -> sensorNetwork.startScan()
                is StopSensorScanCommand -> sensorNetwork.stopScan()
            }
        }
    }
}
