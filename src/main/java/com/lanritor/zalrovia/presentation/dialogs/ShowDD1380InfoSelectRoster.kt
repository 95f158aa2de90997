/*
 * Lets the user pick a team member from a list of names and emits the tapped position. Any way of
 * cancelling instead ends the Single with an error.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.ArrayAdapter
import io.reactivex.Single

fun showDD1380InfoSelectRoster(context: Context, names : ArrayList<String>): Single<Int> {
    // The emitted value is the index into names. The Cancel button calls cancel(), so it reaches
    // the same onError path as back press or an outside tap.
    return Single.create { sub ->
        AlertDialog
                .Builder(context)
                .setAdapter( ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names),
                    DialogInterface.OnClickListener { _, which ->
                        sub.onSuccess(which)
                    })
                .setTitle("Choose Team Member")
                .setNeutralButton("Cancel", DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() })
                .setOnCancelListener{ sub.onError(Throwable()) }
                .show()

    } }
