/*
 * Finds three views by id in the source view and stores them in a ZalroviaHelpView's fields, then
 * clears them again on unbind.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

/**
 * Binds the scroll view, page holder and title list of ZalroviaHelpView.
 */
public class ZalroviaHelpView_ViewBinding implements Unbinder {
  private ZalroviaHelpView target;

  @UiThread
  public ZalroviaHelpView_ViewBinding(ZalroviaHelpView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the quoted field
    // name goes into that message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.print_help_description, "field 'scrollView'", ScrollView.class);
    target.helpView = Utils.findRequiredViewAsType(source, R.id.pageholder, "field 'helpView'", FrameLayout.class);
    target.navigationPane = Utils.findRequiredViewAsType(source, R.id.help_pages, "field 'navigationPane'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZalroviaHelpView target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.helpView = null;
    target.navigationPane = null;
  }
}
