/*
 * Shows a reminder-interval picker and delivers the chosen delay in milliseconds through a Single.
 * A preset button or the typed hours and minutes can emit a value. Every dismissal then emits -1,
 * which only reaches the subscriber if nothing was emitted first, since a Single keeps just its
 * first success.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.lanritor.zalrovia.R
import io.reactivex.Single

fun showReminderTimeDialog(activity: Context, title: String): Single<Long> {
    return Single.create { s ->
        val dialogLayout = LayoutInflater.from(activity).inflate(R.layout.med_timer_reminder_dialog, null)
        var dialog: AlertDialog? = null
        // Each preset button's tag string is read as minutes: a tag of "15" gives 15 * 60 * 1000 =
        // 900000 ms. The variable dialog is assigned before any click can happen, so the dismiss
        // call closes it.
        val setValueClickListener = View.OnClickListener {
            s.onSuccess(java.lang.Long.valueOf(it.tag as String) * 60 * 1000)
            dialog?.dismiss()
        }
        dialogLayout.findViewById<Button>(R.id.remind_5min).setOnClickListener(setValueClickListener)
        dialogLayout.findViewById<Button>(R.id.remind_10min).setOnClickListener(setValueClickListener)
        dialogLayout.findViewById<Button>(R.id.remind_15min).setOnClickListener(setValueClickListener)
        dialogLayout.findViewById<Button>(R.id.remind_30min).setOnClickListener(setValueClickListener)
        dialogLayout.findViewById<Button>(R.id.remind_45min).setOnClickListener(setValueClickListener)
        dialogLayout.findViewById<Button>(R.id.remind_60min).setOnClickListener(setValueClickListener)

        val hourET = dialogLayout.findViewById<EditText>(R.id.hours)
        val minuteET = dialogLayout.findViewById<EditText>(R.id.minutes)
        dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(dialogLayout)
                .setPositiveButton("Set") { _, _ ->
                    val hoursStr = hourET.text.toString().replace(":", "")
                        .ifEmpty { "0" }
                    val minutesStr = minuteET.text.toString().replace(":", "")
                        .ifEmpty { "0" }
                    val timeMins = java.lang.Long.valueOf(hoursStr) * 60 + java.lang.Long.valueOf(minutesStr)
                    val timeMs = timeMins * 60 * 1000
                    // A zero total emits nothing here, so the dismiss that follows yields -1.
                    if (timeMs != 0.toLong()) {
                        s.onSuccess(timeMs)
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()

        dialog!!.setOnDismissListener { s.onSuccess(-1) }
    }
}
