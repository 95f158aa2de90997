/*
 * Computes an MD5 fingerprint of a DD1380 document. Five QR mappers turn the info, mechanism of
 * injury, signs and symptoms, treatments and meds sections into strings. Those strings are joined
 * in that fixed order and hashed. The symptoms section also depends on the showSTabVitals setting
 * in ZalroviaIO, so the same document can hash differently when that setting changes.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.exportlibrary.qr.DD1380InfoQRMapper
import zalrovia.batman.exportlibrary.qr.DD1380MechanismOfInjuryQRMapper
import zalrovia.batman.exportlibrary.qr.DD1380MedsQRMapper
import zalrovia.batman.exportlibrary.qr.DD1380SymptomsQRMapper
import zalrovia.batman.exportlibrary.qr.DD1380TreatmentsQRMapper

import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO

import java.security.MessageDigest

class DocumentMD5Mapper(
        val infoQRMapper: DD1380InfoQRMapper,
        val moiQRMapper: DD1380MechanismOfInjuryQRMapper,
        val symptomsQRMapper: DD1380SymptomsQRMapper,
        val treatmentsQRMapper: DD1380TreatmentsQRMapper,
        val medsQRMapper: DD1380MedsQRMapper,
        val zalroviaIO: ZalroviaIO) {

    fun generateHash(document: DD1380Document): ByteArray {
        val infoString = infoQRMapper.transformToByteString(document.info)
        val moiString = moiQRMapper.transformToByteString(document.moi, false)
        // The flags passed here and to the moi mapper are part of the hash input; changing them
        // changes every resulting digest.
        val symptomsString = symptomsQRMapper.transformRowsIntoByteString(document.signsAndSymptoms, zalroviaIO.showSTabVitals, true)
        val treatmentString = treatmentsQRMapper.transformToByteString(document.treatments)
        val medsString = medsQRMapper.transformToByteString(document.med)

        // Order matters: swapping two sections changes the digest even when the contents are the
        // same.
        val byteString = infoString + moiString + symptomsString + treatmentString + medsString

        val md5Algo = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8, so chars above 127 hash as two bytes. The MD5
        // digest is always 16 bytes.
        return md5Algo.digest(byteString.toByteArray())
    }
}
