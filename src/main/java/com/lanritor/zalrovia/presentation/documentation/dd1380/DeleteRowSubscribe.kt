/*
 * Shows a confirmation dialog when subscribed and emits the given row only if the user presses
 * Delete.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class DeleteRowSubscribe(private val handler: DeleteRowMapper, private val row: DD1380VitalsRowModel) : ObservableOnSubscribe<DD1380VitalsRowModel> {
    override fun subscribe(emitter: ObservableEmitter<DD1380VitalsRowModel>) {
        AlertDialog.Builder(handler.view.activity)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete this vital row?")
                .setPositiveButton("Delete") { _, _ ->
                    emitter.onNext(row)
                }
                .setNegativeButton("Cancel", null)
                .show()
    }

}
