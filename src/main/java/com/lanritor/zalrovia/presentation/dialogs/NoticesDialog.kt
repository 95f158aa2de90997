/*
 * Lets the user pick which kinds of notice are shown, reading the current choice from
 * PatientTrackingIO and saving the new one back to it. The three checkboxes are built in code and
 * found again by their tags: "gallery", "vital" and "document". The tags set in
 * createChangeHeadersLayout must therefore match those read by the Save handler and
 * checkNumChecked. Save builds a Notices, stores it through updateShownNotices and emits it.
 * Cancel emits nothing. Each checkbox click recounts the ticked boxes and updates the Save button.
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
import com.lanritor.zalrovia.presentation.tracking.Notices
import io.reactivex.Single

fun showNoticesRowDialog(context: Activity, io: PatientTrackingIO): Single<Notices> = Single.create<Notices> { subscriber ->
    val headersToShow: Notices = io.getShownNotices()

    val changeHeadersLayout = createChangeHeadersLayout(context, headersToShow)
    val dialog = AlertDialog.Builder(context)
            .setView(changeHeadersLayout)
            .setTitle("Show Notices...")
            .setPositiveButton("Save") { dialog, which ->
                val gallery = (changeHeadersLayout.findViewWithTag("gallery") as CheckBox).isChecked
                val vital = (changeHeadersLayout.findViewWithTag("vital") as CheckBox).isChecked
                val document = (changeHeadersLayout.findViewWithTag("document") as CheckBox).isChecked
                // The first Notices argument is always false no matter what the dialog shows. The
                // other three come from the checkboxes.
                val notices = Notices(false, gallery, vital, document)
                io.updateShownNotices(notices)
                subscriber.onSuccess(notices)
            }
            .setNegativeButton("Cancel", null)

    // The dialog returned by show() has its buttons created, so checkNumChecked can reach the Save
    // button through it.
    val d = dialog.show()

    // A CheckBox toggles before its click listener runs, so the count taken here already reflects
    // the new state.
    changeHeadersLayout.findViewWithTag<View>("gallery").setOnClickListener { checkNumChecked(changeHeadersLayout, d) }
    changeHeadersLayout.findViewWithTag<View>("vital").setOnClickListener { checkNumChecked(changeHeadersLayout, d) }
    changeHeadersLayout.findViewWithTag<View>("document").setOnClickListener { checkNumChecked(changeHeadersLayout, d) }
}

/**
 * Counts the ticked boxes among the three tagged ones and sets the Save button's enabled state and
 * label from that count.
 */
private fun checkNumChecked(changeHeadersLayout: ViewGroup, d: android.app.AlertDialog) {
    var numChecked = 0

    if ((changeHeadersLayout.findViewWithTag("gallery") as CheckBox).isChecked) {
        numChecked += 1
    }

    if ((changeHeadersLayout.findViewWithTag("vital") as CheckBox).isChecked) {
        numChecked += 1
    }

    if ((changeHeadersLayout.findViewWithTag("document") as CheckBox).isChecked) {
        numChecked += 1
    }

    if (numChecked > 3) {
        val posButton = d.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        posButton.isEnabled = false
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text = "Remove ${numChecked - 3} " + "notice${if (numChecked == 4) "" else "s"}"
    } else {
        // Re-enables Save and restores its label on every click, undoing any earlier change to the
        // button.
        val posButton = d.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        posButton.isEnabled = true
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text = "Save"
    }
}

/**
 * Builds two columns. Gallery and sensor status go on the left, document update on the right. Each
 * box is pre-ticked from the stored Notices and tagged so later code can find it.
 */
private fun createChangeHeadersLayout(context: Context, headers: Notices): ViewGroup {
    val mainLayout = LinearLayout(context)
    mainLayout.orientation = LinearLayout.HORIZONTAL

    val left = LinearLayout(context)
    left.orientation = LinearLayout.VERTICAL

    val right = LinearLayout(context)
    right.orientation = LinearLayout.VERTICAL

    val layoutCamera = CheckBox(context)
    layoutCamera.text = "Show Gallery"
    layoutCamera.tag = "gallery"
    layoutCamera.isChecked = headers.gallery
    // setPadding takes raw pixels, so this spacing does not scale with screen density.
    layoutCamera.setPadding(5, 20, 5, 20)

    val vitalSigns = CheckBox(context)
    vitalSigns.text = "Show Sensor Status"
    vitalSigns.tag = "vital"
    vitalSigns.isChecked = headers.vital
    vitalSigns.setPadding(5, 20, 5, 20)

    val docUpdates = CheckBox(context)
    docUpdates.text = "Show Document Update"
    docUpdates.tag = "document"
    docUpdates.isChecked = headers.document
    docUpdates.setPadding(5, 20, 5, 20)

    left.addView(layoutCamera)
    left.addView(vitalSigns)

    right.addView(docUpdates)
    // The left padding separates the right column from the left one.
    right.setPadding(10, 0, 0, 0)

    mainLayout.addView(left)
    mainLayout.addView(right)
    return mainLayout
}
