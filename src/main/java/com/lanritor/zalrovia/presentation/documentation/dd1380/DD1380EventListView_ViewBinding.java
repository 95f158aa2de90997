/*
 * Connects a DD1380EventListView to views found under a source View. Two views are stored in the
 * target's fields, and two buttons get debounced click listeners that call the target's handler
 * methods. The constructor does every lookup at once, unbind reverses it, and unbind may succeed
 * only once per binding.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class DD1380EventListView_ViewBinding implements Unbinder {
  private DD1380EventListView target;

  private View showHideButton;

  private View showDeleteButton;

  @UiThread
  public DD1380EventListView_ViewBinding(DD1380EventListView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.eventList, "field 'recyclerView'", RecyclerView.class);
    target.newEventButton = Utils.findRequiredViewAsType(source, R.id.new_event_button, "field 'newEventButton'", ImageButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.show_hide_button, "method 'clickShowHideButton'");
    showHideButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickShowHideButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_delete_button, "method 'clickDeleteButton'");
    // The button is kept only so unbind can remove its listener, which reaches the target through
    // the captured constructor parameter.
    showDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickDeleteButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DD1380EventListView target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.newEventButton = null;

    showHideButton.setOnClickListener(null);
    showHideButton = null;
    showDeleteButton.setOnClickListener(null);
    showDeleteButton = null;
  }
}
