/*
 * Asks the user whether to invite the given callsign to the group, emitting true for Yes and false
 * for No.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context

import io.reactivex.Single
import io.reactivex.SingleEmitter

fun showInviteTalderaUserDialog(context: Context, callsign: String): Single<Boolean> {
    // Each subscription builds and shows a new dialog; closing it by any means other than the two
    // buttons emits nothing.
    return Single.create { sub: SingleEmitter<Boolean> ->
        AlertDialog.Builder(context)
                .setTitle("Invite User")
                .setMessage("Invite $callsign to the group?")
                .setPositiveButton("Yes") { _, _ -> sub.onSuccess(true) }
                .setNegativeButton("No") { _, _ -> sub.onSuccess(false) }
                .create()
                .show()
    }
}
