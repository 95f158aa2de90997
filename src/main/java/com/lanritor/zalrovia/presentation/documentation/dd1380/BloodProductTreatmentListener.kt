/*
 * Handles clicks on rows of the blood product table. A long click passes through a delete
 * confirmation, a text click reopens the medication picker, and a time click opens a date-time
 * picker. For each edit, the stored treatment is reloaded and the changed copy is put into
 * bloodProductListAdapter. An update command is then built and run through
 * editDD1380CommandHandler. All view state, handlers and lists are reached through the consumer's
 * fluidsView.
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

/**
 * Serves as both the row listener and the table actions; outer hands the owning consumer to the
 * helper classes that receive this listener.
 */
internal class BloodProductTreatmentListener(private val consumer: TreatmentsUpdateConsumer) : TreatmentListAdapter.TreatmentListListener, FluidsTableActions {
    override val outer: FluidsTableUpdater get() = consumer


    override fun onTreatmentLongClicked(treatment: DD1380Treatment?) {
        // Deletion sits in doOnNext, so it acts only on items the confirmation observable emits;
        // nothing starts until subscribe.
        Observable.create(DeleteConfirmSubscriber(this, treatment))
                .doOnNext(DeleteCommandConsumer(this, treatment))
                .subscribe()
    }

    override fun onTreatmentTextClicked(treatment: DD1380Treatment?) {
        // Opens the picker in the "blood_product" category for this treatment's unique id; a null
        // treatment throws at the !! here.
        consumer.fluidsView.medPickerDialog.show(
                consumer.fluidsView,
                "blood_product",
                treatment!!.id.unique,
                consumer.fluidsView.activity as Context,
                false)
                .flatMap {
                    // Reloads the saved treatment by id and merges the picker result into it
                    // through TextClickedTreatmentCopier.
                    consumer.fluidsView.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatment!!.id.unique))
                            .map(TextClickedTreatmentCopier(it))
                }.toObservable()
                .map {

                    consumer.fluidsView.bloodProductListAdapter!!.addTreatment(it)

                    // Short.MAX_VALUE selects the custom medication command
                    if (consumer.fluidsView.medList.getNumberFromName(it.name) != java.lang.Short.MAX_VALUE) {
                        UpdateMedTreatmentCommand(it, consumer.fluidsView.medList.getNumberFromName(it.name)!!.toShort(), consumer.fluidsView.docId)
                    } else {
                        UpdateCustomMedTreatmentCommand(it, consumer.fluidsView.docId)
                    }

                }.doOnNext({ update ->


                    consumer.fluidsView.editDD1380CommandHandler.execute(update).toObservable()
                            .flatMap(TextTreatmentCommandFlow(this, update))
                            .subscribe()

                    // Removes the original clicked row only after the update command has been
                    // dispatched.
                    consumer.fluidsView.bloodProductListAdapter!!.removeTreatment(treatment)
                }).subscribe()
    }

    override fun onTreatmentTimeClicked(treatment: DD1380Treatment?) {
        // Reads the saved treatment rather than the clicked row, so the picker starts from the
        // stored time. The built command goes to the edit handler, and only once that emits does
        // flatMap pass it to the send handler.
        consumer.fluidsView.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatment!!.id.unique))
                .toObservable()
                .flatMap { current ->

                    Dialogs.showSelectDateTime(consumer.fluidsView.activity as Context, current.time).map {

                        consumer.fluidsView.bloodProductListAdapter!!.removeTreatment(current)
                        // The row is replaced by a copy carrying the picked time, and the command
                        // below is built from an equal copy.
                        consumer.fluidsView.bloodProductListAdapter!!.addTreatment(current.copy(time = it))

                        // Uses the same rule as text clicks: Short.MAX_VALUE picks the custom
                        // medication command, and any other number is passed as a Short to the
                        // numbered command.
                        if (consumer.fluidsView.medList.getNumberFromName(current.name) != java.lang.Short.MAX_VALUE) {

                            UpdateMedTreatmentCommand(current.copy(time = it), consumer.fluidsView.medList.getNumberFromName(current.name)!!.toShort(), consumer.fluidsView.docId)
                        } else {

                            UpdateCustomMedTreatmentCommand(current.copy(time = it), consumer.fluidsView.docId)
                        }

                    }

                }.doOnNext { update: DD1380EditCommand ->

                    consumer.fluidsView.editDD1380CommandHandler.execute(update)
                            .toObservable()
                            .flatMap { consumer.fluidsView.sendDD1380CommandHandler.execute(update).toObservable() }
                            .subscribe()
                }.subscribe()
    }
}
