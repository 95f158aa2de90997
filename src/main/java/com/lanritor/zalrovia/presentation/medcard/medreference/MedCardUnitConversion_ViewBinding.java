/*
 * Connects the eight spinner and button fields of a MedCardUnitConversion to views found by id
 * under a source view, and sets them back to null on unbind. The constructor does the lookups at
 * once, so the layout must already hold every id. unbind works only once: it clears the stored
 * target first, and a second call throws IllegalStateException.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardUnitConversion_ViewBinding implements Unbinder {
  private MedCardUnitConversion target;

  @UiThread
  public MedCardUnitConversion_ViewBinding(MedCardUnitConversion target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType fails when the id is missing under source or the view
    // is not of the given class, and puts the quoted field name in that error message.
    target.massSpin1 = Utils.findRequiredViewAsType(source, R.id.mass_spinner1, "field 'massSpin1'", Spinner.class);
    target.massSpin2 = Utils.findRequiredViewAsType(source, R.id.mass_spinner2, "field 'massSpin2'", Spinner.class);
    target.mass1 = Utils.findRequiredViewAsType(source, R.id.massVal1, "field 'mass1'", Button.class);
    target.mass2 = Utils.findRequiredViewAsType(source, R.id.massVal2, "field 'mass2'", Button.class);
    target.volSpin1 = Utils.findRequiredViewAsType(source, R.id.vol_spinner1, "field 'volSpin1'", Spinner.class);
    target.volSpin2 = Utils.findRequiredViewAsType(source, R.id.vol_spinner2, "field 'volSpin2'", Spinner.class);
    target.vol1 = Utils.findRequiredViewAsType(source, R.id.volVal1, "field 'vol1'", Button.class);
    target.vol2 = Utils.findRequiredViewAsType(source, R.id.volVal2, "field 'vol2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardUnitConversion target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above instead
    // of running through the fields again.
    this.target = null;

    target.massSpin1 = null;
    target.massSpin2 = null;
    target.mass1 = null;
    target.mass2 = null;
    target.volSpin1 = null;
    target.volSpin2 = null;
    target.vol1 = null;
    target.vol2 = null;
  }
}
