/*
 * Shows a dialog of four checkboxes bound to boolean preferences and wraps it in a Single, so the
 * view is inflated, filled from settings and shown only when subscribed. Set writes each checkbox
 * state back to its key and then emits Unit; Cancel emits Unit without writing, so the result does
 * not tell the two apart.
 */
package com.lanritor.zalrovia.presentation.dialogs.networksettings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.SharedPreferences
import android.widget.CheckBox
import android.widget.LinearLayout

import com.lanritor.zalrovia.R

import io.reactivex.Single

/**
 * The view is inflated with no parent because the dialog does not exist yet; the dialog's own
 * layout supplies the container once setView attaches it.
 */
@SuppressLint("InflateParams")
fun showLocalNetworkSettingsDialog(activity: Activity, settings: SharedPreferences): Single<Unit> {
    return Single.create<Unit> { sub ->
        val view = activity.layoutInflater.inflate(R.layout.local_network_settings_dialog_view, null) as LinearLayout
        val enableDocumentSharingCheckbox = view.findViewById(R.id.enable_documention_sharing) as CheckBox
        val enableDD1380DrawingSharingCheckbox = view.findViewById(R.id.enable_dd1380_drawing_sharing) as CheckBox
        val displayNetworkPatientsCheckbox = view.findViewById(R.id.display_network_patients) as CheckBox
        val autoMergeCheckbox =  view.findViewById(R.id.auto_merge_out_of_sync) as CheckBox

        // A key with no stored value reads as true, so every option starts checked.
        enableDocumentSharingCheckbox.isChecked = settings.getBoolean("send_documentation", true)
        enableDD1380DrawingSharingCheckbox.isChecked =  settings.getBoolean("draw_sharing", true)
        displayNetworkPatientsCheckbox.isChecked = settings.getBoolean("display_network_patients", true)
        autoMergeCheckbox.isChecked = settings.getBoolean("auto_merge_over_network" , true)

        AlertDialog.Builder(activity)
                .setTitle("Change Patient Sharing Settings")
                .setView(view)
                .setPositiveButton("Set") {_,_ ->
                    settings.edit().putBoolean("send_documentation", enableDocumentSharingCheckbox.isChecked).apply()
                    settings.edit().putBoolean("draw_sharing", enableDD1380DrawingSharingCheckbox.isChecked).apply()
                    settings.edit().putBoolean("display_network_patients", displayNetworkPatientsCheckbox.isChecked).apply()
                    settings.edit().putBoolean("auto_merge_over_network", autoMergeCheckbox.isChecked).apply()
                    // Emitting after the apply calls lets a subscriber read the new values at
                    // once, because apply updates the in-memory preferences immediately and defers
                    // only the disk write.
                    sub.onSuccess(Unit)
                    }
                .setNeutralButton("Cancel") { _,_ -> sub.onSuccess(Unit) }
                .create().show()

    }
}
