/*
 * Lets the user pick which chart fills each of four quadrants and saves the choice through
 * PatientTrackingIO. Four spinners share the master_graph_choices array. Each one is preselected
 * from the stored quadrant types and opens when its surrounding layout is tapped. Confirming
 * builds a MasterGraphQuadrantTypes from every spinner's label and position, stores it, then emits
 * an empty Optional purely as a signal. Cancel emits nothing, and the Observable never completes.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.patienttrends.MasterGraphQuadrantTypes
import io.reactivex.Observable

fun showMasterQuadrantDialog(activity: Activity,
                             io: PatientTrackingIO): Observable<Optional<Any>> {
    // The dialog is built inside create, so every subscription shows a fresh dialog.
    return Observable.create { sub ->
        val builder = AlertDialog.Builder(activity)

        builder.setTitle("Choose Master Graphs")
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.choose_master_graphs_dialog, null)
        builder.setView(dialogView)
        val topLeftSpinner = dialogView.findViewById(R.id.top_left_spinner) as Spinner
        val topRightSpinner = dialogView.findViewById(R.id.top_right_spinner) as Spinner
        val bottomLeftSpinner = dialogView.findViewById(R.id.bottom_left_spinner) as Spinner
        val bottomRightSpinner = dialogView.findViewById(R.id.bottom_right_spinner) as Spinner

        // Each spinner gets its own adapter over the same array, so the positions mean the same
        // thing in all four.
        topLeftSpinner.adapter = ArrayAdapter<String>(activity, R.layout.spinner_item, activity.resources.getStringArray(R.array.master_graph_choices))
        topRightSpinner.adapter = ArrayAdapter<String>(activity, R.layout.spinner_item, activity.resources.getStringArray(R.array.master_graph_choices))
        bottomLeftSpinner.adapter = ArrayAdapter<String>(activity, R.layout.spinner_item, activity.resources.getStringArray(R.array.master_graph_choices))
        bottomRightSpinner.adapter = ArrayAdapter<String>(activity, R.layout.spinner_item, activity.resources.getStringArray(R.array.master_graph_choices))

        // A tap anywhere on a quadrant's row opens that spinner's dropdown, not only a tap on the
        // spinner itself.
        dialogView.findViewById<View>(R.id.top_left_layout).setOnClickListener { topLeftSpinner.performClick() }
        dialogView.findViewById<View>(R.id.top_right_layout).setOnClickListener { topRightSpinner.performClick() }
        dialogView.findViewById<View>(R.id.bottom_left_layout).setOnClickListener { bottomLeftSpinner.performClick() }
        dialogView.findViewById<View>(R.id.bottom_right_layout).setOnClickListener { bottomRightSpinner.performClick() }

        //load the previous settings
        val prevGraphChoices = io.masterGraphQuadrantTypes
        // Stored indices are positions in master_graph_choices, so they only select the intended
        // chart while that array keeps its order.
        topLeftSpinner.setSelection(prevGraphChoices.topLeftIndex)
        topRightSpinner.setSelection(prevGraphChoices.topRightIndex)
        bottomLeftSpinner.setSelection(prevGraphChoices.bottomLeftIndex)
        bottomRightSpinner.setSelection(prevGraphChoices.bottomRightIndex)

        // The label and the position are both saved, and the positions are what the next opening
        // feeds back into setSelection.
        builder.setPositiveButton("Set Charts") { dialog, id ->
            val master = MasterGraphQuadrantTypes(topLeftSpinner!!.selectedItem.toString(), topLeftSpinner!!.selectedItemPosition, topRightSpinner!!.selectedItem.toString(), topRightSpinner!!.selectedItemPosition,
                    bottomLeftSpinner!!.selectedItem.toString(), bottomLeftSpinner!!.selectedItemPosition, bottomRightSpinner!!.selectedItem.toString(), bottomRightSpinner!!.selectedItemPosition)
            io.updateMasterGraphQuadrantTypes(master)
            // No value is carried; subscribers only learn that new settings were stored, and the
            // stream stays open for later emissions.
            sub.onNext(Optional.Empty)
        }


        // Cancel only dismisses the dialog, so subscribers receive nothing.
        builder.setNegativeButton("Cancel") { dialog, id -> }

        builder.create().show()
    }
}
