/*
 * Lets the user choose which toolbar items appear. createToolbarChangeMenuLayout inflates
 * checkboxes found by tag and primes them from the ZalroviaIO getters. On Save, the returned
 * Observable writes every checkbox state to the default SharedPreferences and then emits
 * Optional.Empty as a change signal. Cancel emits nothing, and the Observable never completes.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO
import io.reactivex.Observable

fun showToolbarSettingsDialog(context: Context, io: ZalroviaIO): Observable<Optional<*>> {
    return Observable.create { emitter ->
        val layout = createToolbarChangeMenuLayout(context, io)

        AlertDialog.Builder(context)
                .setView(layout)
                .setTitle("Show Menu Options...")
                .setPositiveButton("Save") { _, _ ->
                    PreferenceManager.getDefaultSharedPreferences(context).edit().run {
                        putBoolean("show_toolbar_batwatch_connection_status", layout.findViewWithTag<CheckBox>("batwatch_connection").isChecked)
                        putBoolean("show_toolbar_audio_recording", layout.findViewWithTag<CheckBox>("record_audio").isChecked)
                        putBoolean("show_toolbar_patient_archive", layout.findViewWithTag<CheckBox>("patient_archive").isChecked)
                        putBoolean("show_toolbar_med_timer", layout.findViewWithTag<CheckBox>("med_timer").isChecked)
                        putBoolean("show_toolbar_nfc_meds", layout.findViewWithTag<CheckBox>("nfc_meds").isChecked)
                        putBoolean("show_toolbar_med_cards", layout.findViewWithTag<CheckBox>("med_cards").isChecked)
                        putBoolean("show_toolbar_atak", layout.findViewWithTag<CheckBox>("atak").isChecked)
                        putBoolean("show_toolbar_lumify", layout.findViewWithTag<CheckBox>("lumify").isChecked)
                        putBoolean("show_toolbar_brightness", layout.findViewWithTag<CheckBox>("brightness").isChecked)
                        putBoolean("show_toolbar_team_lead", layout.findViewWithTag<CheckBox>("team_lead").isChecked)
                        apply()
                    }
                    emitter.onNext(Optional.Empty)
                }
                .setNegativeButton("Cancel", null)
                .show()
    }
}

/**
 * Inflates the toolbar settings layout and sets each checkbox from the matching io getter; the
 * tags used here must match those read on Save.
 */
private fun createToolbarChangeMenuLayout(context: Context, io: ZalroviaIO): ViewGroup {
    val layout = LayoutInflater.from(context).inflate(R.layout.toolbar_settings_dialog, null)
    layout.findViewWithTag<CheckBox>("batwatch_connection").run {
        isChecked = io.isToolbarShowBatWatchConnetion()
        // Hides the checkbox's parent row when the given package isn't installed, so the option
        // can't be chosen; the same check is repeated for two other packages below.
        if (!io.isPackageInstalled(context, "com.garmin.android.apps.connectmobile"))
            (parent as View).visibility = View.GONE
    }
    layout.findViewWithTag<CheckBox>("record_audio").run { isChecked = io.isToolbarShowAudio() }
    layout.findViewWithTag<CheckBox>("patient_archive").run { isChecked = io.isToolbarShowArchive() }
    layout.findViewWithTag<CheckBox>("nfc_meds").run { isChecked = io.isToolbarShowNfcMeds() }
    layout.findViewWithTag<CheckBox>("med_timer").run { isChecked = io.isToolbarShowMedTimer() }
    layout.findViewWithTag<CheckBox>("med_cards").run { isChecked = io.isToolbarShowMedcard() }
    layout.findViewWithTag<CheckBox>("team_lead").run { isChecked = io.isToolbarShowTeamLead() }
    layout.findViewWithTag<CheckBox>("atak").run {
        isChecked = io.isToolbarShowAtak()
        if (!io.isPackageInstalled(context, "com.atakmap.app"))
            (parent as View).visibility = View.GONE
    }
    layout.findViewWithTag<CheckBox>("lumify").run {
        isChecked = io.isToolbarShowLumify()
        if (!io.isPackageInstalled(context, "com.philips.hc.ultrasound.lumify"))
            (parent as View).visibility = View.GONE
    }
    // Only the brightness checkbox also gets extra padding, 20 on top and bottom and 5 on left and
    // right.
    layout.findViewWithTag<CheckBox>("brightness").run { isChecked = io.isToolbarShowBrightness(); setPadding(5,20,5,20) }

    // inflate returns a View, so this cast needs the layout's root to be a ViewGroup.
    return layout as ViewGroup
}
