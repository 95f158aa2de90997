/*
 * Asks a question in a dialog and resolves a Single with true for the positive button and false
 * for the negative; the labels default to Yes and No.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import io.reactivex.Single

fun showConfirmationDialog(
        activity: Activity,
        title: String,
        message: String,
        positive: String = "Yes",
        negative: String = "No"): Single<Boolean> {
    // Dismissing by back press calls neither handler, so nothing is emitted.
    return Single.create { subscriber ->
        AlertDialog.Builder(activity).apply {
            setTitle(title)
            setMessage(message)
            setNegativeButton(negative) { dialog, _ ->
                subscriber.onSuccess(false)
                dialog.dismiss()
            }
            setPositiveButton(positive) { dialog, _ ->
                subscriber.onSuccess(true)
                dialog.dismiss()
            }
        }.create().show()
    }
}
