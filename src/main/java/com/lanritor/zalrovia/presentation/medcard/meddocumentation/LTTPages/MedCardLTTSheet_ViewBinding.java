/*
 * Binds four views of a MedCardLTTSheet, looked up by resource id in a source view, into the
 * sheet's fields, and clears those fields again on unbind.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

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

public class MedCardLTTSheet_ViewBinding implements Unbinder {
  private MedCardLTTSheet target;

  @UiThread
  public MedCardLTTSheet_ViewBinding(MedCardLTTSheet target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent or the view is not
    // of the given class, and the message names the field.
    target.pageholder = Utils.findRequiredViewAsType(source, R.id.medcard_pageholder, "field 'pageholder'", FrameLayout.class);
    target.patientsScrollList = Utils.findRequiredViewAsType(source, R.id.medcard_patient_list, "field 'patientsScrollList'", ListView.class);
    target.newPatientButton = Utils.findRequiredViewAsType(source, R.id.medcard_new_patient_button, "field 'newPatientButton'", ImageButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardLTTSheet target = this.target;
    // unbind works only once, because target is set to null on the first call and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageholder = null;
    target.patientsScrollList = null;
    target.newPatientButton = null;
    target.emptyView = null;
  }
}
