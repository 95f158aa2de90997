package com.lanritor.zalrovia.domain.interactor.command.sensor

/**
 * A command for sensor network scanning.
 *
 */
open class SensorScanCommand
