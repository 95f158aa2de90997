/*
 * Looks up five views by id in a source view, assigns them to MedCardTriage's bound fields, and
 * nulls them again on unbind. findRequiredViewAsType throws if an id is missing or has the wrong
 * type, so construction fails instead of leaving a field null.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardTriage_ViewBinding implements Unbinder {
  private MedCardTriage target;

  @UiThread
  public MedCardTriage_ViewBinding(MedCardTriage target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", Button.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_button, "field 'resetButton'", Button.class);
    target.aboutButton = Utils.findRequiredViewAsType(source, R.id.about_button, "field 'aboutButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedCardTriage target = this.target;
    // A second unbind throws, which is why MedCardTriage sets its unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means the binding keeps no reference to the controller afterwards.
    this.target = null;

    target.title = null;
    target.positiveButton = null;
    target.negativeButton = null;
    target.resetButton = null;
    target.aboutButton = null;
  }
}
