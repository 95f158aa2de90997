/*
 * Binds MedCardGlasgow's view fields to views found by resource id in a given root view, then
 * clears them on unbind. The constructor looks up each id with ButterKnife's
 * Utils.findRequiredViewAsType, which checks that the view exists and has the expected class
 * before assigning it. The bound views include three sets of radio buttons (eye, verbal, motor),
 * their three RadioGroups, a score TextView, an apply Button and a status TextView. unbind may run
 * only once; it drops the target and nulls every field it set.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardGlasgow_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Setting it to null in unbind marks the binding as cleared and guards
   * against a second unbind.
   */
  private MedCardGlasgow target;

  /**
   * All lookups search within source. A missing id or a view of another class throws at once, and
   * the error names the field given in the description string.
   */
  @UiThread
  public MedCardGlasgow_ViewBinding(MedCardGlasgow target, View source) {
    this.target = target;

    // Field names and ids do not always match, for example eyeSpontaneous is bound to
    // R.id.spontaneous and eyeNothing to R.id.nothingEyeOpening, so renaming a layout id means
    // editing the id here.
    target.eyeSpontaneous = Utils.findRequiredViewAsType(source, R.id.spontaneous, "field 'eyeSpontaneous'", RadioButton.class);
    target.eyeToVerbal = Utils.findRequiredViewAsType(source, R.id.toVerbalCommand, "field 'eyeToVerbal'", RadioButton.class);
    target.eyeToPain = Utils.findRequiredViewAsType(source, R.id.toPain, "field 'eyeToPain'", RadioButton.class);
    target.eyeNothing = Utils.findRequiredViewAsType(source, R.id.nothingEyeOpening, "field 'eyeNothing'", RadioButton.class);
    target.verbalOriented = Utils.findRequiredViewAsType(source, R.id.oriented, "field 'verbalOriented'", RadioButton.class);
    target.verbalConfused = Utils.findRequiredViewAsType(source, R.id.confused, "field 'verbalConfused'", RadioButton.class);
    // The description string repeats the field name exactly as the host declares it, so error
    // messages point at the real field.
    target.verbalInappropiateWords = Utils.findRequiredViewAsType(source, R.id.inappropriateWords, "field 'verbalInappropiateWords'", RadioButton.class);
    target.verbalIncomprehensibleWords = Utils.findRequiredViewAsType(source, R.id.incomprehensibleWords, "field 'verbalIncomprehensibleWords'", RadioButton.class);
    target.verbalNothing = Utils.findRequiredViewAsType(source, R.id.nothingVerbal, "field 'verbalNothing'", RadioButton.class);
    target.motorObeysCommands = Utils.findRequiredViewAsType(source, R.id.motorObeysCommands, "field 'motorObeysCommands'", RadioButton.class);
    target.motorLocalizingPain = Utils.findRequiredViewAsType(source, R.id.motorLocalizingPain, "field 'motorLocalizingPain'", RadioButton.class);
    target.motorWithdrawalFromPain = Utils.findRequiredViewAsType(source, R.id.motorWithdrawalFromPain, "field 'motorWithdrawalFromPain'", RadioButton.class);
    target.motorFlexionToPain = Utils.findRequiredViewAsType(source, R.id.motorFlexionToPain, "field 'motorFlexionToPain'", RadioButton.class);
    target.motorExtensionToPain = Utils.findRequiredViewAsType(source, R.id.motorExtensionToPain, "field 'motorExtensionToPain'", RadioButton.class);
    target.motorNothing = Utils.findRequiredViewAsType(source, R.id.nothingMotor, "field 'motorNothing'", RadioButton.class);
    target.glasgowComaScore = Utils.findRequiredViewAsType(source, R.id.glasgowComaScore, "field 'glasgowComaScore'", TextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", Button.class);
    // The groups are bound separately from their buttons. If a lookup throws partway through, the
    // fields already assigned above stay set on the target.
    target.eyeOpeningRadioGroup = Utils.findRequiredViewAsType(source, R.id.eyeOpening, "field 'eyeOpeningRadioGroup'", RadioGroup.class);
    target.verbalResponseRadioGroup = Utils.findRequiredViewAsType(source, R.id.verbalResponse, "field 'verbalResponseRadioGroup'", RadioGroup.class);
    target.motorResponseRadioGroup = Utils.findRequiredViewAsType(source, R.id.motorResponse, "field 'motorResponseRadioGroup'", RadioGroup.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so these fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MedCardGlasgow target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field the constructor set releases the host's references to the views, and any
    // later use of these fields in the host fails with NullPointerException.
    target.eyeSpontaneous = null;
    target.eyeToVerbal = null;
    target.eyeToPain = null;
    target.eyeNothing = null;
    target.verbalOriented = null;
    target.verbalConfused = null;
    target.verbalInappropiateWords = null;
    target.verbalIncomprehensibleWords = null;
    target.verbalNothing = null;
    target.motorObeysCommands = null;
    target.motorLocalizingPain = null;
    target.motorWithdrawalFromPain = null;
    target.motorFlexionToPain = null;
    target.motorExtensionToPain = null;
    target.motorNothing = null;
    target.glasgowComaScore = null;
    target.apply = null;
    target.eyeOpeningRadioGroup = null;
    target.verbalResponseRadioGroup = null;
    target.motorResponseRadioGroup = null;
    target.statusView = null;
  }
}
