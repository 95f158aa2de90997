package com.lanritor.zalrovia.domain.interactor.command.sensor

/**
 * Command for purging sensors that aren't currently connected.
 *
 */
class ForgetUnconnectedSensorsCommand
