/*
 * Opens the med picker for analgesics and, for each picked treatment, logs it by running a command
 * through the edit handler and then the send handler, then appends it to the analgesic list on
 * screen; all state it uses lives on the shared DD1380MedsView.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import com.lanritor.zalrovia.R

internal class AnalgesicButtonListener(private val medsView: DD1380MedsView, private val rootView: View?) : View.OnClickListener {
    override fun onClick(view: View?) {
        medsView.medPickerDialog.show(medsView, "analgesic", "", medsView.activity, false)
                .subscribe { medTreatment ->
                    var command: DD1380EditCommand = LogMedTreatmentCommand(medTreatment,
                            medsView.medList.getNumberFromName(medTreatment.name)!!,
                            medsView.docId)
                    // Short.MAX_VALUE marks a custom med, which is logged with its own command
                    if (medsView.medList.getNumberFromName(medTreatment.name) == Short.MAX_VALUE) {
                        command = LogCustomMedTreatmentCommand(medTreatment, medsView.docId)
                    }
                    // flatMap starts the send only after, and only if, the edit stream emits;
                    // errors from either step go to Log.e.
                    medsView.editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { medsView.sendDD1380CommandHandler.execute(command).toObservable() }
                            .subscribe({ }, { e -> Log.e("AnalgesicButtonListener", "Failed to log analgesic treatment", e) })
                    if (medsView.analgesicListAdapter != null) {
                        medsView.analgesicListAdapter!!.treatments.add(medTreatment)
                        medsView.analgesicListAdapter!!.notifyDataSetChanged()
                        // Scrolls to the new last row, e.g. position 2 when the list now holds
                        // three; rootView must not be null here.
                        rootView!!.findViewById<View>(R.id.analgesics_table)
                                .findViewById<RecyclerView>(R.id.treatment_list)
                                .layoutManager!!
                                .scrollToPosition(medsView.analgesicListAdapter!!.treatments.size - 1)
                    }
                }
    }

}
