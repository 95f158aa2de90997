/*
 * Binds a RecyclerSelectionAdapter row holder: the constructor looks up the item_name TextView in
 * the row view and stores it in the holder's name field, and unbind clears that field so the
 * holder no longer references the view.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public final class RecyclerSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecyclerSelectionAdapter.ViewHolder target;

  @UiThread
  public RecyclerSelectionAdapter$ViewHolder_ViewBinding(RecyclerSelectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    RecyclerSelectionAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
