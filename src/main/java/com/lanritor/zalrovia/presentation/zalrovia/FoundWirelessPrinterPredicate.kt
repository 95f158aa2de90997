/*
 * RxJava filter test passing only FoundWirelessPrinterNotification instances, so
 * FoundWirelessPrinterCast never throws on what gets through.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.interactor.query.sensor.FoundWirelessPrinterNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Predicate

object FoundWirelessPrinterPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is FoundWirelessPrinterNotification
}
