/*
 * Turns a treatment picked from the fluids picker into a logged command and a new fluids table
 * row. The command goes first to the edit handler and then to the send handler. The adapter and
 * the RecyclerView are updated within the same call.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.support.v7.widget.RecyclerView
import android.view.View

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand

import com.lanritor.zalrovia.R

import io.reactivex.functions.Consumer

internal class FluidsMedPickedConsumer(private val clickListener: FluidsClickListener) :
        Consumer<DD1380Treatment> {
    override fun accept(it: DD1380Treatment) {
        // Defaults to a standard med command with the med's number from the med list. It is
        // swapped below when the name has no match.
        var command: DD1380EditCommand =
                LogMedTreatmentCommand(
                        it,
                        clickListener.fluidsView.medList.getNumberFromName(it.name),
                        clickListener.fluidsView.docId)
        // Short.MAX_VALUE marks a med that is not in the med list
        if (clickListener.fluidsView.medList.getNumberFromName(it.name) == Short.MAX_VALUE) {
            command = LogCustomMedTreatmentCommand(it, clickListener.fluidsView.docId)
        }
        // The send step runs only after the edit step emits. Errors are printed and the
        // subscription is dropped. The row update below does not wait for either step.
        clickListener.fluidsView.editDD1380CommandHandler.execute(command)
                .toObservable()
                .flatMap {
                    clickListener.fluidsView.sendDD1380CommandHandler.execute(command)
                            .toObservable()
                }
                .subscribe({ }, { it.printStackTrace() })
        // With no adapter, the treatment is still logged but no row is added.
        if (clickListener.fluidsView.fluidListAdapter != null) {
            clickListener.fluidsView
                    .fluidListAdapter!!.treatments.add(it)
            clickListener.fluidsView.fluidListAdapter!!.notifyDataSetChanged()

            // Scrolls to the row just added, so four treatments give position 3.
            clickListener.rootView.findViewById<View>(R.id.fluids_table)
                    .findViewById<RecyclerView>(R.id.treatment_list).layoutManager!!.scrollToPosition(
                    clickListener.fluidsView.fluidListAdapter!!
                            .treatments.size - 1)
        }
    }
}
