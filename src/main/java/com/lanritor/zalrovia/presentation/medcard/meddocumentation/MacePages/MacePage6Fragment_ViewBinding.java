/*
 * Connects a MacePage6Fragment to the fifteen checkboxes in its inflated view and later detaches
 * them. The constructor looks up each id in the source view and assigns the result straight into
 * the fragment's package-visible fields. unbind reverses this by nulling the same fields. One
 * instance serves one binding: after unbind, a second call throws.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage6Fragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here is how a repeated unbind is
   * detected.
   */
  private MacePage6Fragment target;

  @UiThread
  public MacePage6Fragment_ViewBinding(MacePage6Fragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // view or the view is not a CheckBox. A layout lacking any of these boxes therefore fails at
    // bind time rather than later.
    target.elbow1 = Utils.findRequiredViewAsType(source, R.id.elbow_1, "field 'elbow1'", CheckBox.class);
    target.elbow2 = Utils.findRequiredViewAsType(source, R.id.elbow_2, "field 'elbow2'", CheckBox.class);
    target.elbow3 = Utils.findRequiredViewAsType(source, R.id.elbow_3, "field 'elbow3'", CheckBox.class);
    target.apple1 = Utils.findRequiredViewAsType(source, R.id.apple_1, "field 'apple1'", CheckBox.class);
    target.apple2 = Utils.findRequiredViewAsType(source, R.id.apple_2, "field 'apple2'", CheckBox.class);
    target.apple3 = Utils.findRequiredViewAsType(source, R.id.apple_3, "field 'apple3'", CheckBox.class);
    target.carpet1 = Utils.findRequiredViewAsType(source, R.id.carpet_1, "field 'carpet1'", CheckBox.class);
    target.carpet2 = Utils.findRequiredViewAsType(source, R.id.carpet_2, "field 'carpet2'", CheckBox.class);
    target.carpet3 = Utils.findRequiredViewAsType(source, R.id.carpet_3, "field 'carpet3'", CheckBox.class);
    target.saddle1 = Utils.findRequiredViewAsType(source, R.id.saddle_1, "field 'saddle1'", CheckBox.class);
    target.saddle2 = Utils.findRequiredViewAsType(source, R.id.saddle_2, "field 'saddle2'", CheckBox.class);
    target.saddle3 = Utils.findRequiredViewAsType(source, R.id.saddle_3, "field 'saddle3'", CheckBox.class);
    target.bubble1 = Utils.findRequiredViewAsType(source, R.id.bubble_1, "field 'bubble1'", CheckBox.class);
    target.bubble2 = Utils.findRequiredViewAsType(source, R.id.bubble_2, "field 'bubble2'", CheckBox.class);
    target.bubble3 = Utils.findRequiredViewAsType(source, R.id.bubble_3, "field 'bubble3'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled. A
    // second unbind then sees null and throws IllegalStateException instead of running twice.
    MacePage6Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's box fields are null, so its listeners and updateValues must not
    // touch them until the next bind.
    target.elbow1 = null;
    target.elbow2 = null;
    target.elbow3 = null;
    target.apple1 = null;
    target.apple2 = null;
    target.apple3 = null;
    target.carpet1 = null;
    target.carpet2 = null;
    target.carpet3 = null;
    target.saddle1 = null;
    target.saddle2 = null;
    target.saddle3 = null;
    target.bubble1 = null;
    target.bubble2 = null;
    target.bubble3 = null;
  }
}
