/*
 * Connects MacePage1Fragment to its two radio groups and four radio buttons by id, and clears
 * those six references in unbind.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage1Fragment_ViewBinding implements Unbinder {
  private MacePage1Fragment target;

  /**
   * Construction throws with the field name if any of the six ids is missing from source or its
   * view has another type.
   */
  @UiThread
  public MacePage1Fragment_ViewBinding(MacePage1Fragment target, View source) {
    this.target = target;

    target.dazedGroup = Utils.findRequiredViewAsType(source, R.id.dazed_group, "field 'dazedGroup'", RadioGroup.class);
    target.dazedY = Utils.findRequiredViewAsType(source, R.id.was_dazed, "field 'dazedY'", RadioButton.class);
    target.dazedN = Utils.findRequiredViewAsType(source, R.id.was_not_dazed, "field 'dazedN'", RadioButton.class);
    target.hitHeadGroup = Utils.findRequiredViewAsType(source, R.id.hit_head_group, "field 'hitHeadGroup'", RadioGroup.class);
    target.hitHeadY = Utils.findRequiredViewAsType(source, R.id.hit_head, "field 'hitHeadY'", RadioButton.class);
    target.hitHeadN = Utils.findRequiredViewAsType(source, R.id.not_hit_head, "field 'hitHeadN'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: after target is cleared, a second call throws IllegalStateException.
    MacePage1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dazedGroup = null;
    target.dazedY = null;
    target.dazedN = null;
    target.hitHeadGroup = null;
    target.hitHeadY = null;
    target.hitHeadN = null;
  }
}
