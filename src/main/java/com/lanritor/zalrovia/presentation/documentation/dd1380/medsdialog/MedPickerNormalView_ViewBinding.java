/*
 * Finds the med and route recycler views in the inflated layout, assigns them to
 * MedPickerNormalView, and sets both back to null on unbind. A missing or wrongly typed view makes
 * construction fail.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedPickerNormalView_ViewBinding implements Unbinder {
  private MedPickerNormalView target;

  @UiThread
  public MedPickerNormalView_ViewBinding(MedPickerNormalView target, View source) {
    this.target = target;

    target.medsList = Utils.findRequiredViewAsType(source, R.id.med_list_recycler_view, "field 'medsList'", RecyclerView.class);
    target.routesList = Utils.findRequiredViewAsType(source, R.id.routes_list_recycler_view, "field 'routesList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedPickerNormalView target = this.target;
    // A second unbind throws. MedPickerNormalView avoids this by dropping its Unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medsList = null;
    target.routesList = null;
  }
}
