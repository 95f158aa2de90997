/*
 * Connects a view holder's three widget fields to views found by id in an item view, and clears
 * those fields again on unbind. The constructor looks up each required view and casts it to its
 * widget type. unbind releases the stored target and nulls each field.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedCardListAdapter.ViewHolder target;

  @UiThread
  public MedCardListAdapter$ViewHolder_ViewBinding(MedCardListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.button = Utils.findRequiredViewAsType(source, R.id.med_card_button, "field 'button'", Button.class);
    target.showButtonCheckBox = Utils.findRequiredViewAsType(source, R.id.showButtonCB, "field 'showButtonCheckBox'", CheckBox.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardListAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.showButtonCheckBox = null;
    target.deleteButton = null;
  }
}
