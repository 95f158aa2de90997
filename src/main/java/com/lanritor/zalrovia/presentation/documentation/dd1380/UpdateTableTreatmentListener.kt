/*
 * Reacts to long clicks, text clicks and time clicks on treatment rows for a host reached through
 * owner.owner. A long click passes what RemoveTreatmentSource emits to RemoveTreatmentConsumer. A
 * text or time click gets a new value from a dialog and applies it to the treatment reloaded by
 * id. It then replaces the old row in the adapter with the updated treatment. Finally it builds an
 * update command, which the edit handler executes and the send handler executes once the edit
 * emits. The command type depends on whether the med list maps the treatment's name to
 * Short.MAX_VALUE.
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

class UpdateTableTreatmentListener(val owner: UpdateTableHost) : TreatmentListAdapter.TreatmentListListener {

    override fun onTreatmentLongClicked(treatment: DD1380Treatment?) {
        // The consumer is built with a non-null treatment, so a null treatment throws here, before
        // the stream is subscribed.
        Observable.create(RemoveTreatmentSource(owner.owner, treatment))
                .doOnNext(RemoveTreatmentConsumer(owner.owner, treatment!!))
                .subscribe()
    }

    override fun onTreatmentTextClicked(treatment: DD1380Treatment?) {
        // The picker opens with the treatment's unique id. The chosen value is applied by
        // TextClickedTreatmentCopier to the treatment freshly loaded by that id, not to the
        // clicked instance.
        owner.owner.medPickerDialog.show(owner.owner, "analgesic", treatment!!.id.unique, owner.owner.activity as Context, false)
                .flatMap { selected ->
                    owner.owner.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatment.id.unique)).map(TextClickedTreatmentCopier(selected))
                }
                .toObservable()
                .map<DD1380EditCommand> { loaded ->
                    owner.owner.analgesicListAdapter!!.removeTreatment(treatment)
                    // The old row is removed using the clicked instance and the loaded treatment
                    // is added, so the list shows the change before the command is executed.
                    owner.owner.analgesicListAdapter!!.addTreatment(loaded)
                    // A number of Short.MAX_VALUE marks a custom med
                    if (owner.owner.medList.getNumberFromName(loaded.name) == Short.MAX_VALUE) {
                        UpdateCustomMedTreatmentCommand(loaded, owner.owner.docId)
                    } else {
                        // getNumberFromName is called a second time here, and a null result makes
                        // the !! throw.
                        UpdateMedTreatmentCommand(loaded, owner.owner.medList.getNumberFromName(loaded.name)!!, owner.owner.docId)
                    }
                }
                .doOnNext { command ->
                    owner.owner.editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { owner.owner.sendDD1380CommandHandler.execute(command).toObservable() }
                            .subscribe()
                }
                .subscribe()
    }

    override fun onTreatmentTimeClicked(treatment: DD1380Treatment?) {
        // The date-time dialog opens at the stored time of the treatment reloaded by id.
        owner.owner.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatment!!.id.unique))
                .toObservable()
                .flatMap { queried ->
                    Dialogs.showSelectDateTime(owner.owner.activity as Context, queried.time)
                            .map<DD1380EditCommand> { date ->
                                owner.owner.analgesicListAdapter!!.removeTreatment(queried)
                                // Removal and addition both use the reloaded treatment, and copy
                                // changes only its time. For example, a treatment moved from 09:00
                                // to 09:30 keeps its name and id.
                                owner.owner.analgesicListAdapter!!.addTreatment(queried.copy(time = date!!))
                                // A number of Short.MAX_VALUE marks a custom med
                                if (owner.owner.medList.getNumberFromName(queried.name) == Short.MAX_VALUE) {
                                    UpdateCustomMedTreatmentCommand(queried.copy(time = date), owner.owner.docId)
                                } else {
                                    UpdateMedTreatmentCommand(queried.copy(time = date), owner.owner.medList.getNumberFromName(queried.name)!!, owner.owner.docId)
                                }
                            }
                }
                .doOnNext { command ->
                    owner.owner.editDD1380CommandHandler.execute(command)
                            .toObservable()
                            .flatMap { owner.owner.sendDD1380CommandHandler.execute(command).toObservable() }
                            .subscribe()
                }
                .subscribe()
    }
}
