/*
 * RxJava map step narrowing a Notification to FoundWirelessPrinterNotification; any other type
 * throws ClassCastException, so filter with FoundWirelessPrinterPredicate first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.interactor.query.sensor.FoundWirelessPrinterNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Function

object FoundWirelessPrinterCast : Function<Notification, FoundWirelessPrinterNotification> {
    override fun apply(it: Notification) = it as FoundWirelessPrinterNotification
}
