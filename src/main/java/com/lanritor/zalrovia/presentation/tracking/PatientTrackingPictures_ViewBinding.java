/*
 * ButterKnife binding for PatientTrackingPictures. The constructor finds the five bound views in
 * the inflated source view, assigns them to the controller's fields, and wires both import buttons
 * to target.onClick. unbind reverses these steps: it clears the fields, removes the click
 * listeners and drops the stored button views. findRequiredView throws when an id is missing, so
 * the layout must contain all seven ids.
 */
package com.lanritor.zalrovia.presentation.tracking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class PatientTrackingPictures_ViewBinding implements Unbinder {
  private PatientTrackingPictures target;

  /**
   * The two button views are kept so that unbind can remove their click listeners.
   */
  private View view2131231245;

  private View view2131231240;

  @UiThread
  public PatientTrackingPictures_ViewBinding(final PatientTrackingPictures target, View source) {
    this.target = target;

    View view;
    target.medcardImage = Utils.findRequiredViewAsType(source, R.id.med_card_image, "field 'medcardImage'", ImageView.class);
    target.recyclerViewPictures = Utils.findRequiredViewAsType(source, R.id.list_view_pictures, "field 'recyclerViewPictures'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.med_card_picture_search, "field 'searchView'", SearchView.class);
    target.picturesHolder = Utils.findRequiredViewAsType(source, R.id.pictures_holder, "field 'picturesHolder'", LinearLayout.class);
    // Both the import_photo_button and the import_first_button call the same onClick on the
    // controller.
    view = Utils.findRequiredView(source, R.id.import_photo_button, "method 'onClick'");
    view2131231245 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.import_first_button, "method 'onClick'");
    view2131231240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientTrackingPictures target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medcardImage = null;
    target.recyclerViewPictures = null;
    target.emptyView = null;
    target.searchView = null;
    target.picturesHolder = null;

    // Listeners are removed before the views are dropped, so the buttons no longer call back into
    // the controller.
    view2131231245.setOnClickListener(null);
    view2131231245 = null;
    view2131231240.setOnClickListener(null);
    view2131231240 = null;
  }
}
