/*
 * Implements the Unbinder that ButterKnife.bind returns for MedCardCrushProtocol. The constructor
 * looks up each of the controller's fourteen view fields by id inside the given root view and
 * assigns it, and unbind sets all fourteen back to null. The instance therefore lives from the
 * controller's initialize until its onDestroyView.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardCrushProtocol_ViewBinding implements Unbinder {
  /**
   * Holds the controller whose fields are filled; null after unbind, which is how a repeated
   * unbind is detected.
   */
  private MedCardCrushProtocol target;

  @UiThread
  public MedCardCrushProtocol_ViewBinding(MedCardCrushProtocol target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent from
    // source or its view is not of the given class, so a layout mismatch shows up at bind time.
    target.tabSelector = Utils.findRequiredViewAsType(source, R.id.tab_selector, "field 'tabSelector'", RadioGroup.class);
    target.overviewTabButton = Utils.findRequiredViewAsType(source, R.id.overview_tab_button, "field 'overviewTabButton'", RadioButton.class);
    target.phase1TabButton = Utils.findRequiredViewAsType(source, R.id.phase_1_tab_button, "field 'phase1TabButton'", RadioButton.class);
    target.phase2TabButton = Utils.findRequiredViewAsType(source, R.id.phase_2_tab_button, "field 'phase2TabButton'", RadioButton.class);
    target.phase3TabButton = Utils.findRequiredViewAsType(source, R.id.phase_3_tab_button, "field 'phase3TabButton'", RadioButton.class);
    target.overviewTabView = Utils.findRequiredViewAsType(source, R.id.overview_tab_view, "field 'overviewTabView'", LinearLayout.class);
    target.overviewTabText = Utils.findRequiredViewAsType(source, R.id.overview_tab_text, "field 'overviewTabText'", TextView.class);
    target.overviewTabSections = Utils.findRequiredViewAsType(source, R.id.overview_tab_sections, "field 'overviewTabSections'", ListView.class);
    target.phase1TabView = Utils.findRequiredViewAsType(source, R.id.phase_1_tab_view, "field 'phase1TabView'", LinearLayout.class);
    target.phase1TabText = Utils.findRequiredViewAsType(source, R.id.phase_1_tab_text, "field 'phase1TabText'", TextView.class);
    target.phase2TabView = Utils.findRequiredViewAsType(source, R.id.phase_2_tab_view, "field 'phase2TabView'", LinearLayout.class);
    target.phase2TabText = Utils.findRequiredViewAsType(source, R.id.phase_2_tab_text, "field 'phase2TabText'", TextView.class);
    target.phase3TabView = Utils.findRequiredViewAsType(source, R.id.phase_3_tab_view, "field 'phase3TabView'", LinearLayout.class);
    target.phase3TabText = Utils.findRequiredViewAsType(source, R.id.phase_3_tab_text, "field 'phase3TabText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardCrushProtocol target = this.target;
    // A second unbind throws instead of doing nothing, so callers must drop the Unbinder after
    // use, as the controller's onDestroyView does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first so the binding counts as spent, while the local copy is still
    // used to null each field below.
    this.target = null;

    target.tabSelector = null;
    target.overviewTabButton = null;
    target.phase1TabButton = null;
    target.phase2TabButton = null;
    target.phase3TabButton = null;
    target.overviewTabView = null;
    target.overviewTabText = null;
    target.overviewTabSections = null;
    target.phase1TabView = null;
    target.phase1TabText = null;
    target.phase2TabView = null;
    target.phase2TabText = null;
    target.phase3TabView = null;
    target.phase3TabText = null;
  }
}
