/*
 * Dismisses the dialog on click and emits nothing, unlike NotesSaveClickListener, which passes on
 * text.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface

internal object NotesCancelClickListener : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                }
            }
