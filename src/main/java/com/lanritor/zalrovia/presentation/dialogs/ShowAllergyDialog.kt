/*
 * Shows a list of allergies and emits the user's choice as a Single. Tapping a row emits that
 * allergy, Custom opens a second dialog whose Save emits the typed text, and Cancel, back press or
 * an outside tap emits "". Only the first emission counts, because a Single ignores any later
 * onSuccess.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import camera.batman.dd1380commandslibrary.command.allergies
import com.lanritor.zalrovia.R
import io.reactivex.Single

fun showAllergyDialog(context: Context): Single<String> =
    Single.create { sub ->
        val adapter = ArrayAdapter<String>(context, R.layout.large_spinner_item, allergies)

        val listView = ListView(context)
        listView.adapter = adapter
        val builder = AlertDialog
                .Builder(context)
                .setTitle("Pick an allergy...")
                .setNegativeButton("Cancel", { _, _ -> sub.onSuccess("") })
                .setNeutralButton("Custom", { _, _ ->
                    val editText = EditText(context)
                    // The custom dialog has no cancel button, so "" comes only from back press or
                    // an outside tap.
                    AlertDialog
                            .Builder(context)
                            .setTitle("Set Custom Allergy...")
                            .setView(editText)
                            .setPositiveButton("Save", { _, _ ->
                                sub.onSuccess(editText.text.toString())
                            })
                            .setOnCancelListener({ _ -> sub.onSuccess("") })
                            .show()
                })
                .setView(listView)
        // The dialog is built before the item listener is attached, so that listener can close it.
        val dialog = builder.create()

        listView.setOnItemClickListener { _, _, i, _ ->
            sub.onSuccess(allergies[i])
            // dismiss() does not run the cancel listener, so a row tap emits only the chosen
            // allergy.
            dialog.dismiss()
        }
        dialog.setOnCancelListener({ _ -> sub.onSuccess("") })

        dialog.show()
    }
