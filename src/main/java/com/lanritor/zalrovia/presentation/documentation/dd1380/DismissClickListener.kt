/*
 * Shared dialog button listener that dismisses the dialog whichever button index is pressed.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
