/*
 * Handles clicks on rows of the antibiotic treatment list. A long click chains the delete dialog
 * into TreatmentLongClickSave, so that step runs once for each Delete press. Text and time clicks
 * each open a picker, replace the row in antibioticListAdapter and build an update command. They
 * then run the edit handler and, after it emits, the send handler. Every handler and adapter is
 * reached through updateTable.view.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.Context

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import camera.batman.dd1380commandslibrary.command.UpdateCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.UpdateMedTreatmentCommand

import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery
import com.lanritor.zalrovia.presentation.misc.Dialogs

import io.reactivex.Observable

class MedsTreatmentListener internal constructor(override val updateTable:TableUpdate) : TreatmentListAdapter.TreatmentListListener, TreatmentLongClickListener {
    /**
     * Nothing happens until subscribe(). If the user presses Cancel, nothing is emitted, so
     * TreatmentLongClickSave never runs.
     */
    override fun onTreatmentLongClicked(treamtent: DD1380Treatment?) {
        Observable.create(DeleteTreatmentDialogSubscriber(this, treamtent))
                .doOnNext(TreatmentLongClickSave(this, treamtent))
                .subscribe()
    }

    /**
     * The picker result supplies the edited med, and its time is copied from the stored treatment
     * fetched by id, so changing the name keeps the saved time. treamtent!! throws on a null row.
     */
    override fun onTreatmentTextClicked(treamtent: DD1380Treatment?) {
        this.updateTable.view.medPickerDialog.show(this.updateTable.view, "antibiotic", treamtent!!.id.unique, this.updateTable.view.activity as Context, false)
                .flatMap { this.updateTable.view.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treamtent.id.unique)).map { z -> it!!.copy(time = z.time) } }
                .toObservable()
                .map { val di = it;
                // The row is swapped by removing the clicked treatment and adding the edited one.
                // This map's value is the if/else expression below, so the command, not the
                // adapter change, flows on.
                this.updateTable.view.antibioticListAdapter!!.removeTreatment(treamtent);
                this.updateTable.view.antibioticListAdapter!!.addTreatment(di);
                // Short.MAX_VALUE marks a med without a number in the med list
                if (this.updateTable.view.medList.getNumberFromName(di!!.name) != null && !this.updateTable.view.medList.getNumberFromName(di!!.name)!!.equals(Short.MAX_VALUE)) {
                    // The numbered command carries the med's number from the med list. The custom
                    // command is used when there is no number or that number is Short.MAX_VALUE.
                    UpdateMedTreatmentCommand(di, this.updateTable.view.medList.getNumberFromName(di!!.name)!!, this.updateTable.view.docId)
                } else {
                    UpdateCustomMedTreatmentCommand(di, this.updateTable.view.docId)
                }

                }
                .doOnNext {
                    val command = it;
                    // The send step runs only after the edit handler emits. command keeps the
                    // command because the inner lambda's it is the edit result.
                    this.updateTable.view.editDD1380CommandHandler.execute(command).toObservable()
                            .flatMap {
                                this.updateTable.view.sendDD1380CommandHandler.execute(command).toObservable()
                            }
                            .subscribe();
                }.subscribe();
    }

    /**
     * Time edits start from the stored treatment fetched by id rather than the clicked row object,
     * and the chosen date-time replaces only its time.
     */
    override fun onTreatmentTimeClicked(treamtent: DD1380Treatment?) {
        this.updateTable.view.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treamtent!!.id.unique))

                .toObservable()
                .flatMap { z ->

                    Dialogs.showSelectDateTime(this.updateTable.view.activity as Context, z.time)
                            .map {
                                // Here the fetched z is what gets removed, not treamtent. The
                                // picked time is applied through z.copy separately for the adapter
                                // row and for whichever command is built.
                                this.updateTable.view.antibioticListAdapter!!.removeTreatment(z);
                                this.updateTable.view.antibioticListAdapter!!.addTreatment(z.copy(time = it));
                                // Short.MAX_VALUE marks a med without a number in the med list
                                if (this.updateTable.view.medList.getNumberFromName(z.name) != null && !this.updateTable.view.medList.getNumberFromName(z.name)!!.equals(Short.MAX_VALUE)) {
                                    UpdateMedTreatmentCommand(z.copy(time = it), this.updateTable.view.medList.getNumberFromName(z.name)!!, this.updateTable.view.docId)
                                } else {
                                    UpdateCustomMedTreatmentCommand(z.copy(time = it), this.updateTable.view.docId)
                                }
                            }

                }.doOnNext {
                    // This is the same edit-then-send chain as for a text click. The inner chain
                    // is subscribed on its own, so the outer stream does not wait for it.
                    val command = it;
                    this.updateTable.view.editDD1380CommandHandler.execute(command).toObservable()
                            .flatMap {
                                this.updateTable.view.sendDD1380CommandHandler.execute(command).toObservable()
                            }
                            .subscribe();
                }
                .subscribe()

    }
}
