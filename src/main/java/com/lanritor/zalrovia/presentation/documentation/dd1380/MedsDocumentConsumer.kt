/*
 * Fills the medication screen's three treatment tables (analgesic, antibiotic, other) from a
 * DD1380 document. Each table gets its own TreatmentListAdapter, attached to the treatment_list
 * RecyclerView inside that table's layout. Clicks in the analgesic and antibiotic tables go to
 * listener classes, while the other table handles them inline. There, a long press removes a
 * treatment, a text tap reopens the medication picker and a time tap opens a date-time dialog.
 * Each edit updates the adapter, then runs an update command through the edit handler and, once
 * that finishes, through the send handler.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.support.v7.widget.RecyclerView
import android.view.View

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import camera.batman.dd1380commandslibrary.command.UpdateCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.UpdateMedTreatmentCommand

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery
import com.lanritor.zalrovia.presentation.misc.Dialogs

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.util.Collections

/**
 * Returns medsView as both owner and view, so the listeners built with this reach the same screen.
 */
class MedsDocumentConsumer(private val medsView: DD1380MedsView): Consumer<DD1380Document>, UpdateTableHost, TableUpdate {
    override val owner get() = medsView
    override val view get() = medsView

    override fun accept(doc: DD1380Document) {
        medsView.med = doc.med
        // Sorts the lists held by medsView.med in place by the treatments' natural order before
        // any adapter is built, so each table starts out sorted.
        Collections.sort(medsView.med.analgesicTreatments)
        Collections.sort(medsView.med.antibioticTreatments)
        Collections.sort(medsView.med.otherTreatments)
        // The activity!! calls throw if the view is no longer attached to an activity.
        medsView.analgesicListAdapter = TreatmentListAdapter(medsView.activity!!, medsView.med.analgesicTreatments, UpdateTableTreatmentListener(this))
        medsView.thisView.findViewById<View>(R.id.analgesics_table).findViewById<RecyclerView>(R.id.treatment_list).adapter = medsView.analgesicListAdapter

        medsView.antibioticListAdapter = TreatmentListAdapter(medsView.activity!!, medsView.med.antibioticTreatments, MedsTreatmentListener(this))
        medsView.thisView.findViewById<View>(R.id.antibiotics_table).findViewById<RecyclerView>(R.id.treatment_list).adapter = medsView.antibioticListAdapter

        medsView.otherListAdapter = TreatmentListAdapter(medsView.activity!!, medsView.med.otherTreatments, object: TreatmentListAdapter.TreatmentListListener {
            override fun onTreatmentLongClicked(treatment: DD1380Treatment?) {
                // Each value that RemoveTreatmentSource emits is executed by the edit handler, and
                // the result is passed through RemoveTreatmentMapper.
                Observable.create(RemoveTreatmentSource(medsView, treatment))
                        .doOnNext {
                            medsView.editDD1380CommandHandler.execute(it)
                                    .flatMap(RemoveTreatmentMapper(medsView, it))
                                    .subscribe()
                            // The row is removed from the adapter right after the inner chain is
                            // subscribed, without waiting for it to complete.
                            medsView.otherListAdapter!!.removeTreatment(treatment)
                        }
                        .subscribe()
            }

            override fun onTreatmentTextClicked(treatment: DD1380Treatment?) {
                // After a medication is picked, the stored treatment is queried by its unique id
                // and its time is copied onto the result, so changing the medication keeps the
                // original time.
                medsView.medPickerDialog.show(medsView, "other", treatment!!.id.unique, medsView.activity, false)
                    .flatMap{ medsView.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatment!!.id.unique)).map{t -> it.copy(time = t.time) } }
                    .toObservable()
                    .map {
                        // Removes the old entry and adds the edited one, so the table shows the
                        // new version in place of the old.
                        medsView.otherListAdapter!!.removeTreatment(treatment)
                        medsView.otherListAdapter!!.addTreatment(it)
                        // Short.MAX_VALUE marks a custom medication
                        if(medsView.medList.getNumberFromName(it.name) != null && medsView.medList.getNumberFromName(it.name) != Short.MAX_VALUE) {
                            // A name that medList maps to a number gets the standard command with
                            // that number; a null number falls through to the custom command, as
                            // Short.MAX_VALUE does.
                            UpdateMedTreatmentCommand(it, medsView.medList.getNumberFromName(it.name), medsView.docId)
                        } else {
                            UpdateCustomMedTreatmentCommand(it, medsView.docId)
                        }
                    }
                    .doOnNext { command ->
                        medsView.editDD1380CommandHandler.execute(command)
                                .toObservable()
                                .flatMap { medsView.sendDD1380CommandHandler.execute(command).toObservable() }
                                .subscribe()
                    }
                    .subscribe()


            }

            override fun onTreatmentTimeClicked(treatment: DD1380Treatment?) {
                // Reads the stored treatment again so the date-time dialog starts from its saved
                // time.
                medsView.getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(treatment!!.id.unique))
                        .toObservable()
                        .flatMap { fetchedTreatment ->
                            Dialogs.showSelectDateTime(medsView.activity, fetchedTreatment.time)
                                    .map {
                                        medsView.otherListAdapter!!.removeTreatment(fetchedTreatment)
                                        // Only the time is replaced by copy; every other field of
                                        // the fetched treatment is kept.
                                        medsView.otherListAdapter!!.addTreatment(fetchedTreatment.copy(time = it))
                                        // Uses the same rule as a text tap to choose between the
                                        // standard and the custom command.
                                        if(medsView.medList.getNumberFromName(fetchedTreatment.name) != null && medsView.medList.getNumberFromName(fetchedTreatment.name) != Short.MAX_VALUE) {
                                            UpdateMedTreatmentCommand(fetchedTreatment.copy(time = it), medsView.medList.getNumberFromName(fetchedTreatment.name), medsView.docId)
                                        } else {
                                            UpdateCustomMedTreatmentCommand(fetchedTreatment.copy(time = it), medsView.docId)
                                        }
                                    }
                        }
                        .doOnNext { command ->
                            medsView.editDD1380CommandHandler.execute(command)
                                    .toObservable()
                                    .flatMap { medsView.sendDD1380CommandHandler.execute(command).toObservable() }
                                    .subscribe()
                        }
                        .subscribe()
            }
        })
        // Attached last, once the inline listener is complete.
        medsView.thisView.findViewById<View>(R.id.other_table).findViewById<RecyclerView>(R.id.treatment_list).adapter = medsView.otherListAdapter
    }
}
