@file:JvmName("SensorDisconnectNotificationKt")

package com.lanritor.zalrovia.domain.notification

import io.reactivex.ObservableTransformer

/*
 * This notification transformer is used to filter out any events that are not sensor disconnect
 * notifications. It returns an observable that is of type sensor disconnect notification
 */
fun readSensorDisconnectNotification() = ObservableTransformer<Notification, SensorDisconnectNotification> { notifications ->
    notifications.filter { it is SensorDisconnectNotification }
            .map { it as SensorDisconnectNotification }
}
