/*
 * Looks up the recycler view and the empty-list text view in an inflated layout and writes them
 * into MedPickerFastView's fields; unbind sets them back to null. Both lookups are required, so a
 * layout that lacks either id, or holds the wrong view type, makes construction fail.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedPickerFastView_ViewBinding implements Unbinder {
  private MedPickerFastView target;

  @UiThread
  public MedPickerFastView_ViewBinding(MedPickerFastView target, View source) {
    this.target = target;

    target.medListRecyclerView = Utils.findRequiredViewAsType(source, R.id.med_list_recycler_view, "field 'medListRecyclerView'", RecyclerView.class);
    target.noFastMedsText = Utils.findRequiredViewAsType(source, R.id.no_fast_meds_text, "field 'noFastMedsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedPickerFastView target = this.target;
    // Clearing the target first means a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medListRecyclerView = null;
    target.noFastMedsText = null;
  }
}
