/*
 * Shows two Android settings dialogs for choosing which patient vital rows appear, one for the
 * full tracked view and one for a condensed view. Each public function wraps its dialog in an
 * RxJava Single. When subscribed, it reads the current flags from PatientTrackingIO and builds a
 * layout of tagged checkboxes preset from those flags. On Save it reads the boxes back by tag,
 * writes a new PatientVitalHeaders through io and emits it. The tag strings are the only link
 * between the layout builders, the Save handlers and checkNumChecked, so they must match exactly.
 * The condensed path also turns the number of checked rows into a grid count.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.presentation.tracking.PatientVitalHeaders
import io.reactivex.Single

/**
 * Each subscription reads the stored headers afresh and shows a new dialog. Because it creates
 * views and shows a window, subscribe on the main thread. Only Save emits; Cancel has no listener,
 * so dismissing the dialog that way emits nothing.
 */
fun showTrackedVitalsHeaderSettingsDialog(context: Activity, io: PatientTrackingIO): Single<PatientVitalHeaders> =
        Single.create { emitter->
            val headers = io.trackedPatientVitalHeaders
            val layout = createChangeHeadersLayout(context,headers)
            AlertDialog.Builder(context)
                    .setView(layout)
                    .setTitle("Select Rows to Show...")
                    .setPositiveButton("Save"){ _, _ ->
                        val hr = layout.findViewWithTag<CheckBox>("heart_rate").isChecked
                        // Each lookup depends on a tag set in createChangeHeadersLayout. If that
                        // tag were missing, findViewWithTag would return null and reading
                        // isChecked would throw inside the button handler.
                        val spo2 =layout.findViewWithTag<CheckBox>("spo2").isChecked
                        val resp = layout.findViewWithTag<CheckBox>("resp").isChecked
                        val bp = layout.findViewWithTag<CheckBox>("bp").isChecked
                        val etco2 = layout.findViewWithTag<CheckBox>("etco2").isChecked
                        val notices = layout.findViewWithTag<CheckBox>("notices").isChecked
                        val time = layout.findViewWithTag<CheckBox>("time").isChecked
                        val tccc = layout.findViewWithTag<CheckBox>("tccc").isChecked
                        val trends = layout.findViewWithTag<CheckBox>("trends").isChecked
                        val handoff = layout.findViewWithTag<CheckBox>("hand_off").isChecked
                        val showIcons = layout.findViewWithTag<CheckBox>("show_icons").isChecked
                        val showText = layout.findViewWithTag<CheckBox>("show_text").isChecked
                        // The arguments are positional: notices comes before time, then tccc,
                        // trends, handoff, showIcons and showText. This order has to match the
                        // constructor's parameter order, because a swap would store a flag under
                        // the wrong header with no error.
                        val vitals = PatientVitalHeaders(hr, spo2, resp, bp, etco2, notices, time, tccc, trends, handoff,showIcons,showText)
                        // The new flags are saved before emitting, so a subscriber that reads io
                        // in onSuccess sees the saved values.
                        io.updateVitalHeaders(vitals)
                        emitter.onSuccess(vitals)
                    }
                    .setNegativeButton("Cancel",null)
                    .show()
        }

/**
 * Builds three side-by-side vertical columns: five vital rows, five display rows, and the show
 * icons and show text toggles. Each checkbox gets a label, a lookup tag, an initial state taken
 * from headers, and 5 by 20 pixel padding.
 */
private fun createChangeHeadersLayout(context: Context, headers: PatientVitalHeaders): ViewGroup {
    val layout = LinearLayout(context)
    layout.orientation = LinearLayout.HORIZONTAL

    val layout1 = LinearLayout(context)
    layout1.orientation = LinearLayout.VERTICAL

    val layout2 = LinearLayout(context)
    layout2.orientation = LinearLayout.VERTICAL

    val layout3 = LinearLayout(context)
    layout3.orientation = LinearLayout.VERTICAL

    val hrCheckbox = CheckBox(context)
    hrCheckbox.text = "Heart Rate"
    hrCheckbox.tag = "heart_rate"
    hrCheckbox.isChecked = headers.hr
    hrCheckbox.setPadding(5, 20, 5, 20)

    val spo2Checkbox = CheckBox(context)
    spo2Checkbox.text = "SpO2"
    spo2Checkbox.tag = "spo2"
    spo2Checkbox.isChecked = headers.spo2
    spo2Checkbox.setPadding(5, 20, 5, 20)

    val respCheckbox = CheckBox(context)
    respCheckbox.text = "Respiration Rate"
    respCheckbox.tag = "resp"
    respCheckbox.isChecked = headers.resp
    respCheckbox.setPadding(5, 20, 5, 20)

    val bpCheckbox = CheckBox(context)
    bpCheckbox.text = "Blood Pressure"
    bpCheckbox.tag = "bp"
    bpCheckbox.isChecked = headers.bp
    bpCheckbox.setPadding(5, 20, 5, 20)

    val etco2Checkbox = CheckBox(context)
    etco2Checkbox.text = "EtCO2"
    etco2Checkbox.tag = "etco2"
    etco2Checkbox.isChecked = headers.etco2
    etco2Checkbox.setPadding(5, 20, 5, 20)

    val timeCheckbox = CheckBox(context)
    timeCheckbox.text = "Time"
    timeCheckbox.tag = "time"
    timeCheckbox.isChecked = headers.time
    timeCheckbox.setPadding(5, 20, 5, 20)

    val noticesCheckbox = CheckBox(context)
    noticesCheckbox.text = "Notices"
    noticesCheckbox.tag = "notices"
    noticesCheckbox.isChecked = headers.notices
    noticesCheckbox.setPadding(5, 20, 5, 20)

    val tcccCheckbox = CheckBox(context)
    tcccCheckbox.text = "TCCCs"
    tcccCheckbox.tag = "tccc"
    tcccCheckbox.isChecked = headers.tccc
    tcccCheckbox.setPadding(5, 20, 5, 20)

    val trendsCheckbox = CheckBox(context)
    trendsCheckbox.text = "Trends"
    trendsCheckbox.tag = "trends"
    trendsCheckbox.isChecked = headers.trends
    trendsCheckbox.setPadding(5, 20, 5, 20)

    val handoffCheckbox = CheckBox(context)
    handoffCheckbox.text = "Hand Off"
    handoffCheckbox.tag = "hand_off"
    // Preset from headers.tradeOff; on Save its state is read back under the hand_off tag.
    handoffCheckbox.isChecked = headers.tradeOff
    handoffCheckbox.setPadding(5, 20, 5, 20)

    val showIconsCheckbox = CheckBox(context)
    showIconsCheckbox.text = "Show Icons"
    showIconsCheckbox.tag = "show_icons"
    showIconsCheckbox.isChecked = headers.showIcons
    showIconsCheckbox.setPadding(5, 20, 5, 20)

    val showTextCheckbox = CheckBox(context)
    showTextCheckbox.text = "Show Text"
    showTextCheckbox.tag = "show_text"
    showTextCheckbox.isChecked = headers.showText
    showTextCheckbox.setPadding(5, 20, 5, 20)

    layout1.addView(hrCheckbox)
    layout1.addView(spo2Checkbox)
    layout1.addView(respCheckbox)
    layout1.addView(bpCheckbox)
    layout1.addView(etco2Checkbox)

    layout2.addView(timeCheckbox)
    layout2.addView(noticesCheckbox)
    layout2.addView(tcccCheckbox)
    layout2.addView(trendsCheckbox)
    layout2.addView(handoffCheckbox)
    // A left padding of 10 pixels separates this column from the previous one; the first column
    // has no padding.
    layout2.setPadding(10,0,0,0)

    layout3.addView(showIconsCheckbox)
    layout3.addView(showTextCheckbox)
    layout3.setPadding(10,0,0,0)

    layout.addView(layout1)
    layout.addView(layout2)
    layout.addView(layout3)

    return layout
}

/**
 * Follows the same flow as the full dialog but offers only seven rows, and Save also sets a grid
 * count from how many rows are checked. The dialog returned by show() is kept so it can be passed
 * to the click listeners set afterwards.
 */
fun showCondensedTrackedVitalsHeaderSettingsDialog(context: Activity, io: PatientTrackingIO): Single<PatientVitalHeaders> =
        Single.create{ emitter ->
            val headers = io.condensedTrackedPatientVitalHeaders
            val layout = createChangeCondensedHeadersLayout(context,headers)
            val dialog = AlertDialog.Builder(context)
                    .setView(layout)
                    .setTitle("Select Rows to Show...")
                    .setPositiveButton("Save"){ _, _ ->
                        val hr = layout.findViewWithTag<CheckBox>("heart_rate").isChecked
                        val spo2 =layout.findViewWithTag<CheckBox>("spo2").isChecked
                        val resp = layout.findViewWithTag<CheckBox>("resp").isChecked
                        val bp = layout.findViewWithTag<CheckBox>("bp").isChecked
                        val etco2 = layout.findViewWithTag<CheckBox>("etco2").isChecked
                        val notices = layout.findViewWithTag<CheckBox>("notices").isChecked
                        val time = layout.findViewWithTag<CheckBox>("time").isChecked
                        // Only seven values come from the layout. The tccc, trends and hand-off
                        // positions are fixed to false because this layout has no boxes for them,
                        // and no values are passed for the two display toggles.
                        val vitals = PatientVitalHeaders(hr, spo2, resp, bp, etco2, notices, time, false, false, false)
                        io.updateCondensedVitalHeaders(vitals)

                        // Grid count depends on how many rows are checked
                        val numChecked = checkNumChecked(layout,null)
                        // Branches are tested in order, so each covers a range: 0 gives 5, exactly
                        // 1 gives 4, 2 gives 3, 3 or 4 give 2, and 5 to 7 give 1. For example,
                        // with heart rate, SpO2 and blood pressure checked the count is 3 and the
                        // grid count is 2.
                        when {
                            numChecked == 0 -> io.updateGridCount(5)
                            numChecked <= 1 -> io.updateGridCount(4)
                            numChecked <= 2 -> io.updateGridCount(3)
                            numChecked <= 4 -> io.updateGridCount(2)
                            else -> io.updateGridCount(1)
                        }
                        // Emits only after both the headers and the grid count have been written
                        // through io.
                        emitter.onSuccess(vitals)
                    }
                    .setNegativeButton("Cancel",null)
                    .show()
            // These listeners are set after show() because the dialog value exists only once
            // show() returns. A CheckBox toggles itself before its click listener runs, so each
            // call counts the new state.
            layout.findViewWithTag<View>("heart_rate").setOnClickListener({checkNumChecked(layout,dialog)})
            layout.findViewWithTag<View>("spo2").setOnClickListener({checkNumChecked(layout,dialog)})
            layout.findViewWithTag<View>("resp").setOnClickListener({checkNumChecked(layout,dialog)})
            layout.findViewWithTag<View>("bp").setOnClickListener({checkNumChecked(layout,dialog)})
            layout.findViewWithTag<View>("etco2").setOnClickListener({checkNumChecked(layout,dialog)})
            layout.findViewWithTag<View>("notices").setOnClickListener({checkNumChecked(layout,dialog)})
            layout.findViewWithTag<View>("time").setOnClickListener({checkNumChecked(layout,dialog)})


        }
/**
 * Builds two columns: heart rate, SpO2 and respiration on the left, and blood pressure, EtCO2,
 * time and notices on the right with 10 pixels of left padding. The tags match those used in the
 * full layout for the same seven rows, so checkNumChecked works on either layout.
 */
private fun createChangeCondensedHeadersLayout(context: Context, headers: PatientVitalHeaders): ViewGroup {
    val layout = LinearLayout(context)
    layout.orientation = LinearLayout.HORIZONTAL

    val layout1 = LinearLayout(context)
    layout1.orientation = LinearLayout.VERTICAL

    val layout2 = LinearLayout(context)
    layout2.orientation = LinearLayout.VERTICAL


    val hrCheckbox = CheckBox(context)
    hrCheckbox.text = "Heart Rate"
    hrCheckbox.tag = "heart_rate"
    hrCheckbox.isChecked = headers.hr
    hrCheckbox.setPadding(5, 20, 5, 20)

    val spo2Checkbox = CheckBox(context)
    spo2Checkbox.text = "SpO2"
    spo2Checkbox.tag = "spo2"
    spo2Checkbox.isChecked = headers.spo2
    spo2Checkbox.setPadding(5, 20, 5, 20)

    val respCheckbox = CheckBox(context)
    respCheckbox.text = "Respiration Rate"
    respCheckbox.tag = "resp"
    respCheckbox.isChecked = headers.resp
    respCheckbox.setPadding(5, 20, 5, 20)

    val bpCheckbox = CheckBox(context)
    bpCheckbox.text = "Blood Pressure"
    bpCheckbox.tag = "bp"
    bpCheckbox.isChecked = headers.bp
    bpCheckbox.setPadding(5, 20, 5, 20)

    val etco2Checkbox = CheckBox(context)
    etco2Checkbox.text = "EtCO2"
    etco2Checkbox.tag = "etco2"
    etco2Checkbox.isChecked = headers.etco2
    etco2Checkbox.setPadding(5, 20, 5, 20)

    val timeCheckbox = CheckBox(context)
    timeCheckbox.text = "Time"
    timeCheckbox.tag = "time"
    timeCheckbox.isChecked = headers.time
    timeCheckbox.setPadding(5, 20, 5, 20)

    val noticesCheckbox = CheckBox(context)
    noticesCheckbox.text = "Notices"
    noticesCheckbox.tag = "notices"
    noticesCheckbox.isChecked = headers.notices
    noticesCheckbox.setPadding(5, 20, 5, 20)

    layout1.addView(hrCheckbox)
    layout1.addView(spo2Checkbox)
    layout1.addView(respCheckbox)

    layout2.addView(bpCheckbox)
    layout2.addView(etco2Checkbox)
    layout2.addView(timeCheckbox)
    layout2.addView(noticesCheckbox)

    layout2.setPadding(10,0,0,0)


    layout.addView(layout1)
    layout.addView(layout2)

    return layout
}

/**
 * Adds 1 for each of the seven row tags whose box is checked, so the result is between 0 and 7.
 * The show icons and show text boxes are not counted. A tag missing from the layout makes the
 * lookup return null and the read throw.
 */
internal fun checkNumChecked(layout: ViewGroup, dialog: AlertDialog?): Int {
    var numChecked = 0
    numChecked += if (layout.findViewWithTag<CheckBox>("heart_rate").isChecked){
        1
    }else{
        0
    }

    numChecked += if (layout.findViewWithTag<CheckBox>("spo2").isChecked){
        1
    }else{
        0
    }

    numChecked += if (layout.findViewWithTag<CheckBox>("resp").isChecked){
        1
    }else{
        0
    }

    numChecked += if (layout.findViewWithTag<CheckBox>("bp").isChecked){
        1
    }else{
        0
    }

    numChecked += if (layout.findViewWithTag<CheckBox>("etco2").isChecked){
        1
    }else{
        0
    }

    numChecked += if (layout.findViewWithTag<CheckBox>("notices").isChecked){
        1
    }else{
        0
    }

    numChecked += if (layout.findViewWithTag<CheckBox>("time").isChecked){
        1
    }else{
        0
    }

    // For example, with heart rate, time and notices checked this returns 3.
    return numChecked
}
