/*
 * Binding helper for QRCodeView: the constructors look up the required image view in the given
 * view tree, or in the activity's decor view, and store it in the target's field. unbind clears
 * that field and the target reference.
 */
package com.lanritor.zalrovia.presentation.qrcodeviewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class QRCodeView_ViewBinding implements Unbinder {
  private QRCodeView target;

  @UiThread
  public QRCodeView_ViewBinding(QRCodeView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeView_ViewBinding(QRCodeView target, View source) {
    this.target = target;

    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeView target = this.target;
    // Because the target reference is cleared on the first call, a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeImage = null;
  }
}
