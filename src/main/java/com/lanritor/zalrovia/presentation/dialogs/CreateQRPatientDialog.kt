/*
 * Offers a choice of how to add a patient from a QR code: the camera button resolves the Single
 * with true, and choose file resolves it with false.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.lanritor.zalrovia.R
import io.reactivex.Single

fun createQRPatientDialog(activity: Activity): Single<Boolean> {
    return Single.create { sub ->
        val builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.qr_scan_dialog, null)
        builder.setTitle("Add Patient From QR Code")
        builder.setView(view)
        // The dialog is created before the listeners so that each click can dismiss it.
        val dialog = builder.create()
        view.findViewById<View>(R.id.choose_file).setOnClickListener {
            dialog.dismiss()
            sub.onSuccess(false)
        }
        view.findViewById<View>(R.id.camera).setOnClickListener {
            dialog.dismiss()
            sub.onSuccess(true)
        }
        // Cancel only dismisses, so the Single emits nothing and subscribers see no result.
        view.findViewById<View>(com.lanritor.zalrovia.R.id.cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
}
