/*
 * Supplies scanned QR data as a byte-array stream, raw or as text.
 */
package com.lanritor.zalrovia.infrastructure.share;

import io.reactivex.Observable;

public interface QRCodeCamera {
	Observable<byte[]> camera(boolean binary);
}
