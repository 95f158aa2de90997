package com.lanritor.zalrovia.domain.interactor.command.sensor

/**
 * Command for disconnecting all sensors that are currently connected.
 *
 */
class DisconnectAllSensorsCommand
