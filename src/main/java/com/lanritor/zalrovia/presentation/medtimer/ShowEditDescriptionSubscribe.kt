/*
 * Runs each time the Observable built on it is subscribed, so every subscription opens a new
 * dialog. The field starts with the given text and is limited to one line.
 */
package com.lanritor.zalrovia.presentation.medtimer

import android.app.AlertDialog
import android.widget.EditText

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Opens a reminder description editor filled with the given text; Save emits the edited text,
 * Cancel emits nothing.
 */
class ShowEditDescriptionSubscribe(private val view: MedTimerView,
                                   private val description: String) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        val editText = EditText(view.activity)
        editText.setSingleLine()
        editText.setText(description)
        // A dialog closed without pressing either button neither emits nor completes.
        AlertDialog.Builder(view.activity)
                .setTitle("Reminder Description")
                .setView(editText)
                .setPositiveButton("Save") { _, _ ->
                    emitter.onNext(editText.text.toString())
                    emitter.onComplete()
                }
                .setNegativeButton("Cancel") { _, _ -> emitter.onComplete() }
                .show()
    }
}
