/*
 * Opens the med picker for antibiotics and turns each picked treatment into a log command, which
 * is applied through the edit handler and then sent through the send handler; the treatment is
 * also appended to the antibiotic list and the list scrolled to it. It reads and writes only state
 * held by the shared DD1380MedsView.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import com.lanritor.zalrovia.R

internal class AntibioticButtonListener constructor(private val medsView: DD1380MedsView, private val rootView: View?) : View.OnClickListener {

    override fun onClick(view: View?) {
        medsView.medPickerDialog.show(medsView, "antibiotic", "", medsView.activity, false)
                .subscribe { medTreatment ->
                    var command: DD1380EditCommand = LogMedTreatmentCommand(medTreatment,
                            medsView.medList.getNumberFromName(medTreatment.name)!!,
                            medsView.docId)
                    // Short.MAX_VALUE marks a custom med, which is logged with its own command
                    if (medsView.medList.getNumberFromName(medTreatment.name) == Short.MAX_VALUE) {
                        command = LogCustomMedTreatmentCommand(medTreatment, medsView.docId)
                    }
                    // The send is chained with flatMap, so it runs only once the edit stream
                    // emits, and a failure in either step is logged instead of thrown.
                    medsView.editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { medsView.sendDD1380CommandHandler.execute(command).toObservable() }
                            .subscribe({ }, { error -> Log.e("AntibioticButtonListener", "Logging antibiotic treatment failed", error) })

                    // The list changes at once, not after the commands finish; if no adapter
                    // exists the treatment is still logged but not shown.
                    if (medsView.antibioticListAdapter != null) {
                        medsView.antibioticListAdapter!!.treatments.add(medTreatment)
                        medsView.antibioticListAdapter!!.notifyDataSetChanged()

                        rootView!!.findViewById<View>(R.id.antibiotics_table)
                                .findViewById<RecyclerView>(R.id.treatment_list)
                                .layoutManager!!
                                .scrollToPosition(medsView.antibioticListAdapter!!.treatments.size - 1)
                    }
                }
    }
}
