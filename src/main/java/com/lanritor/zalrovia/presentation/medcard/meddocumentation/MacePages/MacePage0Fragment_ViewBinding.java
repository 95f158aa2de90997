/*
 * Connects MacePage0Fragment to its views. The constructor looks up eleven Button and EditText
 * views by id in the inflated layout and stores each one in the matching fragment field, and
 * unbind clears those fields again. The fragment is held in target between the two calls, so
 * unbind can succeed only once for each constructed binding.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage0Fragment_ViewBinding implements Unbinder {
  private MacePage0Fragment target;

  /**
   * Each lookup throws an exception naming the field if its id is absent from source or the view
   * has another type, so the layout must contain all eleven ids.
   */
  @UiThread
  public MacePage0Fragment_ViewBinding(MacePage0Fragment target, View source) {
    this.target = target;

    target.injuryTime = Utils.findRequiredViewAsType(source, R.id.mace_time_of_injury, "field 'injuryTime'", Button.class);
    target.injuryDate = Utils.findRequiredViewAsType(source, R.id.mace_day_of_injury, "field 'injuryDate'", Button.class);
    target.patientSSN1 = Utils.findRequiredViewAsType(source, R.id.mace_patient_ssn1, "field 'patientSSN1'", EditText.class);
    target.patientSSN2 = Utils.findRequiredViewAsType(source, R.id.mace_patient_ssn2, "field 'patientSSN2'", EditText.class);
    target.patientSSN3 = Utils.findRequiredViewAsType(source, R.id.mace_patient_ssn3, "field 'patientSSN3'", EditText.class);
    target.evaluationDate = Utils.findRequiredViewAsType(source, R.id.mace_day_of_evaluation, "field 'evaluationDate'", Button.class);
    target.evaluationTime = Utils.findRequiredViewAsType(source, R.id.mace_time_of_evaluation, "field 'evaluationTime'", Button.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.mace_patient_name, "field 'patientName'", EditText.class);
    target.patientUnit = Utils.findRequiredViewAsType(source, R.id.mace_patient_unit, "field 'patientUnit'", EditText.class);
    target.examiner = Utils.findRequiredViewAsType(source, R.id.mace_examiner, "field 'examiner'", EditText.class);
    target.selectPatient = Utils.findRequiredViewAsType(source, R.id.patient_select_button, "field 'selectPatient'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MacePage0Fragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views once the binding is
    // released.
    target.injuryTime = null;
    target.injuryDate = null;
    target.patientSSN1 = null;
    target.patientSSN2 = null;
    target.patientSSN3 = null;
    target.evaluationDate = null;
    target.evaluationTime = null;
    target.patientName = null;
    target.patientUnit = null;
    target.examiner = null;
    target.selectPatient = null;
  }
}
