/*
 * RxJava filter test that passes a Notification only when it is a ShowNfcSuccessFlash instance.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.ShowNfcSuccessFlash

import io.reactivex.functions.Predicate

object ShowNfcSuccessFlashPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is ShowNfcSuccessFlash
}
