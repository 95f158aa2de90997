/*
 * Butter Knife binding that looks up four required views in a MedCardBurnSheet layout, assigns
 * them to the target's fields, and clears those fields again on unbind.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardBurnSheet_ViewBinding implements Unbinder {
  private MedCardBurnSheet target;

  @UiThread
  public MedCardBurnSheet_ViewBinding(MedCardBurnSheet target, View source) {
    this.target = target;

    target.pageholder = Utils.findRequiredViewAsType(source, R.id.medcard_pageholder, "field 'pageholder'", FrameLayout.class);
    target.burnPatientsScrollList = Utils.findRequiredViewAsType(source, R.id.medcard_patient_list, "field 'burnPatientsScrollList'", ListView.class);
    target.newPatientButton = Utils.findRequiredViewAsType(source, R.id.medcard_new_patient_button, "field 'newPatientButton'", ImageButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardBurnSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageholder = null;
    target.burnPatientsScrollList = null;
    target.newPatientButton = null;
    target.emptyView = null;
  }
}
