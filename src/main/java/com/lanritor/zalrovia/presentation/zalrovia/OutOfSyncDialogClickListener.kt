package com.lanritor.zalrovia.presentation.zalrovia

import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.domain.interactor.command.documentation.RequestDocumentUpdateCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.CreatePatientFromBytesCommand
import com.lanritor.zalrovia.infrastructure.network.NetworkSenderType

import io.underdark.transport.Link

/**
 * Runs the recovery option whose radio button is checked when the dialog button is pressed.
 */
class OutOfSyncDialogClickListener(private val activity: ZalroviaActivity, private val view: View, private val dd1380Command: DD1380EditCommand, private val type: NetworkSenderType, private val sender: Link?, private val senderIp: String?) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Each option is tested separately, so every checked one runs.
        if (view.findViewById<RadioButton>(R.id.scan_qr_code).isChecked) {
            // Scans a QR code and creates a patient from the scanned bytes, passing true to the
            // command.
            activity.qrCamera.camera(false)
                    .flatMap { data -> activity.createPatientFromBytesCommandHandler.execute(CreatePatientFromBytesCommand(data, true)).toObservable<Unit>() }
                    .subscribe()
        }
        if (view.findViewById<RadioButton>(R.id.request_over_network).isChecked) {
            // Requests the document by its id from the sender of the edit, using that sender's
            // link, network type and IP.
            activity.requestDocumentUpdateCommandHandler.execute(RequestDocumentUpdateCommand(dd1380Command.documentId, type, sender, senderIp)).subscribe()
        }
        if (view.findViewById<RadioButton>(R.id.scan_nfc).isChecked) {
            activity.handleNFCChoice()
        }
    }
}
