/*
 * RxJava map step casting a Notification to MakeToastNotification; other types throw
 * ClassCastException, so filter with MakeToastPredicate first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.MakeToastNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Function

object MakeToastCast : Function<Notification, MakeToastNotification> {
    override fun apply(it: Notification) = it as MakeToastNotification
}
