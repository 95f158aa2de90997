/*
 * Shows a document-picker dialog and emits the chosen DocumentType, wrapped in Optional, through a
 * Single. The SF600 and DD1380 buttons are always set up. The MACE and BURN buttons become visible
 * only when their flag is set and the title is exactly "Open Pdf". Each button emits and then
 * dismisses the dialog, while Cancel only dismisses it and emits nothing.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.Optional

import io.reactivex.Single
import io.reactivex.SingleEmitter

fun showPDFDialog(context: Context, hasMaceDocument: Boolean, hasSOSTBurnDocument: Boolean, title: String): Single<Optional<DocumentType>> {
    return Single.create { emitter: SingleEmitter<Optional<DocumentType>> ->
        val view = LayoutInflater.from(context).inflate(R.layout.documents_dialog_view, null, false);
        val sf600b = view.findViewById<Button>(R.id.archive_sf600_button)
        val dd1380b = view.findViewById<Button>(R.id.archive_dd1380_button)
        val maceb = view.findViewById<Button>(R.id.archive_mace_button)
        val burnb = view.findViewById<Button>(R.id.archive_burn_button)
        val spacer = view.findViewById<View>(R.id.spacer)
        val dialog = AlertDialog.Builder (context)
                .setTitle(title)
                .setView(view)
                .setNegativeButton("Cancel", { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }).create()
        sf600b.setOnClickListener {
            emitter.onSuccess(Optional(DocumentType.SF600))
            dialog.dismiss()
        }
        dd1380b.setOnClickListener {
            emitter.onSuccess(Optional(DocumentType.DD1380))
            dialog.dismiss()
        }
        // The title acts as a mode switch here, so any other title hides MACE even when that
        // document exists.
        if (hasMaceDocument && title == "Open Pdf") {
            maceb.visibility = View.VISIBLE
        } else {
            maceb.visibility = View.GONE
            // With MACE gone but BURN shown, the spacer is INVISIBLE and still takes space. For
            // example, hasMace=false, hasBurn=true and title "Open Pdf" give a gone MACE, an
            // invisible spacer and a visible BURN.
            if (hasSOSTBurnDocument && title == "Open Pdf") {
                spacer.visibility = View.INVISIBLE
            }
        }
        maceb.setOnClickListener {
            emitter.onSuccess(Optional(DocumentType.MACE))
            dialog.dismiss()
        }
        if (hasSOSTBurnDocument && title == "Open Pdf") {
            burnb.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps BURN's space in the layout.
            burnb.visibility = View.INVISIBLE
        }

        // The row is hidden only when neither document exists, whatever the title. If a flag is
        // true but the title differs, the row stays while its MACE and BURN buttons are not shown.
        if (!hasMaceDocument && !hasSOSTBurnDocument) {
            val both_buttons = view.findViewById<View>(R.id.both_buttons)
            both_buttons.visibility = View.GONE
        }
        burnb.setOnClickListener {
            emitter.onSuccess(Optional(DocumentType.BURN))
            dialog.dismiss()
        }
        dialog.show()
    }
}
