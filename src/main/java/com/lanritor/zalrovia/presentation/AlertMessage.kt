package com.lanritor.zalrovia.presentation

import android.app.AlertDialog
import android.content.Context

/**
 * Shows a message in a dialog with an OK button, at once, from the constructor.
 */
class AlertMessage(context: Context, message: String) {
    init {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                .show()
    }
}
