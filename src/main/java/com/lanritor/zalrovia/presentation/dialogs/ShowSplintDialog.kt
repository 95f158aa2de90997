/*
 * Asks whether a pulse is present and emits a Splint whose first value is always true and whose
 * second is true, false or null for Yes, No or N/A.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import zalrovia.batman.dd1380library.dd1380.valueobject.Splint
import io.reactivex.Single

fun showSplintDialog(context: Context): Single<Splint> {
    return Single.create { s ->
        AlertDialog.Builder(context).apply {
            setTitle("Pulse Present?")
            setPositiveButton("Yes") { _, _ -> s.onSuccess(Splint(true, true)) }
            setNegativeButton("No") { _, _ -> s.onSuccess(Splint(true, false)) }
            setNeutralButton("N/A") { _, _ -> s.onSuccess(Splint(true, null)) }
            create().apply {
                // Cancelling by back or outside touch ends the Single with a bare Throwable; the
                // three buttons dismiss without reaching this.
                setOnCancelListener {
                    s.onError(Throwable())
                }
            }.show()
        }
    }
}
