/*
 * Connects DocumentEventAdapter.ViewHolder's annotated fields to the views of one inflated list
 * item and later detaches them. ButterKnife.bind in the holder's constructor runs this
 * constructor, which looks up each id in the item view and assigns the cast view; unbind then
 * nulls the same fields.
 */
package com.lanritor.zalrovia.infrastructure.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class DocumentEventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentEventAdapter.ViewHolder target;

  @UiThread
  public DocumentEventAdapter$ViewHolder_ViewBinding(DocumentEventAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the item layout or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.timeButton, "field 'timeButton'", Button.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageButton.class);
    target.eventMessage = Utils.findRequiredViewAsType(source, R.id.eventMessage, "field 'eventMessage'", TextView.class);
    target.button_group = Utils.findRequiredViewAsType(source, R.id.button_group, "field 'button_group'", RelativeLayout.class);
    target.showTimeCheckBox = Utils.findRequiredViewAsType(source, R.id.show_time_check_box, "field 'showTimeCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentEventAdapter.ViewHolder target = this.target;
    // A second unbind call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeButton = null;
    target.deleteButton = null;
    target.eventMessage = null;
    target.button_group = null;
    target.showTimeCheckBox = null;
  }
}
