package com.lanritor.zalrovia.infrastructure.share

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import io.reactivex.Single

class QRBytesFromBitmap{
    fun getBytes(bitmap : Bitmap): Single<ByteArray?> {
        return Single.fromCallable {
        try {
            //retrieve pixel array from bitmap
            val intArray = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

            //preparation of QR code data bitmap
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            // PURE_BARCODE makes ZXing assume the image holds only an unrotated code, so cluttered
            // or skewed images fail to decode.
            val cryptString = MultiFormatReader().decode(binaryBitmap, hashMapOf<DecodeHintType, Any>(DecodeHintType.PURE_BARCODE to Any()))
                     // toByteArray uses UTF-8, so any character above 127 becomes several bytes.
                     cryptString.text.toByteArray()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A Single cannot carry null: no code read gives no bytes, which callers reject
                    ByteArray(0)
                }
        }
    }
}
