/*
 * A second stateless button listener that takes no action when clicked.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.content.DialogInterface

object EmptyClickListenerTwo : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
