/*
 * Connects a MedCardTransfusionReaction to its inflated layout. The constructor fills the symptom
 * list and treatment text fields from the source view, and unbind clears them again.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MedCardTransfusionReaction_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and null afterwards, which is how a
     * repeated unbind is detected.
     */
    private MedCardTransfusionReaction target;

    @UiThread
    public MedCardTransfusionReaction_ViewBinding(MedCardTransfusionReaction target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given type; the quoted
        // string names the field in that error.
        target.symptomTable = Utils.findRequiredViewAsType(source, R.id.transfusion_symptom_table, "field 'symptomTable'", ListView.class);
        target.treatmentText = Utils.findRequiredViewAsType(source, R.id.transfusion_treatment_text, "field 'treatmentText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedCardTransfusionReaction target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.symptomTable = null;
        target.treatmentText = null;
    }
}
