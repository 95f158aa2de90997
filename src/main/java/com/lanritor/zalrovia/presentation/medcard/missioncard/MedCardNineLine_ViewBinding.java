/*
 * Binds the views of a nine-line med card layout to the fields of a MedCardNineLine and releases
 * them again. The constructor looks up each required view by its resource id inside the given
 * source view and writes it straight into the target's fields, so the source must already hold the
 * inflated layout. unbind() sets to null each field the constructor filled and forgets the target.
 * It may run only once per binding instance, since a second call finds no target and throws.
 */
package com.lanritor.zalrovia.presentation.medcard.missioncard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

/**
 * Writes the target's fields directly, which works only because it shares the target's package, so
 * those fields cannot be made private without breaking this binding.
 */
public class MedCardNineLine_ViewBinding implements Unbinder {
  /**
   * The bound controller; it becomes null in unbind(), and that is how a repeated unbind() is
   * detected.
   */
  private MedCardNineLine target;

  /**
   * Runs all lookups eagerly in the order written. The first id that is missing from source, or
   * that is bound to a view of another class, aborts with an exception and leaves the earlier
   * fields of target already assigned.
   */
  @UiThread
  public MedCardNineLine_ViewBinding(MedCardNineLine target, View source) {
    this.target = target;

    // Each ButterKnife call searches source's view tree for the id and casts the result to the
    // requested class. The quoted text names the field, so a failure message points at the field
    // that could not be filled.
    target.clearButton = Utils.findRequiredViewAsType(source, R.id.med_nine_line_clear_button, "field 'clearButton'", Button.class);
    target.formButton = Utils.findRequiredViewAsType(source, R.id.med_nine_line_to_form_button, "field 'formButton'", Button.class);
    target.peacetimeCheckbox = Utils.findRequiredViewAsType(source, R.id.med_nine_line_peacetime, "field 'peacetimeCheckbox'", CheckBox.class);
    // dataLL and formLL must stay LinearLayouts in the layout; changing the tag for either id to
    // another class makes this cast fail at bind time rather than later.
    target.dataLL = Utils.findRequiredViewAsType(source, R.id.med_nine_line_data, "field 'dataLL'", LinearLayout.class);
    target.formLL = Utils.findRequiredViewAsType(source, R.id.med_nine_line_form, "field 'formLL'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_1, "field 'line1'", EditText.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_2, "field 'line2'", EditText.class);
    target.line3a = Utils.findRequiredViewAsType(source, R.id.med_nine_line_3_a, "field 'line3a'", EditText.class);
    target.line3b = Utils.findRequiredViewAsType(source, R.id.med_nine_line_3_b, "field 'line3b'", EditText.class);
    target.line3c = Utils.findRequiredViewAsType(source, R.id.med_nine_line_3_c, "field 'line3c'", EditText.class);
    target.line3d = Utils.findRequiredViewAsType(source, R.id.med_nine_line_3_d, "field 'line3d'", EditText.class);
    target.line3e = Utils.findRequiredViewAsType(source, R.id.med_nine_line_3_e, "field 'line3e'", EditText.class);
    target.line4a = Utils.findRequiredViewAsType(source, R.id.med_nine_line_4_a, "field 'line4a'", CheckBox.class);
    target.line4b = Utils.findRequiredViewAsType(source, R.id.med_nine_line_4_b, "field 'line4b'", CheckBox.class);
    target.line4c = Utils.findRequiredViewAsType(source, R.id.med_nine_line_4_c, "field 'line4c'", CheckBox.class);
    target.line4d = Utils.findRequiredViewAsType(source, R.id.med_nine_line_4_d, "field 'line4d'", CheckBox.class);
    target.line5a = Utils.findRequiredViewAsType(source, R.id.med_nine_line_5_a, "field 'line5a'", EditText.class);
    target.line5l = Utils.findRequiredViewAsType(source, R.id.med_nine_line_5_l, "field 'line5l'", EditText.class);
    target.line6 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6, "field 'line6'", EditText.class);
    target.line6e = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6_e, "field 'line6e'", RadioButton.class);
    target.line6n = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6_n, "field 'line6n'", RadioButton.class);
    target.line6p = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6_p, "field 'line6p'", RadioButton.class);
    target.line6x = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6_x, "field 'line6x'", RadioButton.class);
    target.line6group = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6_group, "field 'line6group'", RadioGroup.class);
    target.line7 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7, "field 'line7'", EditText.class);
    target.line7a = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7_a, "field 'line7a'", RadioButton.class);
    target.line7b = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7_b, "field 'line7b'", RadioButton.class);
    target.line7c = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7_c, "field 'line7c'", RadioButton.class);
    target.line7d = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7_d, "field 'line7d'", RadioButton.class);
    target.line7group = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7_group, "field 'line7group'", RadioGroup.class);
    target.line8a = Utils.findRequiredViewAsType(source, R.id.med_nine_line_8_a, "field 'line8a'", EditText.class);
    target.line8b = Utils.findRequiredViewAsType(source, R.id.med_nine_line_8_b, "field 'line8b'", EditText.class);
    target.line8c = Utils.findRequiredViewAsType(source, R.id.med_nine_line_8_c, "field 'line8c'", EditText.class);
    target.line8d = Utils.findRequiredViewAsType(source, R.id.med_nine_line_8_d, "field 'line8d'", EditText.class);
    target.line8e = Utils.findRequiredViewAsType(source, R.id.med_nine_line_8_e, "field 'line8e'", EditText.class);
    target.line9 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9, "field 'line9'", EditText.class);
    target.line9a = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_a, "field 'line9a'", EditText.class);
    target.line9b = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_b, "field 'line9b'", EditText.class);
    target.line9c = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_c, "field 'line9c'", EditText.class);
    target.line9Text = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_text, "field 'line9Text'", TextView.class);
    target.line9aContainer = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_a_container, "field 'line9aContainer'", LinearLayout.class);
    target.line9bContainer = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_b_container, "field 'line9bContainer'", LinearLayout.class);
    target.line9cContainer = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_c_container, "field 'line9cContainer'", LinearLayout.class);
    // data1 to data9 are TextViews, one per line, whose ids carry a _data suffix that keeps them
    // distinct from the input ids above.
    target.data1 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_1_data, "field 'data1'", TextView.class);
    target.data2 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_2_data, "field 'data2'", TextView.class);
    target.data3 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_3_data, "field 'data3'", TextView.class);
    target.data4 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_4_data, "field 'data4'", TextView.class);
    target.data5 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_5_data, "field 'data5'", TextView.class);
    target.data6 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_6_data, "field 'data6'", TextView.class);
    target.data7 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_7_data, "field 'data7'", TextView.class);
    target.data8 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_8_data, "field 'data8'", TextView.class);
    target.data9 = Utils.findRequiredViewAsType(source, R.id.med_nine_line_9_data, "field 'data9'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the nulling below still
    // reaches the controller while this binding already counts as cleared.
    MedCardNineLine target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the controller's references to the views, so they can be
    // collected once the layout is gone. Any code that touches these fields after unbind sees
    // null.
    target.clearButton = null;
    target.formButton = null;
    target.peacetimeCheckbox = null;
    target.dataLL = null;
    target.formLL = null;
    target.line1 = null;
    target.line2 = null;
    target.line3a = null;
    target.line3b = null;
    target.line3c = null;
    target.line3d = null;
    target.line3e = null;
    target.line4a = null;
    target.line4b = null;
    target.line4c = null;
    target.line4d = null;
    target.line5a = null;
    target.line5l = null;
    target.line6 = null;
    target.line6e = null;
    target.line6n = null;
    target.line6p = null;
    target.line6x = null;
    target.line6group = null;
    target.line7 = null;
    target.line7a = null;
    target.line7b = null;
    target.line7c = null;
    target.line7d = null;
    target.line7group = null;
    target.line8a = null;
    target.line8b = null;
    target.line8c = null;
    target.line8d = null;
    target.line8e = null;
    target.line9 = null;
    target.line9a = null;
    target.line9b = null;
    target.line9c = null;
    target.line9Text = null;
    target.line9aContainer = null;
    target.line9bContainer = null;
    target.line9cContainer = null;
    target.data1 = null;
    target.data2 = null;
    target.data3 = null;
    target.data4 = null;
    target.data5 = null;
    target.data6 = null;
    target.data7 = null;
    target.data8 = null;
    target.data9 = null;
  }
}
