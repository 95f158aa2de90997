/*
 * Dismiss listener that does nothing, for dialogs that need no cleanup when closed.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.content.DialogInterface

object NoOpDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {}
}
