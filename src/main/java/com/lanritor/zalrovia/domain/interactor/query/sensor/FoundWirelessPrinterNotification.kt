/*
 * Published when discovery finds a wireless printer, carrying its parsed address.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.notification.Notification

class FoundWirelessPrinterNotification(val address: String) : Notification()
