/*
 * An activity that starts a ZXing barcode scan as soon as it is created, after it inflates its
 * layout and binds the image view. The scanner's answer comes back through onActivityResult, which
 * shows a toast with either the scanned text or "Cancelled".
 */
package com.lanritor.zalrovia.presentation.qrcodeviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class QRCodeView extends Activity {

    @BindView(R.id.qr_code_image)
    ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanritor.zalrovia.R.layout.qr_code_layout);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(result != null) {
            if(result.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Scanned: " + result.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            // parseActivityResult returns null when the request code is not the scan request, so
            // any other activity result still gets the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initialize() {
        IntentIntegrator intentIntegrator = new IntentIntegrator(this);
        intentIntegrator.initiateScan();
    }
}
