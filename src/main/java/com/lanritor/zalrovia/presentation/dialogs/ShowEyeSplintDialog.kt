package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import zalrovia.batman.dd1380library.dd1380.valueobject.EyeShield
import io.reactivex.Single

/**
 * Shows dialog for prompting the user for which eye they would like to mark.
 *
 * @return Single with EyeShield containing which eye to mark or error if dialog is cancelled.
 */
fun showEyeShieldDialog(context: Context): Single<EyeShield> {
    return Single.create { subscriber ->
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Which eye?")
        // Left sets only the first EyeShield argument, Right only the second, and Both sets both.
        builder.setPositiveButton("Right") { dialog, which ->
            subscriber.onSuccess(EyeShield(false, true))
        }
        builder.setNegativeButton("Left") { dialog, which ->
            subscriber.onSuccess(EyeShield(true, false))
        }
        builder.setNeutralButton("Both") { dialog, which ->
            subscriber.onSuccess(EyeShield(true, true))
        }
        builder.create().apply {
            // Only back or an outside touch cancels; a button press dismisses without cancelling,
            // so it never errors.
            setOnCancelListener {
                subscriber.onError(Throwable())
            }
        }.show()
    }
}
