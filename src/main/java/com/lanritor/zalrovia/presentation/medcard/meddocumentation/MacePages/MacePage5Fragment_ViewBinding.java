/*
 * Links the five box fields of MacePage5Fragment to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor fails if any id is missing or is not a CheckBox.
 * unbind nulls each field and the target, and a second call throws IllegalStateException.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanritor.zalrovia.R;

public class MacePage5Fragment_ViewBinding implements Unbinder {
    private MacePage5Fragment target;

    @UiThread
    public MacePage5Fragment_ViewBinding(MacePage5Fragment target, View source) {
        this.target = target;

        target.orientationMonth = Utils.findRequiredViewAsType(source, R.id.orientation_month, "field 'orientationMonth'", CheckBox.class);
        target.orientationDate = Utils.findRequiredViewAsType(source, R.id.orientation_date, "field 'orientationDate'", CheckBox.class);
        target.orientationDay = Utils.findRequiredViewAsType(source, R.id.orientation_day, "field 'orientationDay'", CheckBox.class);
        // This id is spelled with a capital Y, and it must match the layout exactly.
        target.orientationYear = Utils.findRequiredViewAsType(source, R.id.orientation_Year, "field 'orientationYear'", CheckBox.class);
        target.orientationTime = Utils.findRequiredViewAsType(source, R.id.orientation_time, "field 'orientationTime'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MacePage5Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.orientationMonth = null;
        target.orientationDate = null;
        target.orientationDay = null;
        target.orientationYear = null;
        target.orientationTime = null;
    }
}
