/*
 * Carries raw discovery bytes and an auto-connect flag for sensor creation.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

class CreateSensorFromBytesQuery(val bytes: ByteArray, val isAutoConnect: Boolean)
