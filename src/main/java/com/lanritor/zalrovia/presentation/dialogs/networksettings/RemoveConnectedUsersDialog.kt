/*
 * Wraps a yes/no confirmation dialog in a Single that emits true only for Yes.
 */
package com.lanritor.zalrovia.presentation.dialogs.networksettings

import android.app.Activity
import android.app.AlertDialog

import io.reactivex.Single

/***
 * Asks whether all taldeRa users should be removed
 */

fun showRemoveUsersDialog(activity: Activity) : Single<Boolean> {
    return Single.create<Boolean> { sub ->
        AlertDialog.Builder(activity)
                .setTitle("Remove taldeRa Users?")
                .setMessage("Do you want to remove all your taldeRa users?")
                .setPositiveButton("Yes"){ _,_ -> sub.onSuccess(true)}
                .setNegativeButton("No") { _, _ ->  sub.onSuccess(false)}
                .setOnCancelListener { sub.onSuccess(false) }
                .create()
                .show()
    }
}
