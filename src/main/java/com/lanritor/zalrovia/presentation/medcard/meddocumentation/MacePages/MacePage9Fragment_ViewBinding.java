/*
 * Connects a MacePage9Fragment to its five checkboxes and detaches them. The constructor fills the
 * fragment's package-visible box fields from the source view by id. unbind nulls those fields and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage9Fragment_ViewBinding implements Unbinder {
  private MacePage9Fragment target;

  @UiThread
  public MacePage9Fragment_ViewBinding(MacePage9Fragment target, View source) {
    this.target = target;

    // Each lookup is independent, so the order here need not match the field order in the
    // fragment. A missing or wrongly typed view fails here with an exception naming the field.
    target.delayedElbow = Utils.findRequiredViewAsType(source, R.id.delayed_recall_elbow, "field 'delayedElbow'", CheckBox.class);
    target.delayedApple = Utils.findRequiredViewAsType(source, R.id.delayed_recall_apple, "field 'delayedApple'", CheckBox.class);
    target.delayedCarpet = Utils.findRequiredViewAsType(source, R.id.delayed_recall_carpet, "field 'delayedCarpet'", CheckBox.class);
    target.delayedSaddle = Utils.findRequiredViewAsType(source, R.id.delayed_recall_saddle, "field 'delayedSaddle'", CheckBox.class);
    target.delayedBubble = Utils.findRequiredViewAsType(source, R.id.delayed_recall_bubble, "field 'delayedBubble'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MacePage9Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's box fields stay null until it is bound again.
    target.delayedElbow = null;
    target.delayedApple = null;
    target.delayedCarpet = null;
    target.delayedSaddle = null;
    target.delayedBubble = null;
  }
}
