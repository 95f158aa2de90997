/*
 * Shows a brightness dialog and emits each chosen level through an Observable while the dialog
 * stays open. Presets and user drags on the seek bar emit their value, BlackOut emits -1 and
 * Cancel re-emits the starting level.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.SeekBar
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.zalrovia.BrightnessVolume
import io.reactivex.Observable

fun showChangeBrightnessDialog(activity: Activity, currentBrightness: Int): Observable<Int> {
    // Each subscription inflates and shows its own dialog.
    return Observable.create { sub ->
        val alert = activity.layoutInflater.inflate(R.layout.change_brightness_dialog, null)
        val seekBar = alert.findViewById<SeekBar>(R.id.brightnessSeekBar)
        // Set before the listener is attached, so this starting value is not emitted.
        seekBar.progress = currentBrightness

        // Emits first, then moves the bar; that move reports fromUser false, so the value is not
        // emitted twice.
        alert.findViewById<View>(R.id.brightness0).setOnClickListener {
            sub.onNext(BrightnessVolume.BRIGHTNESS_0)
            seekBar.progress = BrightnessVolume.BRIGHTNESS_0
        }
        alert.findViewById<View>(R.id.brightness10).setOnClickListener {
            sub.onNext(BrightnessVolume.BRIGHTNESS_10)
            seekBar.progress = BrightnessVolume.BRIGHTNESS_10
        }
        alert.findViewById<View>(R.id.brightness33).setOnClickListener {
            sub.onNext(BrightnessVolume.BRIGHTNESS_33)
            seekBar.progress = BrightnessVolume.BRIGHTNESS_33
        }
        alert.findViewById<View>(R.id.brightness66).setOnClickListener {
            sub.onNext(BrightnessVolume.BRIGHTNESS_66)
            seekBar.progress = BrightnessVolume.BRIGHTNESS_66
        }
        alert.findViewById<View>(R.id.brightness100).setOnClickListener {
            sub.onNext(BrightnessVolume.BRIGHTNESS_100)
            seekBar.progress = BrightnessVolume.BRIGHTNESS_100
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Filters out changes made in code, such as the preset clicks setting progress.
                if (fromUser) sub.onNext(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Done has no handler, so closing with it leaves the last emitted level as the final
        // value.
        AlertDialog.Builder(activity)
                .setTitle("Set Brightness...")
                .setView(alert)
                .setPositiveButton("Done", null)
                .setNeutralButton("BlackOut") { _, _ -> sub.onNext(-1) }
                .setNegativeButton("Cancel") { _, _ -> sub.onNext(currentBrightness) }
                .show()
    }
}
