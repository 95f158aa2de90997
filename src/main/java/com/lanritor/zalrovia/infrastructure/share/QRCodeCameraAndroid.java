/*
 * Opens the scanner activity and returns a stream that emits the bytes of the first scan result
 * published on the shared subject, then completes.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.content.Intent;

import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class QRCodeCameraAndroid implements QRCodeCamera {
	private final ZalroviaApplication application;
	private final ISchedulerProvider schedulerProvider;
	private final PublishSubject<IntentResult> cameraResult;

	public QRCodeCameraAndroid(ZalroviaApplication application, ISchedulerProvider schedulerProvider, PublishSubject<IntentResult> cameraResult) {
		this.application = application;
		this.schedulerProvider = schedulerProvider;
		this.cameraResult = cameraResult;
	}

	@Override
	public Observable<byte[]> camera(boolean raw) {
		Intent intent = new Intent(this.application, QRCodeCameraActivity.class);
		// Starting an activity from the application context, not an Activity, requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.application.startActivity(intent);

		// The screen opens when camera() is called, but a PublishSubject only forwards later
		// results, so the caller must subscribe before the scan finishes. Missing data yields an
		// empty array rather than no value.
		return this.cameraResult.take(1)
				.flatMap(iResult -> {
					if (raw) {
						if (iResult.getRawBytes() != null) {
							return Observable.just(iResult.getRawBytes());
						} else {
							return Observable.just(new byte[0]);
						}
					} else {
						if (iResult.getContents() != null) {
							// getBytes with no charset uses the platform default.
							return Observable.just(iResult.getContents().getBytes());
						} else {
							return Observable.just(new byte[0]);
						}
					}
				});
	}
}
