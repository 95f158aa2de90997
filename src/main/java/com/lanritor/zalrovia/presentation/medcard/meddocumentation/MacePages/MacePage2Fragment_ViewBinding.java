/*
 * Looks up each bound widget in an inflated view, stores it in the matching field of a
 * MacePage2Fragment, and later clears those fields again. The constructor runs on the UI thread
 * with the fragment's root view. unbind releases the references and can succeed only once per
 * binding.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private MacePage2Fragment target;

  /**
   * findRequiredViewAsType fails with an error naming the field in the quoted text if an id is
   * missing from source or its view is not the stated class. The layout must therefore hold all
   * twelve ids.
   */
  @UiThread
  public MacePage2Fragment_ViewBinding(MacePage2Fragment target, View source) {
    this.target = target;

    target.explosion = Utils.findRequiredViewAsType(source, R.id.explosion, "field 'explosion'", CheckBox.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", CheckBox.class);
    target.bluntObject = Utils.findRequiredViewAsType(source, R.id.blunt_object, "field 'bluntObject'", CheckBox.class);
    target.fall = Utils.findRequiredViewAsType(source, R.id.fall, "field 'fall'", CheckBox.class);
    target.crash = Utils.findRequiredViewAsType(source, R.id.motor_vehicle_crash, "field 'crash'", CheckBox.class);
    target.gunshot = Utils.findRequiredViewAsType(source, R.id.gunshot_wound, "field 'gunshot'", CheckBox.class);
    target.otherInjury = Utils.findRequiredViewAsType(source, R.id.other_injury, "field 'otherInjury'", CheckBox.class);
    target.otherInjuryDetail = Utils.findRequiredViewAsType(source, R.id.other_injury_detail, "field 'otherInjuryDetail'", EditText.class);
    target.helmetWornGroup = Utils.findRequiredViewAsType(source, R.id.helmet_worn_group, "field 'helmetWornGroup'", RadioGroup.class);
    target.helmetYes = Utils.findRequiredViewAsType(source, R.id.helmet_yes, "field 'helmetYes'", RadioButton.class);
    target.helmetNo = Utils.findRequiredViewAsType(source, R.id.helmet_no, "field 'helmetNo'", RadioButton.class);
    target.helmetType = Utils.findRequiredViewAsType(source, R.id.helmet_type, "field 'helmetType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MacePage2Fragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explosion = null;
    target.fragment = null;
    target.bluntObject = null;
    target.fall = null;
    target.crash = null;
    target.gunshot = null;
    target.otherInjury = null;
    target.otherInjuryDetail = null;
    target.helmetWornGroup = null;
    target.helmetYes = null;
    target.helmetNo = null;
    target.helmetType = null;
  }
}
