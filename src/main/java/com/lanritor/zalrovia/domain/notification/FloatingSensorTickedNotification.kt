/*
 * Notification subtype holding a single SensorVital, which is set once when the object is built.
 */
package com.lanritor.zalrovia.domain.notification

import com.lanritor.zalrovia.infrastructure.sensors.SensorVital

class FloatingSensorTickedNotification(val vital: SensorVital): Notification()
