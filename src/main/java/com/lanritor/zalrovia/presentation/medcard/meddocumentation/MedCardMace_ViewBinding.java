/*
 * Looks up the two views MedCardMace binds in its inflated layout and clears them again on unbind.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardMace_ViewBinding implements Unbinder {
  private MedCardMace target;

  @UiThread
  public MedCardMace_ViewBinding(MedCardMace target, View source) {
    this.target = target;

    // Fails at once if an id is missing or its view has another type, naming the field in the
    // error.
    target.pageHolder = Utils.findRequiredViewAsType(source, R.id.pageholder, "field 'pageHolder'", FrameLayout.class);
    target.macePageOptions = Utils.findRequiredViewAsType(source, R.id.macePageOptions, "field 'macePageOptions'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardMace target = this.target;
    // A second unbind throws, which is why onDestroyView nulls its Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageHolder = null;
    target.macePageOptions = null;
  }
}
