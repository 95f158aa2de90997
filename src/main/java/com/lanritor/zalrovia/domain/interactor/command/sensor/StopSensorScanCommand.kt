package com.lanritor.zalrovia.domain.interactor.command.sensor

/**
 * A command for stopping a whole sensor network scan.
 *
 */
class StopSensorScanCommand : SensorScanCommand()
