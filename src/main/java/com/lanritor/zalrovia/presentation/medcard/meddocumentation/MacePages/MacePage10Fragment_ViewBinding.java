/*
 * Connects MacePage10Fragment to its eight views by id and clears those references in unbind.
 * ButterKnife.bind in the fragment's initialize method creates this binding.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

/**
 * Binds the views of MacePage10Fragment. notes is looked up through the imported R class and every
 * other view through com.lanritor.zalrovia.R. Both must resolve to ids in the inflated layout.
 */
public class MacePage10Fragment_ViewBinding implements Unbinder {
  private MacePage10Fragment target;

  /**
   * Every lookup is required: a missing id or a view of another type makes construction throw with
   * the field name in the message, so changing one id breaks the whole page.
   */
  @UiThread
  public MacePage10Fragment_ViewBinding(MacePage10Fragment target, View source) {
    this.target = target;

    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", EditText.class);
    target.diagnosisGroup = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.diagnosis_group, "field 'diagnosisGroup'", RadioGroup.class);
    target.noConcussion = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.no_concussion, "field 'noConcussion'", RadioButton.class);
    target.concussionNoLoc = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.concussion_no_loc, "field 'concussionNoLoc'", RadioButton.class);
    target.concussionWithLoc = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.concussion_with_loc, "field 'concussionWithLoc'", RadioButton.class);
    target.otherDiagnoses = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.other_diagnoses, "field 'otherDiagnoses'", EditText.class);
    target.scoreText = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.score_text, "field 'scoreText'", TextView.class);
    target.consultText = Utils.findRequiredViewAsType(source, com.lanritor.zalrovia.R.id.consult_text, "field 'consultText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before the views are released. A repeat
    // call therefore finds null and throws IllegalStateException.
    MacePage10Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notes = null;
    target.diagnosisGroup = null;
    target.noConcussion = null;
    target.concussionNoLoc = null;
    target.concussionWithLoc = null;
    target.otherDiagnoses = null;
    target.scoreText = null;
    target.consultText = null;
  }
}
