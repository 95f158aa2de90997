package com.lanritor.zalrovia.domain.interactor.query.sensor

/**
 * Query with no parameters that asks for every stored sensor.
 */
class GetSensorsQuery
