/*
 * Connects a MedCardListView to its layout. The constructor looks up three RecyclerViews and the
 * import button by id and stores them in the view's fields. It then attaches click listeners to
 * the add-image and show/hide buttons that call the view's handler methods. unbind undoes this by
 * clearing the fields and listeners, and it may run only once per binding.
 */
package com.lanritor.zalrovia.presentation.medcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardListView_ViewBinding implements Unbinder {
  private MedCardListView target;

  private View view2131230754;

  private View view2131231812;

  @UiThread
  public MedCardListView_ViewBinding(MedCardListView target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error if the id is missing or the view has another type; the quoted
    // text names the field or method in that error.
    target.medDocsRecyclerView = Utils.findRequiredViewAsType(source, R.id.med_docs_recycler_view, "field 'medDocsRecyclerView'", RecyclerView.class);
    target.missionCardsRecyclerView = Utils.findRequiredViewAsType(source, R.id.mission_cards_recycler_view, "field 'missionCardsRecyclerView'", RecyclerView.class);
    target.medReferencesRecyclerView = Utils.findRequiredViewAsType(source, R.id.med_references_recycler_view, "field 'medReferencesRecyclerView'", RecyclerView.class);
    target.importMedCardButton = Utils.findRequiredViewAsType(source, R.id.import_med_card, "field 'importMedCardButton'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.add_image_button, "method 'clickedAddImageButton'");
    view2131230754 = view;
    // The debouncing listener drops taps that arrive before an earlier tap has been handled, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedAddImageButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_hide_button, "method 'clickedShowHideButton'");
    view2131231812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedShowHideButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardListView target = this.target;
    // Nulling target first makes a second unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medDocsRecyclerView = null;
    target.missionCardsRecyclerView = null;
    target.medReferencesRecyclerView = null;
    target.importMedCardButton = null;

    // The anonymous listeners capture target, so removing them stops the buttons from keeping the
    // view reachable.
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
    view2131231812.setOnClickListener(null);
    view2131231812 = null;
  }
}
