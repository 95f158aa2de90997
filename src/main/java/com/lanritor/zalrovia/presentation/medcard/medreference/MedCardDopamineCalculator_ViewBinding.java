/*
 * Links each of the six view fields of MedCardDopamineCalculator to its view in the layout, and
 * clears them again on unbind. An instance serves one bind: unbind detaches the target first, so a
 * second call throws.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardDopamineCalculator_ViewBinding implements Unbinder {
    private MedCardDopamineCalculator target;

    @UiThread
    public MedCardDopamineCalculator_ViewBinding(MedCardDopamineCalculator target, View source) {
        this.target = target;

        // Looks up the view by id and casts it to Button. Utils fails with an exception naming the
        // field if the view is missing or is the wrong type.
        target.weight = Utils.findRequiredViewAsType(source, R.id.dopamineWeight, "field 'weight'", Button.class);
        target.weightUnits = Utils.findRequiredViewAsType(source, R.id.dopamineWeightUnits, "field 'weightUnits'", Button.class);
        target.dose = Utils.findRequiredViewAsType(source, R.id.dopamineDose, "field 'dose'", Button.class);
        target.dopamineAvailable = Utils.findRequiredViewAsType(source, R.id.dopamineAvailable, "field 'dopamineAvailable'", Button.class);
        target.solutionAvailable = Utils.findRequiredViewAsType(source, R.id.dopamineMlAvailable, "field 'solutionAvailable'", Button.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.dopamineAnswer, "field 'answer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedCardDopamineCalculator target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the instance cannot be reused.
        this.target = null;

        target.weight = null;
        target.weightUnits = null;
        target.dose = null;
        target.dopamineAvailable = null;
        target.solutionAvailable = null;
        target.answer = null;
    }
}
