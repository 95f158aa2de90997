/*
 * Shows a dialog of nine checkboxes, seeded from the given headers, so the user can choose which
 * vitals row headers to display. The layout is built first and each checkbox gets a string tag,
 * and the Save handler later finds each box by that tag. It writes every box's state to the
 * default shared preferences under its own "show_..._s" key. The returned Single emits Unit only
 * when the dialog is dismissed, whether or not Save was pressed.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.preference.PreferenceManager
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.lanritor.zalrovia.domain.valueobject.DD1380VitalsRowHeaders
import io.reactivex.Single

fun showDocumentVitalsHeadersDialog(context: Context, headers: DD1380VitalsRowHeaders): Single<Unit> {
    // Single.create runs this block once per subscription, so each subscriber gets its own new
    // dialog.
    return Single.create { subscriber ->
        val layout = context.createChangeHeadersLayout(headers)
        AlertDialog.Builder(context)
                .setView(layout)
                .setTitle("Show Row Headers...")
                .setPositiveButton("Save", { dialog, which ->
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(context).edit()
                    // Each tag here must match a tag set in createChangeHeadersLayout. If
                    // findViewWithTag finds no view it returns null, and the cast to CheckBox then
                    // throws inside the click handler.
                    sharedPref.putBoolean("show_avpu_s", (layout.findViewWithTag("avpu") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_hr_s", (layout.findViewWithTag("hr") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_spo2_s", (layout.findViewWithTag("spo2") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_resp_s", (layout.findViewWithTag("resp") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_bp_s", (layout.findViewWithTag("bp") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_pain_s", (layout.findViewWithTag("pain") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_etco2_s", (layout.findViewWithTag("etco2") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_temp_s", (layout.findViewWithTag("temp") as CheckBox).isChecked)
                    sharedPref.putBoolean("show_ibp_s", (layout.findViewWithTag("ibp") as CheckBox).isChecked)
                    sharedPref.apply()
                })
                .setNegativeButton("Cancel", null)
                .setOnDismissListener { subscriber.onSuccess(Unit) }
                .show()
    }
}

/**
 * Builds two columns of checkboxes, one per vitals row header, tagged so the save handler can find them.
 */
private fun Context.createChangeHeadersLayout(headers: DD1380VitalsRowHeaders): ViewGroup {
    // The outer row holds two vertical columns, which keeps the nine boxes in two shorter stacks.
    val layout = LinearLayout(this)
    layout.orientation = LinearLayout.HORIZONTAL
    val leftColumn = LinearLayout(this)
    leftColumn.orientation = LinearLayout.VERTICAL
    val rightColumn = LinearLayout(this)
    rightColumn.orientation = LinearLayout.VERTICAL

    val avpu = CheckBox(this)
    avpu.text = "Show AVPU/GCS"
    avpu.tag = "avpu"
    avpu.isChecked = headers.showAvpu
    // Padding values are raw pixels rather than dp: 5 at the left and right, 20 at the top and
    // bottom.
    avpu.setPadding(5, 20, 5, 20)

    val hr = CheckBox(this)
    hr.text = "Show Heart Rate"
    hr.tag = "hr"
    hr.isChecked = headers.showHR
    hr.setPadding(5, 20, 5, 20)

    val spo2 = CheckBox(this)
    spo2.text = "Show SPO2"
    spo2.tag = "spo2"
    spo2.isChecked = headers.showSpo2
    spo2.setPadding(5, 20, 5, 20)

    val resp = CheckBox(this)
    resp.text = "Show Respiration Rate"
    resp.tag = "resp"
    resp.isChecked = headers.showResp
    resp.setPadding(5, 20, 5, 20)

    val bp = CheckBox(this)
    bp.text = "Show Blood Pressure"
    bp.tag = "bp"
    bp.isChecked = headers.showBP
    bp.setPadding(5, 20, 5, 20)

    val pain = CheckBox(this)
    pain.text = "Show Pain Scale"
    pain.tag = "pain"
    pain.isChecked = headers.showPain
    pain.setPadding(5, 20, 5, 20)

    val etco2 = CheckBox(this)
    etco2.text = "Show End Tidal CO2"
    etco2.tag = "etco2"
    etco2.isChecked = headers.showEtco2
    etco2.setPadding(5, 20, 5, 20)

    val temp = CheckBox(this)
    temp.text = "Show Temperature"
    temp.tag = "temp"
    temp.isChecked = headers.showTemp
    temp.setPadding(5, 20, 5, 20)

    val ibp = CheckBox(this)
    ibp.text = "Show iBP"
    ibp.tag = "ibp"
    ibp.isChecked = headers.showIbp
    ibp.setPadding(5, 20, 5, 20)

    // The first five boxes, AVPU through blood pressure, go in the left column and the other four
    // go in the right.
    leftColumn.addView(avpu)
    leftColumn.addView(hr)
    leftColumn.addView(spo2)
    leftColumn.addView(resp)
    leftColumn.addView(bp)
    rightColumn.addView(pain)
    rightColumn.addView(etco2)
    rightColumn.addView(temp)
    rightColumn.addView(ibp)
    // A left padding of 10 pixels keeps the right column apart from the left one.
    rightColumn.setPadding(10, 0, 0, 0)
    layout.addView(leftColumn)
    layout.addView(rightColumn)
    return layout
}
