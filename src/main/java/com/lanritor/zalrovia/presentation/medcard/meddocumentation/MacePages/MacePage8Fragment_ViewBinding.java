/*
 * Connects a MacePage8Fragment to its five checkboxes and detaches them again. The constructor
 * assigns the view for each id into the fragment's package-visible fields, and unbind nulls the
 * same fields once. A second unbind throws IllegalStateException.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage8Fragment_ViewBinding implements Unbinder {
  private MacePage8Fragment target;

  @UiThread
  public MacePage8Fragment_ViewBinding(MacePage8Fragment target, View source) {
    this.target = target;

    // If an id is missing, or its view is not a CheckBox, an exception naming the field is raised
    // here at bind time.
    target.reverseString1 = Utils.findRequiredViewAsType(source, R.id.reverse_string_1, "field 'reverseString1'", CheckBox.class);
    target.reverseString2 = Utils.findRequiredViewAsType(source, R.id.reverse_string_2, "field 'reverseString2'", CheckBox.class);
    target.reverseString3 = Utils.findRequiredViewAsType(source, R.id.reverse_string_3, "field 'reverseString3'", CheckBox.class);
    target.reverseString4 = Utils.findRequiredViewAsType(source, R.id.reverse_string_4, "field 'reverseString4'", CheckBox.class);
    target.reverseMonths = Utils.findRequiredViewAsType(source, R.id.reverse_months, "field 'reverseMonths'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MacePage8Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw at the null check
    // above.
    this.target = null;

    target.reverseString1 = null;
    target.reverseString2 = null;
    target.reverseString3 = null;
    target.reverseString4 = null;
    target.reverseMonths = null;
  }
}
