/*
 * Dismisses the dialog held in a shared Ref on click; the Ref must be set before any click, or !!
 * throws.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.app.AlertDialog
import android.view.View

import kotlin.jvm.internal.Ref

class DismissDialogClickListener(private val dialog: Ref.ObjectRef<AlertDialog?>) :
        View.OnClickListener {
    override fun onClick(v: View?) = dialog.element!!.dismiss()
}
