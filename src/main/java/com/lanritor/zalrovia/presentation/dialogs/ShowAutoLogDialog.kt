/*
 * Opens the shared number pad from Dialogs for the auto-log interval in minutes and returns its
 * Observable unchanged.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import com.lanritor.zalrovia.presentation.misc.Dialogs
import io.reactivex.Observable

fun showAutoLogDialog(activity: Activity): Observable<String> =
    Dialogs.showNumPad(activity, "5", "Auto Log Interval (Minutes)", 3, ' ', false)
