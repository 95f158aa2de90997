/*
 * Connects each view field of MacePage4Fragment to its view in the inflated layout, and
 * disconnects them again. The constructor looks up every id under source, requires each view to
 * exist and to have the stated type, and assigns it straight into the fragment's package-visible
 * fields. unbind later nulls those same fields and drops the fragment reference.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage4Fragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which is how a second unbind is detected.
     */
    private MacePage4Fragment target;

    @UiThread
    public MacePage4Fragment_ViewBinding(MacePage4Fragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type.
        target.headache = Utils.findRequiredViewAsType(source, R.id.headache, "field 'headache'", CheckBox.class);
        target.dizziness = Utils.findRequiredViewAsType(source, R.id.dizziness, "field 'dizziness'", CheckBox.class);
        target.memoryProblems = Utils.findRequiredViewAsType(source, R.id.memory_problems, "field 'memoryProblems'", CheckBox.class);
        target.balanceProblems = Utils.findRequiredViewAsType(source, R.id.balance_problems, "field 'balanceProblems'", CheckBox.class);
        target.nauseaVomiting = Utils.findRequiredViewAsType(source, R.id.nausea_vomiting, "field 'nauseaVomiting'", CheckBox.class);
        target.difficultyConcentrating = Utils.findRequiredViewAsType(source, R.id.difficulty_concentrating, "field 'difficultyConcentrating'", CheckBox.class);
        target.irritability = Utils.findRequiredViewAsType(source, R.id.irritability, "field 'irritability'", CheckBox.class);
        target.visualDisturbances = Utils.findRequiredViewAsType(source, R.id.visual_disturbances, "field 'visualDisturbances'", CheckBox.class);
        target.ringingEars = Utils.findRequiredViewAsType(source, R.id.ringing_ears, "field 'ringingEars'", CheckBox.class);
        target.otherSymptom = Utils.findRequiredViewAsType(source, R.id.other_symptom, "field 'otherSymptom'", CheckBox.class);
        target.otherSymptomDetail = Utils.findRequiredViewAsType(source, R.id.other_symptom_detail, "field 'otherSymptomDetail'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MacePage4Fragment target = this.target;
        // Unbinding twice is treated as an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without keeping them reachable.
        target.headache = null;
        target.dizziness = null;
        target.memoryProblems = null;
        target.balanceProblems = null;
        target.nauseaVomiting = null;
        target.difficultyConcentrating = null;
        target.irritability = null;
        target.visualDisturbances = null;
        target.ringingEars = null;
        target.otherSymptom = null;
        target.otherSymptomDetail = null;
    }
}
