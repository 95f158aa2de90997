/*
 * Connects fifteen views of a MedCardBurnSheetHeader's layout to its fields and later disconnects
 * them. The constructor looks up each view by id inside the given source view and stores it in the
 * matching field of the header. unbind clears the stored header and then sets every one of those
 * fields back to null. Each instance binds one header once and can be unbound only once.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardBurnSheetHeader_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private MedCardBurnSheetHeader target;

  @UiThread
  public MedCardBurnSheetHeader_ViewBinding(MedCardBurnSheetHeader target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing or
    // mismatched view makes the lookup throw, and the quoted field text names the field in that
    // error. Buttons, text views, a checkbox and edit texts are all bound the same way.
    target.showFlowSheet = Utils.findRequiredViewAsType(source, R.id.med_card_flow_sheet_button, "field 'showFlowSheet'", Button.class);
    target.dateOfEval = Utils.findRequiredViewAsType(source, R.id.med_card_burn_date_of_evaluation, "field 'dateOfEval'", Button.class);
    target.dateofInjury = Utils.findRequiredViewAsType(source, R.id.med_card_burn_date_of_injury, "field 'dateofInjury'", Button.class);
    target.timeOfEval = Utils.findRequiredViewAsType(source, R.id.med_card_burn_time_of_evaluation, "field 'timeOfEval'", Button.class);
    target.timeOfInjury = Utils.findRequiredViewAsType(source, R.id.med_card_burn_time_of_injury, "field 'timeOfInjury'", Button.class);
    target.selectPatient = Utils.findRequiredViewAsType(source, R.id.med_card_burn_patient_select_button, "field 'selectPatient'", Button.class);
    target.weightUnits = Utils.findRequiredViewAsType(source, R.id.med_card_burn_weight_units, "field 'weightUnits'", Button.class);
    target.ruleOfTens = Utils.findRequiredViewAsType(source, R.id.med_card_burn_rule_of_tens, "field 'ruleOfTens'", TextView.class);
    target.dailyMax = Utils.findRequiredViewAsType(source, R.id.med_card_burn_max_24hr, "field 'dailyMax'", TextView.class);
    target.burnTeam = Utils.findRequiredViewAsType(source, R.id.med_card_burn_team, "field 'burnTeam'", CheckBox.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.med_card_burn_patient_name, "field 'patientName'", EditText.class);
    target.treatmentFacility = Utils.findRequiredViewAsType(source, R.id.burn_sheet_initial_treatment_facility, "field 'treatmentFacility'", EditText.class);
    target.patientSSN = Utils.findRequiredViewAsType(source, R.id.med_card_burn_patient_ssn, "field 'patientSSN'", EditText.class);
    target.percentTBSA = Utils.findRequiredViewAsType(source, R.id.med_card_burn_tbsa, "field 'percentTBSA'", EditText.class);
    target.patientWeight = Utils.findRequiredViewAsType(source, R.id.med_card_pre_burn_weight, "field 'patientWeight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardBurnSheetHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released so that the binding no longer refers to the header and
    // any later unbind call throws.
    this.target = null;

    // After this the header's view fields are null, so code that touches them after unbind fails
    // with a NullPointerException.
    target.showFlowSheet = null;
    target.dateOfEval = null;
    target.dateofInjury = null;
    target.timeOfEval = null;
    target.timeOfInjury = null;
    target.selectPatient = null;
    target.weightUnits = null;
    target.ruleOfTens = null;
    target.dailyMax = null;
    target.burnTeam = null;
    target.patientName = null;
    target.treatmentFacility = null;
    target.patientSSN = null;
    target.percentTBSA = null;
    target.patientWeight = null;
  }
}
