/*
 * Shared negative-button handler: it only dismisses the dialog and removes nothing.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface

object RemoveTqCancelListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }

}
