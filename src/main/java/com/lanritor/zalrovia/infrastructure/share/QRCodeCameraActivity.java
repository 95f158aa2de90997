/*
 * Activity with no layout that injects its shared result subject, launches the ZXing scanner on
 * creation and closes itself once the scanner returns. A successful scan is published on the
 * subject for QRCodeCameraAndroid to pick up.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Named;

public class QRCodeCameraActivity extends Activity {
	@Inject @Named("cameraResult") PublishSubject<IntentResult> cameraResultSubject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZalroviaApplication app = (ZalroviaApplication) getApplication();
		app.getApplicationComponent().inject(this);

		IntentIntegrator integrator = new IntentIntegrator(this);
		integrator.initiateScan();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed scan publishes nothing, so a waiting camera() stream gets no value
		// from it.
		if (result != null && resultCode == RESULT_OK) {
			this.cameraResultSubject.onNext(result);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
			finish();
		}
	}
}
