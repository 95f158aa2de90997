/*
 * RxJava filter test admitting only MakeToastNotification instances, which guards the cast in
 * MakeToastCast.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.MakeToastNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Predicate

object MakeToastPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is MakeToastNotification
}
