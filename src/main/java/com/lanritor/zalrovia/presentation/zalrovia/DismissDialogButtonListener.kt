/*
 * Stateless listener that dismisses the dialog whose button was clicked.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.content.DialogInterface

object DismissDialogButtonListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
