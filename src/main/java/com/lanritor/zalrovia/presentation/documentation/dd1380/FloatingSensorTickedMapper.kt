/*
 * Casts a Notification to FloatingSensorTickedNotification; any other type throws
 * ClassCastException, which RxJava turns into a stream error, so filter first.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.FloatingSensorTickedNotification
import com.lanritor.zalrovia.domain.notification.Notification
import io.reactivex.functions.Function

internal object FloatingSensorTickedMapper : Function<Notification, FloatingSensorTickedNotification> {
        override fun apply(it: Notification) = it as FloatingSensorTickedNotification
    }
