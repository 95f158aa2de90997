/*
 * Button listener that takes no action of its own when clicked.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.content.DialogInterface

object EmptyClickListenerOne : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
