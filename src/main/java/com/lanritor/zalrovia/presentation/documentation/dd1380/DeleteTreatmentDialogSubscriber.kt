/*
 * Wraps a delete confirmation as an RxJava source: subscribing shows an AlertDialog naming the
 * treatment and its time, and pressing Delete emits a RemoveMedTreatmentCommand built from the
 * treatment's unique id and the view's docId.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.text.SimpleDateFormat

class DeleteTreatmentDialogSubscriber(val listener: TreatmentLongClickListener, val treatment:DD1380Treatment?) : ObservableOnSubscribe<RemoveMedTreatmentCommand> {
    @SuppressLint("SimpleDateFormat")
    override fun subscribe(emitter: ObservableEmitter<RemoveMedTreatmentCommand>) {
        // A new dialog is built on every subscribe. The !! on activity and treatment throws if
        // either is null. Cancel only dismisses, so nothing is emitted.
        AlertDialog.Builder(this.listener.updateTable.view.activity!!)
                .setTitle("Delete Treatment")
                .setMessage("Are you sure you want to delete this med?\n(${treatment!!.name} at ${SimpleDateFormat("HH:mm").format(treatment.time)})")
                .setPositiveButton("Delete",{ _: DialogInterface, i: Int ->
                    emitter.onNext(RemoveMedTreatmentCommand(DD1380TreatmentId(this.treatment!!.id.unique), this.listener.updateTable.view.docId));
                })
                .setNegativeButton("Cancel", null)
                .show()

    }
}
