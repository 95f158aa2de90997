/*
 * Renders text as QR images with ZXing. createBarCode encodes a string at low error correction
 * with the ISO-8859-1 character set, then copies the bit matrix pixel by pixel into a
 * black-and-white ARGB bitmap. generateQRCodes cuts long input into chunks of at most 1000
 * characters, wraps each chunk in *** markers and renders it. generateBitmapPair renders a single
 * string and returns it beside the caller's number.
 */
package com.lanritor.zalrovia.infrastructure.share

import android.graphics.Bitmap
import android.graphics.Color
import zalrovia.batman.exportlibrary.Pair
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.WriterException
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.util.Hashtable

class QRCodeGeneratorAndroid : QRCodeGenerator {


    companion object {

        fun createBarCode(codeData: String, barcodeFormat: BarcodeFormat, codeHeight: Int, codeWidth: Int): Bitmap? {
            try {
                val hints = Hashtable<EncodeHintType, Any>()
                //Error Correction Level of this QR code
                hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
                hints[EncodeHintType.CHARACTER_SET] = CharacterSetECI.ISO8859_1
                val writer: Writer
                // Only QR_CODE and CODE_128 get a writer. Any other format throws a
                // RuntimeException, which the WriterException catch does not handle, so it reaches
                // the caller.
                if (barcodeFormat == BarcodeFormat.QR_CODE) {
                    writer = QRCodeWriter()
                } else if (barcodeFormat == BarcodeFormat.CODE_128) {
                    writer = Code128Writer()
                } else {
                    throw RuntimeException("Format Not supported.")
                }
                val bitMatrix = writer.encode(codeData, barcodeFormat, codeWidth, codeHeight, hints)
                val width = bitMatrix.width
                val height = bitMatrix.height
                // The bitmap is sized from the matrix, not from the requested width and height.
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                for (i in 0 until width) {
                    for (j in 0 until height) {
                        bmp.setPixel(i, j, if (bitMatrix.get(i, j)) Color.BLACK else Color.WHITE)
                    }
                }
                return bmp
            } catch (e: WriterException) {
                e.printStackTrace()
            }

            return null
        }
    }

    private val MAX_SIZE_PER_QR = 1000

    override fun generateQRCodes(bytes: String, width: Int, height: Int): List<Bitmap> {
        var bitmaps = mutableListOf<Bitmap>()
        // Ceiling division: 2500 characters give 2 codes plus 1 for the remainder, so 3 codes
        // covering 0..999, 1000..1999 and 2000..2499. An empty string gives no codes.
        var numQrCode = bytes.length / MAX_SIZE_PER_QR
        if (bytes.length % MAX_SIZE_PER_QR != 0) {
            numQrCode += 1
        }
        var index = 0
        for (i in 0 until numQrCode) {
            val endIndex = if (index + MAX_SIZE_PER_QR <= bytes.length) index + MAX_SIZE_PER_QR else bytes.length
            val substring = "***" + bytes.slice(index..(endIndex - 1)) + "***"
            // createBarCode takes height before width. A WriterException makes it return null, and
            // the !! turns that null into a NullPointerException.
            val bitmap = createBarCode(substring, BarcodeFormat.QR_CODE, height, width)!!
            bitmaps.add(bitmap)
            index = endIndex
        }
        return bitmaps
    }

    override fun generateBitmapPair(data: String, width: Int, height: Int, num : Int): Pair<Int, Bitmap?> {
        val bitmap = createBarCode(data, BarcodeFormat.QR_CODE, height, width)
        return Pair(num, bitmap)
    }


}
