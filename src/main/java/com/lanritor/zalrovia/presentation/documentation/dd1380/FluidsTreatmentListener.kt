/*
 * Handles the three actions on a fluids treatment row. A long click feeds DeleteDialogSubscriber's
 * emissions to RemoveCommandConsumer. A text click opens the med picker and keeps the stored time
 * on the picked treatment. A time click loads the stored treatment and asks for a new date-time.
 * Both edits replace the adapter row first, then build an UpdateMedTreatmentCommand or
 * UpdateCustomMedTreatmentCommand from the med number.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.Context
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.UpdateCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.UpdateMedTreatmentCommand
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery
import com.lanritor.zalrovia.presentation.misc.Dialogs
import io.reactivex.Observable

internal class FluidsTreatmentListener (val outer: FluidsTableUpdater): TreatmentListAdapter.TreatmentListListener, TreatmentRowListener{
    override val updateTableListener get() = outer
    override fun onTreatmentLongClicked(treat: DD1380Treatment?) {
        // RemoveCommandConsumer is built while the chain is assembled, so a null treat throws here
        // before any dialog shows.
        Observable.create(DeleteDialogSubscriber(this, treat))
                .doOnNext(RemoveCommandConsumer(this, treat!!))
                .subscribe()
    }
    override fun onTreatmentTextClicked(treat: DD1380Treatment?) {
        outer.outer.medPickerDialog
                .show(outer.outer, "fluids", treat!!.id.unique, outer.outer.activity as Context, false)
                .flatMap {
                    // The picker's result is swapped for a lookup of the stored treatment.
                    // TextClickedTreatmentCopier then returns the picked treatment carrying the
                    // stored time, so changing the med keeps the original time.
                    outer.outer.getTreatmentByIdQueryHandler.query(
                            GetTreatmentByIdQuery(treat!!.id.unique)
                    ).map(TextClickedTreatmentCopier(it))
                }
                .toObservable()
                .map {
                    // The row is removed using the original treat and the merged treatment is
                    // added, so the list shows the edit before any save runs.
                    outer.outer.fluidListAdapter!!.removeTreatment(treat)
                    outer.outer.fluidListAdapter!!.addTreatment(it)

                    val number = outer.outer.medList.getNumberFromName(it.name)

                    // Short.MAX_VALUE marks a custom med
                    val comm: DD1380EditCommand
                    // A name with no med number, or one that maps to Short.MAX_VALUE, takes the
                    // custom-med command. Any other name sends its med number.
                    if (number != null && number != Short.MAX_VALUE)
                        // Example: if the name maps to 12, this sends UpdateMedTreatmentCommand
                        // with 12. A null number or Short.MAX_VALUE takes the custom branch
                        // instead.
                        comm = UpdateMedTreatmentCommand(it, outer.outer.medList.getNumberFromName(it.name)!!, getDocId(outer.outer))
                    else
                        comm = UpdateCustomMedTreatmentCommand(it, getDocId(outer.outer))
                    return@map comm
                }
                .doOnNext(TextClickedSaveConsumer(this))
                .subscribe()

    }
    override fun onTreatmentTimeClicked(treat: DD1380Treatment?) {

        // The stored treatment is re-read by id rather than using treat, so the picker starts from
        // the saved time.
        outer.outer.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treat!!.id.unique)).toObservable()
            .flatMap {
                // d replaces only the time. Every copy below uses it, so the row, the med lookup
                // and the command all carry the new time.
                Dialogs.showSelectDateTime(outer.outer.activity as Context, it.time).map { d ->
                    outer.outer.fluidListAdapter!!.removeTreatment(it)
                    outer.outer.fluidListAdapter!!.addTreatment(it.copy(time = d))

                    val number = outer.outer.medList.getNumberFromName(it.name)

                    // Short.MAX_VALUE marks a custom med
                    val comm: DD1380EditCommand
                    if (number != null && number != Short.MAX_VALUE)
                        comm = UpdateMedTreatmentCommand(it.copy(time = d), outer.outer.medList.getNumberFromName(it.copy(time = d).name)!!, getDocId(outer.outer))
                    else
                        comm = UpdateCustomMedTreatmentCommand(it.copy(time = d), getDocId(outer.outer))
                    // doOnNext runs the edit handler first. Only after it emits does flatMap run
                    // the send handler, so an edit error stops the send.
                    comm
                }
            }.doOnNext { command ->
                outer.outer.editDD1380CommandHandler.execute(command).toObservable().flatMap { outer.outer.sendDD1380CommandHandler.execute(command).toObservable() }.subscribe()
            }.subscribe()
    }
}
