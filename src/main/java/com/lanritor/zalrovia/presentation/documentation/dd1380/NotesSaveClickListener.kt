/*
 * On click, dismisses the dialog and then emits the EditText's current text as one onNext, calling
 * neither onComplete nor onError, so later clicks can emit again.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface
import android.widget.EditText
import io.reactivex.ObservableEmitter

internal class NotesSaveClickListener(
                internal val emitter: ObservableEmitter<String>, internal val eventText: EditText
        ) : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                    emitter.onNext(eventText.text.toString())
                }
            }
