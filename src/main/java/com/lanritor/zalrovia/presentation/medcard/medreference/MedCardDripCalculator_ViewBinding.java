/*
 * Links the four view fields of MedCardDripCalculator to their layout views by id, and nulls them
 * on unbind. The target is detached before the fields are cleared, so a second unbind throws.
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

public class MedCardDripCalculator_ViewBinding implements Unbinder {
    private MedCardDripCalculator target;

    @UiThread
    public MedCardDripCalculator_ViewBinding(MedCardDripCalculator target, View source) {
        this.target = target;

        // Utils fails with an exception naming the field if the id is missing or the view is not a
        // Button.
        target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", Button.class);
        target.dropFactor = Utils.findRequiredViewAsType(source, R.id.dropFactor, "field 'dropFactor'", Button.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.timeDuration, "field 'time'", Button.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.dripCalculatorAnswer, "field 'answer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedCardDripCalculator target = this.target;
        // A second unbind throws here, before the already-cleared fields are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.volume = null;
        target.dropFactor = null;
        target.time = null;
        target.answer = null;
    }
}
