/*
 * Emits Unit to the emitter on every click; it neither dismisses the dialog nor completes the
 * emitter.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface
import io.reactivex.ObservableEmitter

internal class UndoConfirmClickListener(
            internal val emitter: ObservableEmitter<Unit>
    ) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) = emitter.onNext(Unit)
        }
