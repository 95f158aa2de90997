/*
 * ButterKnife binding for MedCardFileImageViewer: the constructor looks up six views in the
 * inflated layout and assigns them to the controller's @BindView fields, and unbind clears them
 * again. The controller obtains this object through ButterKnife.bind and holds it as its Unbinder.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public class MedCardFileImageViewer_ViewBinding implements Unbinder {
  private MedCardFileImageViewer target;

  @UiThread
  public MedCardFileImageViewer_ViewBinding(MedCardFileImageViewer target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails immediately with an exception naming the
    // field, so the layout must contain all six views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'fastScroller'", VerticalRecyclerViewFastScroller.class);
    target.drugSectionTitleIndicator = Utils.findRequiredViewAsType(source, R.id.fast_scroller_section_title_indicator, "field 'drugSectionTitleIndicator'", DrugSectionTitleIndicator.class);
    target.drugView = Utils.findRequiredViewAsType(source, R.id.drugView, "field 'drugView'", ImageView.class);
    target.listViewHolder = Utils.findRequiredViewAsType(source, R.id.listViewHolder, "field 'listViewHolder'", LinearLayout.class);
    target.emptyViewHolder = Utils.findRequiredViewAsType(source, R.id.emptyViewHolder, "field 'emptyViewHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardFileImageViewer target = this.target;
    // A second unbind throws; the controller nulls its unbinder after the first call to avoid
    // that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the controller from holding on to views after its view is
    // destroyed.
    target.recyclerView = null;
    target.fastScroller = null;
    target.drugSectionTitleIndicator = null;
    target.drugView = null;
    target.listViewHolder = null;
    target.emptyViewHolder = null;
  }
}
