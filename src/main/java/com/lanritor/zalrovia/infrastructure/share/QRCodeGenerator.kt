/*
 * Contract for rendering a string as QR bitmaps, either split across several codes or as one
 * bitmap tagged with a number the caller passes.
 */
package com.lanritor.zalrovia.infrastructure.share

import android.graphics.Bitmap
import zalrovia.batman.exportlibrary.Pair

interface QRCodeGenerator {
    fun generateQRCodes(data: String, width: Int, height: Int): List<Bitmap>
    fun generateBitmapPair(data: String, width: Int, height: Int, num : Int): Pair<Int, Bitmap?>
}
