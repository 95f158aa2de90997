/*
 * Looks up the sixteen views of MacePage3Fragment in an inflated layout and assigns them to the
 * fragment's fields, then sets those fields back to null on unbind. The constructor runs on the UI
 * thread with a view that must contain every listed id. unbind works once per instance.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * released.
 */
public class MacePage3Fragment_ViewBinding implements Unbinder {
  private MacePage3Fragment target;

  /**
   * ButterKnife.bind locates this class by its name and calls this constructor with the fragment
   * and the root view.
   */
  @UiThread
  public MacePage3Fragment_ViewBinding(MacePage3Fragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, makes ButterKnife throw
    // with the quoted field name in the message instead of leaving the field null.
    target.amnesiaBeforeGroup = Utils.findRequiredViewAsType(source, R.id.amnesia_before_group, "field 'amnesiaBeforeGroup'", RadioGroup.class);
    target.amnesiaBeforeY = Utils.findRequiredViewAsType(source, R.id.amnesia_before_yes, "field 'amnesiaBeforeY'", RadioButton.class);
    target.amnesiaBeforeN = Utils.findRequiredViewAsType(source, R.id.amnesia_before_no, "field 'amnesiaBeforeN'", RadioButton.class);
    target.amnesiaBeforeDetail = Utils.findRequiredViewAsType(source, R.id.amnesia_before_detail, "field 'amnesiaBeforeDetail'", EditText.class);
    target.amnesiaAfterGroup = Utils.findRequiredViewAsType(source, R.id.amnesia_after_group, "field 'amnesiaAfterGroup'", RadioGroup.class);
    target.amnesiaAfterY = Utils.findRequiredViewAsType(source, R.id.amnesia_after_yes, "field 'amnesiaAfterY'", RadioButton.class);
    target.amnesiaAfterN = Utils.findRequiredViewAsType(source, R.id.amnesia_after_no, "field 'amnesiaAfterN'", RadioButton.class);
    target.amnesiaAfterDetail = Utils.findRequiredViewAsType(source, R.id.amnesia_after_detail, "field 'amnesiaAfterDetail'", EditText.class);
    target.patientReportUnconsciousnessGroup = Utils.findRequiredViewAsType(source, R.id.patient_report_unconsciousness_group, "field 'patientReportUnconsciousnessGroup'", RadioGroup.class);
    target.patientReportUnconsciousnessY = Utils.findRequiredViewAsType(source, R.id.patient_report_unconsciousness_yes, "field 'patientReportUnconsciousnessY'", RadioButton.class);
    target.patientReportUnconsciousnessN = Utils.findRequiredViewAsType(source, R.id.patient_report_unconsciousness_no, "field 'patientReportUnconsciousnessN'", RadioButton.class);
    target.patientReportUnconsciousnessDetail = Utils.findRequiredViewAsType(source, R.id.patient_report_unconsciousness_detail, "field 'patientReportUnconsciousnessDetail'", EditText.class);
    target.observerReportUnconsciousnessGroup = Utils.findRequiredViewAsType(source, R.id.observer_report_unconsciousness_group, "field 'observerReportUnconsciousnessGroup'", RadioGroup.class);
    target.observerReportUnconsciousnessY = Utils.findRequiredViewAsType(source, R.id.observer_report_unconsciousness_yes, "field 'observerReportUnconsciousnessY'", RadioButton.class);
    target.observerReportUnconsciousnessN = Utils.findRequiredViewAsType(source, R.id.observer_report_unconsciousness_no, "field 'observerReportUnconsciousnessN'", RadioButton.class);
    target.observerReportUnconsciousnessDetail = Utils.findRequiredViewAsType(source, R.id.observer_report_unconsciousness_detail, "field 'observerReportUnconsciousnessDetail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MacePage3Fragment target = this.target;
    // A second call fails here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this instance counts as released from this point on.
    this.target = null;

    // Setting the fields to null drops the fragment's references to these views. Code that reads
    // the fields after unbind sees null.
    target.amnesiaBeforeGroup = null;
    target.amnesiaBeforeY = null;
    target.amnesiaBeforeN = null;
    target.amnesiaBeforeDetail = null;
    target.amnesiaAfterGroup = null;
    target.amnesiaAfterY = null;
    target.amnesiaAfterN = null;
    target.amnesiaAfterDetail = null;
    target.patientReportUnconsciousnessGroup = null;
    target.patientReportUnconsciousnessY = null;
    target.patientReportUnconsciousnessN = null;
    target.patientReportUnconsciousnessDetail = null;
    target.observerReportUnconsciousnessGroup = null;
    target.observerReportUnconsciousnessY = null;
    target.observerReportUnconsciousnessN = null;
    target.observerReportUnconsciousnessDetail = null;
  }
}
