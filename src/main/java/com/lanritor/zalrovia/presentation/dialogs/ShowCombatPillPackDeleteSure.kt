/*
 * Asks the user to confirm removing the Combat-Pil-Pack and emits true for yes and false for no.
 * No cancel listener is set, so back press or an outside tap leaves the Single without a value.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import io.reactivex.Single

fun showCombatPillPackDeleteSure(context: Context): Single<Boolean> =
    Single.create { sub ->
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Are you sure?")
        builder.setMessage("Are you sure you want to remove the Combat-Pil-Pack?")
        builder.setPositiveButton("yes", { dialog, which ->
            sub.onSuccess(true)
        })
        builder.setNegativeButton("No", { dialog, which ->
            sub.onSuccess(false)
        })
        builder.create().show()
    }
