/*
 * Connects the fields of AdminMenuItemAdapter.ViewHolder to the views of an inflated row. The
 * constructor looks up each view by id and type, and unbind clears the fields so the holder stops
 * referencing the row.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.admin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class AdminMenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminMenuItemAdapter.ViewHolder target;

  @UiThread
  public AdminMenuItemAdapter$ViewHolder_ViewBinding(AdminMenuItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error message.
    target.menuItem = Utils.findRequiredViewAsType(source, R.id.admin_menu_item, "field 'menuItem'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminMenuItemAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItem = null;
    target.cardView = null;
    target.label = null;
  }
}
