/*
 * Opens the med picker for the other category, logs each picked treatment by executing a command
 * through the edit handler followed by the send handler, and adds it to the other-meds list shown
 * on screen, all through state on the shared DD1380MedsView.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.support.v7.widget.RecyclerView
import android.view.View
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import com.lanritor.zalrovia.R

internal class OtherButtonListener(private val medsView: DD1380MedsView, private val rootView: View?) : View.OnClickListener {

    override fun onClick(view: View?) {
        medsView.medPickerDialog.show(medsView, "other", "", medsView.activity, false)
                .subscribe { medTreatment ->
                    var command: DD1380EditCommand = LogMedTreatmentCommand(medTreatment,
                            medsView.medList.getNumberFromName(medTreatment.name)!!,
                            medsView.docId)
                    // Short.MAX_VALUE marks a custom med, which is logged with its own command
                    if (medsView.medList.getNumberFromName(medTreatment.name) == Short.MAX_VALUE) {
                        command = LogCustomMedTreatmentCommand(medTreatment, medsView.docId)
                    }
                    // The send runs inside flatMap, only after the edit stream emits; an error in
                    // either step is only printed.
                    medsView.editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { medsView.sendDD1380CommandHandler.execute(command).toObservable() }
                            .subscribe({ }, { it.printStackTrace() })

                    // Without an adapter the treatment is logged but not listed; with one, the row
                    // appears before the commands finish and the list scrolls to it, e.g. position
                    // 4 for five rows.
                    if (medsView.otherListAdapter != null) {
                        medsView.otherListAdapter!!.treatments.add(medTreatment)
                        medsView.otherListAdapter!!.notifyDataSetChanged()

                        rootView!!.findViewById<View>(R.id.other_table)
                                .findViewById<RecyclerView>(R.id.treatment_list)
                                .layoutManager!!
                                .scrollToPosition(medsView.otherListAdapter!!.treatments.size - 1)
                    }
                }
    }
}
