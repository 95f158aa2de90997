package com.lanritor.zalrovia.domain.interactor.command.sensor

/**
 * A command for starting a whole sensor network scan.
 *
 */
class StartSensorScanCommand : SensorScanCommand()
